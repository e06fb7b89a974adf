/*
 * Reads facts about this app and the device for other code to use. Values from the PackageManager
 * and from the system property are wrapped so that failures return defaults (0 or an empty string)
 * instead of throwing. Build values come straight from android.os.Build.
 */
package com.privitra.house.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.privitra.house.PriviTraApplication;
import com.privitra.house.PrivitraConst;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 设备获取工具类
 */
public class DeviceUtil {

    /**
     * 获取Version
     */
    public static int getVersionCode() {
        // Stays 0 if the package lookup fails; the stack trace is printed and no exception leaves
        // the method.
        int versionCode = 0;
        PackageManager manager = PriviTraApplication.getInstance().getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(PriviTraApplication.getInstance().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取包名
     */
    public static String getAppPackageName(){
        return  PriviTraApplication.getInstance().getPackageName();
    }

    /**
     * 判断是否有可响应该Intent的Activity
     */
    public static boolean isIntentExist(Intent destIntent) {
        // True when some activity can handle destIntent, so a caller can check before
        // startActivity and avoid ActivityNotFoundException.
        return destIntent.resolveActivity(PriviTraApplication.getInstance().getPackageManager()) != null;
    }

    /**
     * True only if some task has both its top and base activity in PrivitraConst.APP_ID. Only the
     * first 100 running tasks are checked. Note that context is used here, but the other methods
     * use the application instance.
     */
    public static boolean isAppRunning(final Context context) {
        boolean running = false;
        final ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(100);
        for (final ActivityManager.RunningTaskInfo taskInfo : taskList) {
            // Both the top and the base activity must match. A task started by this app but now
            // showing another app's activity does not count, and neither does the reverse.
            if (taskInfo.topActivity.getPackageName().equals(PrivitraConst.APP_ID)
                    && taskInfo.baseActivity.getPackageName().equals(PrivitraConst.APP_ID)) {
                running = true;
                break;
            }
        }
        return running;
    }
    /**
     * 获取当前版本名称
     */
    public static String getVersionName(){
        // Stays empty if the package lookup fails.
        String versionName="";
        PackageManager manager = PriviTraApplication.getInstance().getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(PriviTraApplication.getInstance().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取设备串号
     */
    public static String getDeviceSerial() {
        String serial = "";
        try {
            // android.os.SystemProperties is hidden from the public SDK, so its static get(String)
            // is reached by reflection; invoke ignores the receiver for a static method. Any
            // failure, including a missing class or method, leaves serial empty.
            Class mClassType = Class.forName("android.os.SystemProperties");
            Method mGetMethod = mClassType.getMethod("get", new Class[]{String.class});
            Object[] params = new Object[1];
            params[0] = "ro.serialno";
            serial = (String) mGetMethod.invoke(mClassType, params);
        } catch (Exception e) {
            // 获取失败时返回空字符串
        }
        return serial;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }
    /**
     * 获取系统版本
     */
    public static String getDeviceOS(){
        // For example, a release of "9" gives "android 9".
        return "android " + android.os.Build.VERSION.RELEASE;
    }
}
