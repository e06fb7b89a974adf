/*
 * Drives the update flow against the stub backend: a MainActivity launch yields the
 * CheckUpdateService intent, the service runs until it stops itself, and the activities and
 * services it started are read back from the application's shadow. Tests set the backend's version
 * answer to cover a newer, an equal and a forced version, plus a download intent stripped of its
 * info. The JVM default handler is taken once and put back after the class. Each test ends by
 * idling the main looper once so the next click is taken.
 */
package com.privitra.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.Button;
import android.widget.TextView;

import com.privitra.house.activity.MainActivity;
import com.privitra.house.api.TestBackend;
import com.quatenex.appupdate.updatelib.AppInfo;
import com.quatenex.appupdate.updatelib.CheckUpdateAcitivty;
import com.quatenex.appupdate.updatelib.CheckUpdateService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.List;

/**
 * The update check MainActivity starts: CheckUpdateService asks APP_VERSION, CheckUpdateAcitivty
 * offers a newer version, and its button downloads the APK and opens the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The default handler in place before any service ran; restoreHandler puts it back once all
     * tests finish.
     */
    private static Thread.UncaughtExceptionHandler jvmHandler;
    private Application app;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @AfterClass
    public static void restoreHandler() {
        // CheckUpdateService put MyCrashHandler in front.
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    @Before
    public void setUp() throws Exception {
        // Reset before each test so a version set by one test does not carry over; the first test
        // relies on the default answer offering 1.1.
        TestBackend.server().reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsAndInstalls() {
        CheckUpdateAcitivty dialog = checkUpdate();
        assertEquals("1.1", text(dialog, R.id.tv_dialog_update_vname));
        assertTrue(text(dialog, R.id.umeng_update_content).contains("修复已知问题"));
        assertTrue(dialog.findViewById(R.id.umeng_update_id_cancel).isShown());
        dialog.findViewById(R.id.umeng_update_id_ok).performClick();
        // Outside a forced update, OK closes the dialog at once; the forced test checks that it
        // stays open.
        assertTrue(dialog.isFinishing());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent download = next(CheckUpdateService.class);
        // startCommand(0, 1) hands the download intent to the created service with start id 1, as
        // a startService call would.
        final ServiceController<CheckUpdateService> c = Robolectric.buildService(CheckUpdateService.class, download).create().startCommand(0, 1);
        // While the APK arrives, the notification shows how far the download is.
        assertTrue(Wait.until(() -> {
            List<Notification> shown = shadowOf(nm).getAllNotifications();
            if (shown.isEmpty()) return false;
            int progress = shown.get(0).extras.getInt(Notification.EXTRA_PROGRESS);
            // The value must lie strictly between 0 and the maximum, so only a notification caught
            // mid-download passes, not one at the start or at completion.
            return progress > 0 && progress < shown.get(0).extras.getInt(Notification.EXTRA_PROGRESS_MAX);
        }, 10000));
        // The service stops itself when its work is done; the next 100 ms of idling delivers what
        // it posted to the main looper, such as the installer start.
        assertTrue(Wait.until(() -> shadowOf(c.get()).isStoppedBySelf(), 10000));
        Wait.until(() -> false, 100);
        Intent install = next(null);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        AppInfo info = dialog.getIntent().getParcelableExtra("UpdateInfo");
        // The saved file must have exactly the size the dialog got in UpdateInfo, so a short
        // download fails here.
        assertEquals(info.size, apk.length());
        Notification done = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("更新下载成功", done.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void downloadWithoutItsInfoAnswersFailureAndFreesTheService() {
        CheckUpdateAcitivty dialog = checkUpdate();
        dialog.findViewById(R.id.umeng_update_id_ok).performClick();
        Intent download = next(CheckUpdateService.class);
        // Without DownloadInfo the service answers with an error; only an answer with result code
        // 19 is kept, so if none comes answer[0] stays null and the next line throws.
        download.removeExtra("DownloadInfo");
        final Bundle[] answer = new Bundle[1];
        download.putExtra("ResultReceiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                if (resultCode == 19) answer[0] = resultData;
            }
        });
        runService(download);
        // error_code 2 with this message is the answer the service gives for a download intent
        // with no info.
        assertEquals(2, answer[0].getInt("error_code"));
        assertEquals("DownloadInfo or file path is null", answer[0].getString("error_msg"));
        // The next check is not taken for one made during a download.
        sameVersionOffersNothing();
    }

    @Test
    public void sameVersionOffersNothing() {
        // The backend reports the app's own version code, so the answer must say there is no newer
        // version.
        TestBackend.server().setVersion(PriviTraApplication.versionCode, 0);
        Intent check = mainCheckIntent();
        final Bundle[] answer = new Bundle[1];
        // The service's answer to the check, which MainActivity's UpdateManager would receive.
        check.putExtra("ResultReceiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                answer[0] = resultData;
            }
        });
        runService(check);
        // error_code -1 comes with a completed check, and no activity, dialog included, may have
        // been started.
        assertEquals(-1, answer[0].getInt("error_code"));
        assertFalse(((AppInfo) answer[0].getParcelable("UpdateInfo")).isNewVersion);
        assertNull(next(null));
    }

    @Test
    public void forcedUpdateHasNoCancelAndShowsProgress() {
        // With these two values the backend's answer is one the dialog treats as forced: cancel is
        // hidden and OK leaves the dialog open.
        TestBackend.server().setVersion(2, PriviTraApplication.versionCode);
        CheckUpdateAcitivty dialog = checkUpdate();
        assertFalse(dialog.findViewById(R.id.umeng_update_id_cancel).isShown());
        dialog.findViewById(R.id.umeng_update_id_ok).performClick();
        assertFalse(dialog.isFinishing());
        runService(next(CheckUpdateService.class));
        Button ok = (Button) dialog.findViewById(R.id.umeng_update_id_ok);
        // In the forced case the OK button shows the download's progress; the test waits up to 5 s
        // for its 100% text.
        assertTrue(Wait.until(() -> ok.getText().toString().equals("正下载100%"), 5000));
    }

    /** MainActivity's check, run by the service; returns the update dialog it opens. */
    private CheckUpdateAcitivty checkUpdate() {
        runService(mainCheckIntent());
        Intent intent = next(CheckUpdateAcitivty.class);
        assertNotNull("no update dialog", intent);
        // The dialog is built from the exact intent the service started, so its UpdateInfo extra
        // is what the service sent.
        return Robolectric.buildActivity(CheckUpdateAcitivty.class, intent).setup().get();
    }

    private Intent mainCheckIntent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(CheckUpdateService.class.getName()));
        assertNotNull("MainActivity started no update check", intent);
        // The check URL must point at the stub backend's version endpoint with a version_code
        // query; otherwise the service would ask another server.
        assertTrue(intent.getStringExtra("checkUrl").startsWith(TestBackend.start() + "/sys/app/version?version_code="));
        return intent;
    }

    /** Runs one intent through CheckUpdateService and waits until its worker is done. */
    private void runService(Intent intent) {
        final ServiceController<CheckUpdateService> c = Robolectric.buildService(CheckUpdateService.class, intent).create().startCommand(0, 1);
        // isStoppedBySelf turns true once the service has called stopSelf; the 10 s cap keeps a
        // stuck worker from hanging the suite.
        assertTrue(Wait.until(() -> shadowOf(c.get()).isStoppedBySelf(), 10000));
        Wait.until(() -> false, 100);
    }

    /** The next started activity (cls null) or the next started service of class cls, or null. */
    private Intent next(Class<?> cls) {
        // With cls null the very next started activity is returned, unfiltered, or null when there
        // is none.
        if (cls == null) return shadowOf(app).getNextStartedActivity();
        Intent intent;
        do {
            // Services are taken from the service queue and any other class from the activity
            // queue; intents that do not match are used up on the way, so a later call cannot see
            // them.
            intent = cls == CheckUpdateService.class ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(cls.getName()));
        return intent;
    }

    private static String text(CheckUpdateAcitivty dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @After
    public void settle() {
        // A bound click leaves ButterKnife's click guard off until the main looper runs again.
        Wait.until(() -> true, 0);
    }
}
