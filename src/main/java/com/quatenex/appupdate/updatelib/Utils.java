package com.quatenex.appupdate.updatelib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * Paths and package checks of the update service. Nothing here throws.
 */
class Utils {
    private static final String TAG = "UpdateUtils";

    /**
     * Downloads go to the app's private data folder, beside the crash logs.
     */
    private static File getDownloadDir(Context context) {
        return new File(context.getFilesDir().getParent(), "UpdateLib/Download");
    }

    private static String nameOf(String url) {
        return Integer.toHexString(TextUtils.isEmpty(url) ? 0 : url.hashCode());
    }

    /**
     * True when pkg is this app and versionCode is newer than the installed one.
     */
    static boolean isMyNewPackage(Context context, String pkg, int versionCode) {
        if (context == null || pkg == null || !pkg.equals(context.getPackageName())) {
            return false;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, 0);
            return versionCode > pi.versionCode;
        } catch (Exception e) {
            return false;
        }
    }

    static String getUpdateTempFile(Context context, String url) {
        return new File(getDownloadDir(context), nameOf(url) + ".tmp").getAbsolutePath();
    }

    static String getUpdateFile(Context context, String url, String packageName) {
        String name = TextUtils.isEmpty(packageName) ? nameOf(url) : packageName;
        return new File(getDownloadDir(context), name + ".apk").getAbsolutePath();
    }

    /**
     * Opens the system installer for the apk; a failure is only logged.
     */
    static void installApk(Context context, String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Throwable e) {
            Log.e(TAG, "installApk " + path, e);
        }
    }

    static boolean isPackageInstalled(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
