/*
 * Decides whether pending crash logs should be reported and tidies up after a report.
 * postCrashFile checks an in-memory running flag, a twelve-hour throttle stored in shared
 * preferences, and whether any non-empty .newlog file exists under UpdateLib/CrashLog beside the
 * app's files directory, then marks itself running. onReportFinished clears that flag and, on
 * success, deletes the logs and records the report time, which restarts the throttle.
 */
package com.quatenex.appupdate.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.File;
import java.io.FilenameFilter;

public class CrashReportManager {

    private static final String KEY_CRASH_LAST_REPORT = "key_crash_last_report";
    private static final String CRASH_LAST_REPORT = "crash_last_report";
    /**
     * Twelve hours in milliseconds: 12 * 60 * 60 * 1000 = 43,200,000.
     */
    private static final long CRASH_REPORT_INTERVAL = 12 * 60 * 60 * 1000;

    private Context mContext;

    /**
     * Guards against overlapping reports; set by postCrashFile and cleared only in
     * onReportFinished.
     */
    private boolean hasRunning;
    private AsyncTask<Void, Void, Void> mTask;

    public CrashReportManager(Context context) {
        mContext = context;
    }

    public void postCrashFile() {
        if (!hasRunning && shouldReportCrash(mContext)) {
            if (!hasCrashLog(mContext)) {
                return;
            }

            hasRunning = true;
        }
    }

    public void cancel() {
        if (mTask != null) {
            mTask.cancel(true);
        }
    }

    private static FilenameFilter sNewLogFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            File f = new File(dir, filename);
            // Only existing, non-empty regular files whose name ends in .newlog count as pending
            // logs.
            return f.exists() && f.isFile() && (f.length() > 0) && filename.endsWith(".newlog");
        }
    };

    private boolean hasCrashLog(Context context) {
        boolean has = false;
        if (context != null) {
            // Any exception while reading the directory is treated as having no logs.
            try {
                File logDir = new File(context.getFilesDir().getParent(), "UpdateLib/CrashLog");
                File[] files = logDir.listFiles(sNewLogFilter);
                if (files != null && files.length > 0) {
                    has = true;
                }
            } catch (Exception ignore) {
                // ignore
            }
        }
        return has;
    }

    private boolean shouldReportCrash(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_CRASH_LAST_REPORT, Context.MODE_PRIVATE);
        // A missing timestamp reads as 0, so the check passes when no report time has been
        // recorded yet.
        long lastReportTime = sp.getLong(CRASH_LAST_REPORT, 0);
        long curTime = System.currentTimeMillis();
        return (curTime - lastReportTime >= CRASH_REPORT_INTERVAL) ? true : false;
    }

    private boolean deleteLogFile() {
        boolean has = false;
        File logDir = new File(mContext.getFilesDir().getParent(), "UpdateLib/CrashLog");
        File[] files = logDir.listFiles(sNewLogFilter);
        if (files != null && files.length > 0) {
            for(File file:files){
                file.delete();
            }
            has = true;
        }
        return has;
    }

    private void onReportFinished(Context context, File file, boolean isSuccess) {
        if (isSuccess) {
            if (file.exists()) {
                file.delete();
            }
            deleteLogFile();
            SharedPreferences sp = context.getSharedPreferences(KEY_CRASH_LAST_REPORT, Context.MODE_PRIVATE);
            // commit writes synchronously, so the new time is stored before hasRunning is cleared.
            sp.edit().putLong(CRASH_LAST_REPORT, System.currentTimeMillis()).commit();
        }
        hasRunning = false;
    }

}
