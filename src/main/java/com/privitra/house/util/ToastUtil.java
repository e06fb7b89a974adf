package com.privitra.house.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.privitra.house.PriviTraApplication;

/**
 * Toast统一管理类
 */
public class ToastUtil {

	private static Toast shortToast;
	private static Toast longToast;

	protected static Toast toast = null;

	/**
	 * 短时间显示Toast
	 * 
	 * @param
	 *  text
	 */
	public static Toast showToast(final String text) {
		// Toast needs a Looper on the thread that creates it, so each call runs on the main
		// thread, whose Looper always runs: at once when called there, else posted to it.
		runOnMain(new Runnable() {
			public void run() {
				// The previous short toast is cancelled so messages replace each other instead of
				// queueing.
				if (shortToast != null) {
					shortToast.cancel();
				}
				shortToast = Toast.makeText(PriviTraApplication.getInstance(), text, Toast.LENGTH_SHORT);
				shortToast.show();
			}
		});
		return shortToast;
	}

	private static void runOnMain(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	/**
	 * 短时间显示Toast
	 * 
	 * @param
	 *  resId
	 */
	public static void showToast(int resId) {
		// Strings from resource ids go through the String version, so they follow the same
		// threading and cancel rules.
		showToast(PriviTraApplication.applicationCtx.getString(resId));
	}

	/**
	 * 长时间显示Toast
	 * 
	 * @param
	 *  text
	 */
	public static Toast showLongToast(final String text) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// Long toasts are tracked separately, so a short toast does not cancel a long one.
				if (longToast != null) {
					longToast.cancel();
				}
				longToast = Toast.makeText(PriviTraApplication.getInstance(), text, Toast.LENGTH_LONG);
				longToast.show();
			}
		});
		return longToast;
	}

}
