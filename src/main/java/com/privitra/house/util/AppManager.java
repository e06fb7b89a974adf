/*
 * Tracks the live activities in a static stack so they can be finished one at a time, by class, or
 * all at once before the process is killed. Every stack access goes through synchronized methods
 * of the single instance. exitApp moves itself onto the main thread before it finishes the
 * activities and kills the process.
 */
package com.privitra.house.util;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.Stack;

/**
 * Keeps the live activities in a stack: BaseActivity adds each one in onCreate and removes it in
 * onDestroy.
 */
public class AppManager {
    /**
     * Static, so it is shared by every caller; the newest activity sits on top, which is the one
     * finishActivity() pops.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束当前Activity (the last one added)
     */
    public synchronized void finishActivity() {
        if (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity, every instance of it.
     */
    public synchronized void finishActivity(Class<?> cls) {
        // The iterator's own remove keeps the loop valid while matching entries leave the stack;
        // the class must match exactly, so subclasses of cls are not finished.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    private synchronized void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }

    /**
     * 退出应用程序. May be called from any thread; the work runs on the main thread.
     */
    public void exitApp() {
        // Off the main thread the call reposts itself, so finishing activities and killing the
        // process both happen on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    exitApp();
                }
            });
            return;
        }
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * True for null, for a finishing activity, or for a destroyed one on API 17 and up, where
     * isDestroyed exists; older systems check only isFinishing.
     */
    public static boolean isActivityDestroy(Activity activity) {
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }
}
