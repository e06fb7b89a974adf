/*
 * Throws an uncaught exception on a worker thread under Robolectric and checks both records it
 * leaves: a JSON array in UpdateLib/CrashLog/MyCrashLog.newlog beside the app's files directory,
 * and one report file in the external crash directory. ApiSDE.DEV_TYPE is switched to the test
 * type before any application starts and put back after the class. After each test, the JVM's
 * default uncaught handler is put back, because the service and the application replace it. The
 * update-check intent comes from a real MainActivity launch, so the service gets the same extras
 * the app sends.
 */
package com.privitra.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.privitra.house.activity.MainActivity;
import com.privitra.house.api.ApiSDE;
import com.privitra.house.api.TestBackend;
import com.quatenex.appupdate.updatelib.CheckUpdateService;

import org.json.JSONArray;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/**
 * Crash logs of a development build: CrashHandler (installed by the application) writes a report,
 * MyCrashHandler (installed by CheckUpdateService) keeps MyCrashLog.newlog for CrashReportManager.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {
    /**
     * The value ApiSDE.DEV_TYPE had before this class ran; releaseBuild writes it back.
     */
    private static int devType;
    /**
     * The JVM's own default handler, taken before any test runs, so each test can leave the
     * default as it found it.
     */
    private static Thread.UncaughtExceptionHandler jvmHandler;
    private Application app;
    private File newLog;

    @BeforeClass
    public static void developmentBuild() {
        TestBackend.start();
        // Taken once, before any test of the class creates a service that installs a crash
        // handler.
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Before the application starts: it installs CrashHandler only when not a release build.
        devType = ApiSDE.DEV_TYPE;
        ApiSDE.DEV_TYPE = ApiSDE.TEST_TYPE;
    }

    @AfterClass
    public static void releaseBuild() {
        ApiSDE.DEV_TYPE = devType;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The log path is built from the parent of the files directory, the data directory; the
        // granted storage permissions let the crash code write its report outside.
        newLog = new File(app.getFilesDir().getParent(), "UpdateLib/CrashLog/MyCrashLog.newlog");
    }

    @After
    public void restoreHandler() {
        // A bound click leaves ButterKnife's click guard off until the main looper runs again.
        Wait.until(() -> true, 0);
        // Without this, a crash handler installed in one test would still catch exceptions in the
        // next.
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    @Test
    public void uncaughtExceptionIsLoggedAndFoundForReport() throws Exception {
        Intent check = updateCheckIntent();
        // The check and a later start (e.g. a download) each create the service.
        Robolectric.buildService(CheckUpdateService.class, check).create().destroy();
        // This instance stays created, so a service is alive when the crash below happens.
        Robolectric.buildService(CheckUpdateService.class, check).create();
        crash("crash for the log");

        // The log is read back as UTF-8 and parsed as a JSON array; one crash must give exactly
        // one entry.
        JSONArray log = new JSONArray(new String(Files.readAllBytes(newLog.toPath()), "UTF-8"));
        assertEquals(1, log.length());
        assertEquals("crash for the log", log.getJSONObject(0).getString("exception_message"));
        assertEquals("com.privitra.house", log.getJSONObject(0).getString("AppPkgName"));
        // listFiles returns null when the directory was never made, so a missing report fails here
        // with an exception rather than at the count.
        File[] reports = new File(app.getExternalFilesDir(null), PrivitraConst.CRASH_DIR_NAME).listFiles();
        assertEquals(1, reports.length);
        assertTrue(new String(Files.readAllBytes(reports[0].toPath()), "UTF-8").contains("crash for the log"));

        // The next start of the service finds the log and takes it up for reporting.
        CheckUpdateService next = Robolectric.buildService(CheckUpdateService.class, check).create().get();
        // mCrashReportManager and its hasRunning flag are private and read by reflection, so
        // renaming either breaks this test only at run time.
        Object manager = ReflectionHelpers.getField(next, "mCrashReportManager");
        assertTrue((Boolean) ReflectionHelpers.getField(manager, "hasRunning"));
    }

    @Test
    public void unreadableLogStartsAfresh() throws Exception {
        // A fresh sandbox may not have the directory yet, so it is made before the text that is
        // not JSON is written.
        newLog.getParentFile().mkdirs();
        Files.write(newLog.toPath(), "not json".getBytes("UTF-8"));
        // The unparseable log must be replaced, not extended: afterwards it holds one entry with
        // only the new message.
        Robolectric.buildService(CheckUpdateService.class, updateCheckIntent()).create();
        crash("second crash");
        JSONArray log = new JSONArray(new String(Files.readAllBytes(newLog.toPath()), "UTF-8"));
        assertEquals(1, log.length());
        assertEquals("second crash", log.getJSONObject(0).getString("exception_message"));
    }

    /** The CheckUpdateService intent MainActivity starts. */
    private Intent updateCheckIntent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(CheckUpdateService.class.getName()));
        assertNotNull(intent);
        return intent;
    }

    /** An exception that nothing catches, on a worker thread. */
    private static void crash(final String message) throws InterruptedException {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The throw leaves run uncaught, so the default uncaught handler gets it as it
                // would a real crash.
                throw new IllegalStateException(message);
            }
        });
        t.start();
        // join waits for the worker and its handler to finish; the following 100 ms of main looper
        // idling lets anything posted during the crash run before the files are read.
        t.join();
        Wait.until(() -> false, 100);
    }
}
