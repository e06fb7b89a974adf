/*
 * Checks which of the given runtime permissions the activity lacks and asks the system for only
 * those, in one request; the return value tells the caller whether to proceed or await the result
 * callback.
 */
package me.iwf.photopicker.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

/**
 * 
 * 权限工具类
 * 
 */

public class PermissionUtils {
	public static final int PER_GRANTED = 0;
	public static final int PER_DENIED = 1;

	/**
	 * Passed with the request, so the activity's permission result callback can match it.
	 */
	public static final int REQ_CODE = 0x029a;

	/**
	 * 
	 * 动态请求新版安卓权限
	 * 
	 * @return 如果所有权限都已授权, 返回0; 如果有未授权的权限并发起了请求, 返回1
	 */
	public static int requestPermissions(Activity ctx, String[] reqPerArray) {

		int reqPerArraySize = reqPerArray.length;
		// 未授权的权限, 需要系统授权的
		ArrayList<String> perList = new ArrayList<String>();

		for (int i = 0; i < reqPerArraySize; i++) {
			int perResult = ActivityCompat.checkSelfPermission(ctx, reqPerArray[i]);
			// Any result other than granted counts as missing.
			if (perResult != PackageManager.PERMISSION_GRANTED) {
				perList.add(reqPerArray[i]);
			}
		}
		// 将未授权的权限 list转换成array
		int perListSize = perList.size();
		String[] perArray = new String[perListSize];
		for (int i = 0; i < perListSize; i++) {
			perArray[i] = perList.get(i);
		}

		// An empty input array also returns granted without a request.
		if (perArray.length == 0) {
			return PER_GRANTED;
		} else {
			ActivityCompat.requestPermissions(ctx, perArray, REQ_CODE);
			return PER_DENIED;
		}
	}

}
