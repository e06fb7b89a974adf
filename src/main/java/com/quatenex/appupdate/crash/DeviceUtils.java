/*
 * Package-private helpers that read device and app identity values, returning an empty string
 * instead of throwing when a lookup fails.
 */
package com.quatenex.appupdate.crash;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.lang.reflect.Method;

class DeviceUtils {

    private static String getDeviceSerial() {
        String serial = "";
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; its get
            // method is static, so the class object passed as receiver is ignored.
            Class<?> clsSysProp = Class.forName("android.os.SystemProperties");
            Method mth = clsSysProp.getMethod("get", String.class);
            serial = (String) mth.invoke(clsSysProp, "ro.serialno");
        } catch (Exception ignore) {
        }
        return serial;
    }

    static String getVersionName(Context mContext) {
        String versionName = "";
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    static String getVersionCode(Context mContext) {
        String versionCode = "";
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // versionCode is an int, so it is converted to match the string return of
            // getVersionName.
            versionCode = String.valueOf(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
