package com.privitra.house.util;

import android.util.Log;

import com.privitra.house.PrivitraConst;
import com.privitra.house.api.ApiSDE;

/**
 * 日志工具类. Debug logs only outside the release build; errors always. A null message is logged
 * as "null".
 */
public class PrivitraLogUtil {

    public static void d(String msg) {
        if (ApiSDE.DEV_TYPE != ApiSDE.RELEASE_TYPE) {
            Log.d(PrivitraConst.APP_NAME, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(PrivitraConst.APP_NAME, String.valueOf(msg));
    }
}
