/*
 * Installs a process-wide uncaught exception handler that builds a text report of time, app
 * version, device, thread and stack trace, logs it and saves it as a timestamped file. The
 * exception then goes to the handler installed before, or, if there was none, the app closes its
 * activities and kills the process. init must run first, since the saved context decides where the
 * file goes.
 */
package com.privitra.house.util;

import android.app.Application;
import android.content.Context;

import com.privitra.house.PrivitraConst;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 异常捕获: writes each uncaught exception to a log file under the app's (external) files dir,
 * logs it, then hands it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Context ctx;
    private Application application;
    /**
     * The handler that was in place before init; it receives every exception after the report is
     * saved, so the earlier crash handling still runs.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context ctx, Application application) {
        this.ctx = ctx;
        this.application = application;
        // Installing twice must not make this handler its own default.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is logged and written before handing on, since the earlier handler may end
        // the process.
        String report = buildReport(thread, ex);
        PrivitraLogUtil.e(report);
        saveReport(report);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            AppManager.getInstance().exitApp();
        }
    }

    private String buildReport(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        // A failure while reading device info drops only the remaining device lines; the thread
        // name and stack trace are still written.
        try {
            pw.println("version: " + DeviceUtil.getVersionName());
            pw.println("device: " + DeviceUtil.getDeviceModel() + ", " + DeviceUtil.getDeviceOS() + ", " + DeviceUtil.getDeviceSerial());
        } catch (Exception e) {
            // The device info is optional.
        }
        pw.println("thread: " + thread.getName());
        ex.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    private void saveReport(String report) {
        FileWriter writer = null;
        try {
            // ctx is preferred; application is used when ctx is null.
            Context context = ctx != null ? ctx : application;
            File base = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when external storage is unavailable, so the
            // internal files dir is used instead.
            if (base == null) {
                base = context.getFilesDir();
            }
            File dir = new File(base, PrivitraConst.CRASH_DIR_NAME);
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            // Millisecond resolution keeps two crashes in the same second from sharing a file
            // name.
            String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.CHINA).format(new Date()) + ".log";
            writer = new FileWriter(dir.getAbsolutePath() + PrivitraConst.FILE_SEG_CHAR + name);
            writer.write(report);
        } catch (Exception e) {
            PrivitraLogUtil.e(e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    // nothing left to do
                }
            }
        }
    }
}
