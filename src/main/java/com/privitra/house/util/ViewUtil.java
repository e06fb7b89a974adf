/*
 * Changes view visibility: the loading-bar methods post the change through a shared Handler, while
 * the show and hide methods apply it at once on the calling thread.
 */
package com.privitra.house.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 与View相关的类
 */
public class ViewUtil {
    /**
     * Created with the Looper of the thread that first loads ViewUtil, so posted runnables run
     * there, in order. The callback returns false, which leaves messages to Handler's default
     * handling.
     */
    public static Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    public static void closeLoadingBar(final View view_loading) {
        // The change happens later, when the Handler's Looper runs it, so visibility is not yet
        // updated on return; a null view is skipped.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != view_loading) {
                        view_loading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    PrivitraLogUtil.e(e.getMessage());
                }
            }
        });
    }

    public static void showLoadingBar(final View view_loading) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != view_loading) {
                        view_loading.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    PrivitraLogUtil.e(e.getMessage());
                }
            }
        });

    }

    /**
     * 显示和隐藏view
     *
     * @param showView
     * @param hideView
     */
    public static void showHideView(View showView, View hideView) {
        // Show runs before hide, so passing the same view for both leaves it GONE.
        showView(showView);
        hideView(hideView);
    }

    /**
     * 显示View。
     *
     * @param view
     */
    public static void showView(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏View。
     *
     * @param view
     */
    public static void hideView(View view) {
        if (view != null && View.GONE != view.getVisibility()) {
            view.setVisibility(View.GONE);
        }
    }
}
