/*
 * Records crash details as JSON under the app's data directory and then hands the crash to
 * whatever default handler was installed before. register installs the handler and captures a
 * fixed map of app and device facts: package, version, debug flag, process name and system
 * properties. uncaughtException merges that map with the exception message and a Base64 stack
 * trace into one JSON object. It appends this object to the array kept in MyCrashLog.newlog and
 * writes the whole array back. One shared instance comes from getInstance, and uncaughtException
 * reads the Context that register stored.
 */
package com.quatenex.appupdate.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Insertion-ordered, so the text lines built in getCrashJson follow the order of the puts in
     * initCrashInfo.
     */
    private LinkedHashMap<String, Object> mCrashInfo = new LinkedHashMap<String, Object>();
    /**
     * Default handler found at registration; it may be null, and then the crash goes no further
     * than this class.
     */
    private Thread.UncaughtExceptionHandler mOldHandler;
    private Context mContext;

    private static final MyCrashHandler sMyCrashHandler = new MyCrashHandler();

    public static MyCrashHandler getInstance() {
        return sMyCrashHandler;
    }

    public void register(Context context) {
        if (context == null) {
            return;
        }
        // The context is replaced on every call, even when the handler is already installed and
        // the facts are not gathered again.
        mContext = context;
        // Setup and installation are skipped when this instance is already the default handler; the
        // handler found first is kept, so a crash never passes back to this one.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mOldHandler = Thread.getDefaultUncaughtExceptionHandler();
            initCrashInfo();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // One-element array used as an out-parameter, so getCrashJson can return the JSON and
            // a text summary together.
            String[] exceptionStr = new String[1];
            JSONObject jo = getCrashJson(ex, exceptionStr);

            // If the files directory is /data/data/pkg/files, the log becomes
            // /data/data/pkg/UpdateLib/CrashLog/MyCrashLog.newlog.
            String newLogFile = initNewLogFile(mContext.getFilesDir().getParent() + "/UpdateLib/CrashLog");
            saveCrashInfo2DataDirEx(newLogFile, jo);
        } catch (Throwable e) {
            // saving the crash log must not prevent the previous handler from running
        } finally {
            // Runs whether or not saving succeeded, so the earlier handler still decides what
            // happens to the process.
            if (mOldHandler != null)
                mOldHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Read-modify-write: earlier entries are loaded, the new one is appended, and the whole array
     * is passed to writeBytesToFile, not just the new entry.
     */
    private void saveCrashInfo2DataDirEx(String filePath, JSONObject jsonCrashInfo) {
        if (jsonCrashInfo != null) {
            JSONArray ja = getCrashJasonArray(filePath);
            ja.put(jsonCrashInfo);
            FileUtils.writeBytesToFile(new File(filePath), ja.toString().getBytes(), false);
        }
    }

    /**
     * Returns the stored array, or a new empty one when the file is missing or empty. Content that
     * does not parse as a JSON array is deleted, which drops all earlier entries.
     */
    private JSONArray getCrashJasonArray(String newLogFile) {
        File file = new File(newLogFile);
        JSONArray ja = null;
        if (file.exists()) {
            String lastCrashInfo = FileUtils.readFileToString(file);
            try {
                if (!TextUtils.isEmpty(lastCrashInfo)) {
                    ja = new JSONArray(lastCrashInfo);
                }
            } catch (Exception ex) {
                FileUtils.deleteFile(file.getAbsolutePath());
            }
        }
        if (ja == null) {
            ja = new JSONArray();
        }
        return ja;
    }

    private String initNewLogFile(String filePath) {
        return new File(filePath, "MyCrashLog.newlog").getAbsolutePath();
    }

    /**
     * Runs once from register, so version and device values reflect registration time, not crash
     * time. If the package lookup fails, placeholders are stored instead: -1, the text "null", and
     * the text "Unkown".
     */
    private void initCrashInfo() {
        mCrashInfo.put("AppPkgName", mContext.getPackageName());
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            mCrashInfo.put("VersionCode", pi.versionCode);
            mCrashInfo.put("VersionName", pi.versionName);
            mCrashInfo.put("Debug", (pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception ex) {
            mCrashInfo.put("VersionCode", -1);
            mCrashInfo.put("VersionName", "null");
            mCrashInfo.put("Debug", "Unkown");
        }
        mCrashInfo.put("ProcessName", this.getProcessName());
        try {
            mCrashInfo.put("m", "");
        } catch (Exception ex) {
        }
        // Each property is read through reflection on android.os.SystemProperties.get(key,
        // default), with "unknown" as the default.
        mCrashInfo.put("ro.product.board", getString("ro.product.board", "unknown"));
        mCrashInfo.put("ro.bootloader", getString("ro.bootloader", "unknown"));
        mCrashInfo.put("ro.product.brand", getString("ro.product.brand", "unknown"));
        mCrashInfo.put("ro.product.cpu.abi", getString("ro.product.cpu.abi", "unknown"));
        mCrashInfo.put("ro.product.cpu.abi2", getString("ro.product.cpu.abi2", "unknown"));
        mCrashInfo.put("ro.product.device", getString("ro.product.device", "unknown"));
        mCrashInfo.put("ro.build.display.id", getString("ro.build.display.id", "unknown"));
        mCrashInfo.put("ro.build.fingerprint", getString("ro.build.fingerprint", "unknown"));
        mCrashInfo.put("ro.hardware", getString("ro.hardware", "unknown"));
        mCrashInfo.put("ro.build.host", getString("ro.build.host", "unknown"));
        mCrashInfo.put("ro.build.id", getString("ro.build.id", "unknown"));
        mCrashInfo.put("ro.product.manufacturer", getString("ro.product.manufacturer", "unknown"));
        mCrashInfo.put("ro.product.model", getString("ro.product.model", "unknown"));
        mCrashInfo.put("ro.product.name", getString("ro.product.name", "unknown"));
        mCrashInfo.put("gsm.version.baseband", getString("gsm.version.baseband", "unknown"));
        mCrashInfo.put("ro.build.tags", getString("ro.build.tags", "unknown"));
        mCrashInfo.put("ro.build.type", getString("ro.build.type", "unknown"));
        mCrashInfo.put("ro.build.user", getString("ro.build.user", "unknown"));
        mCrashInfo.put("ro.build.version.codename", getString("ro.build.version.codename", "unknown"));
        mCrashInfo.put("ro.build.version.incremental", getString("ro.build.version.incremental", "unknown"));
        mCrashInfo.put("ro.build.version.release", getString("ro.build.version.release", "unknown"));
        mCrashInfo.put("ro.build.version.sdk", getString("ro.build.version.sdk", "unknown"));
    }

    /**
     * Looks the method up again on every call and returns the reflected result unchanged, typed as
     * Object.
     */
    private Object getString(String key, String defValue) {
        Method m = ReflectUtils.getMethod("android.os.SystemProperties", "get", String.class, String.class);
        return ReflectUtils.invoke(null, m, key, defValue);
    }

    /**
     * Copies each collected fact into both a text line and a JSON key. It then adds the exception
     * message and, on API 8 and later, the stack trace as Base64 without line breaks. org.json
     * drops a key whose value is null, so a null message leaves exception_message out. A
     * JSONException stops the copying, and the partly filled object is still returned.
     */
    private JSONObject getCrashJson(Throwable ex, String[] exceptionStr) {
        JSONObject jsonHead = new JSONObject();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : mCrashInfo.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                sb.append(key).append(":").append(value).append("\n");
                jsonHead.put(key, value);
            }

            jsonHead.put("exception_message", ex.getLocalizedMessage());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                String base64 = new String(Base64.encode(Log.getStackTraceString(ex).getBytes(), Base64.NO_WRAP));
                jsonHead.put("_exception_detail", base64);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sb.append("----------------------------Exception StackTrace:\n");

        exceptionStr[0] = sb.toString();
        return jsonHead;
    }

    /**
     * Returns the name of the running process whose pid matches this one, or null when no entry
     * matches.
     */
    private String getProcessName() {
        String processName = null;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : infos) {
            if (procInfo.pid == android.os.Process.myPid()) {
                processName = procInfo.processName;
                break;
            }
        }
        return processName;
    }
}
