/*
 * Each test starts from the screen a user would use, taps through with click, which idles the main
 * looper after each tap, and follows started activities with Wait.follow, so each new screen is
 * built from the exact intent its caller sent. Backend replies arrive asynchronously, so results
 * are awaited with Wait.until or assertToast, and SMS codes are read back from the stub backend
 * instead of being typed from a known value. Results between screens are handed over by hand
 * through receiveResult. The backend is reset before each test, and several tests log in its
 * seeded user first.
 */
package com.privitra.house.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.privitra.house.PrivitraConst;
import com.privitra.house.R;
import com.privitra.house.Wait;
import com.privitra.house.api.TestBackend;
import com.privitra.house.util.AppSpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs, each from the screen that opens it, against the stub backend: register, log in,
 * find and change the password, log out, and the about page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void resetBackend() throws Exception {
        // Resetting keeps users, changed passwords and SMS codes made by one test out of the next.
        TestBackend.server().reset();
    }

    @Test
    public void registersWithSmsCodeAfterReadingTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_reg);
        RegistActivity regist = Wait.follow(login, RegistActivity.class);

        click(regist, R.id.tv_agreement);
        WebActivity web = Wait.follow(regist, WebActivity.class);
        // The agreement opens in a WebActivity on the backend's protocol page, while the register
        // screen stays usable for the typing below.
        assertPage(web, "共享住宅服务协议", "/hpage/company/protocol");

        type(regist, R.id.et_account, "13900000009");
        click(regist, R.id.tv_get_verifycode);
        // smsCode reads the code the backend issued for this phone under type "1" (the
        // forgotten-password test uses "4"); the request is sent asynchronously, hence the wait.
        assertTrue(Wait.until(() -> TestBackend.server().smsCode("13900000009", "1") != null, 5000));
        type(regist, R.id.et_verifycode, TestBackend.server().smsCode("13900000009", "1"));
        type(regist, R.id.et_pwd, "pass123");
        click(regist, R.id.btn_regist);
        assertTrue(Wait.until(regist::isFinishing, 5000));
        // RESULT_OK together with the stored user shows that registering also signs the user in on
        // the device.
        assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
        assertEquals("13900000009", AppSpUtil.getUser().getPhone());

        // The login screen takes a sign-up as a login.
        shadowOf(login).receiveResult(regist.getIntent(), Activity.RESULT_OK, null);
        assertEquals(LoginActivity.RESCODE_LOGIN_SUCCESS, shadowOf(login).getResultCode());
        // A direct login call to the backend shows the account was stored with the chosen
        // password.
        assertTrue(TestBackend.call("/user/login?username=13900000009&password=pass123").contains("\"code\":200"));
    }

    @Test
    public void registerRefusesMalformedPhoneAndShortPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_reg);
        RegistActivity regist = Wait.follow(login, RegistActivity.class);
        // A 7-digit number fails the phone check before any request, so the code button keeps its
        // first text instead of counting down.
        type(regist, R.id.et_account, "1390000");
        click(regist, R.id.tv_get_verifycode);
        assertToast("手机号格式错误！");
        assertEquals("获取验证码", text(regist, R.id.tv_get_verifycode));

        type(regist, R.id.et_account, "13900000009");
        type(regist, R.id.et_verifycode, "123456");
        // Three characters trip the short-password rule: the screen stays open and no user is
        // stored.
        type(regist, R.id.et_pwd, "abc");
        click(regist, R.id.btn_regist);
        assertToast(regist.getString(R.string.pwd_length_short));
        assertFalse(regist.isFinishing());
        assertNull(AppSpUtil.getUser());
    }

    @Test
    public void codeButtonComesBackWhenTicksQueueUpPastZero() throws Exception {
        // The countdown is cut to 2 and restored in finally, so other tests keep the real value
        // even if this one fails.
        int timeOut = PrivitraConst.VALIKEY_TIME_OUT;
        PrivitraConst.VALIKEY_TIME_OUT = 2;
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login, R.id.tv_reg);
            RegistActivity regist = Wait.follow(login, RegistActivity.class);
            type(regist, R.id.et_account, "13900000009");
            click(regist, R.id.tv_get_verifycode);
            // The main thread is busy while three ticks (1, 0, -1) come in.
            Thread.sleep(3500);
            // Sleeping instead of idling lets all ticks queue up; this one idle delivers them in a
            // burst, and the button must end on its retry text even though a tick past zero
            // arrives.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(regist.getString(R.string.get_valikey_again), text(regist, R.id.tv_get_verifycode));
        } finally {
            PrivitraConst.VALIKEY_TIME_OUT = timeOut;
        }
    }

    @Test
    public void logsInFromTheOrderTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 2 needs a login, so tapping it with no stored user starts LoginActivity.
        tab(main, 2);
        LoginActivity login = Wait.follow(main, LoginActivity.class);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.tv_login);
        assertTrue(Wait.until(login::isFinishing, 5000));
        // RESCODE_LOGIN_SUCCESS is the result the caller reads; the user is also stored and a
        // toast confirms.
        assertEquals(LoginActivity.RESCODE_LOGIN_SUCCESS, shadowOf(login).getResultCode());
        assertEquals("13800000001", AppSpUtil.getUser().getPhone());
        assertToast("登录成功");
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 3 is the mine tab, whose login link opens the same login screen.
        tab(main, 3);
        click(main, R.id.tv_mine_login);
        LoginActivity login = Wait.follow(main, LoginActivity.class);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_pwd, "abc999");
        click(login, R.id.tv_login);
        // The toast shows the message text the backend sends for a wrong password; the screen
        // stays open and no user is stored.
        assertToast("密码错误");
        assertFalse(login.isFinishing());
        assertNull(AppSpUtil.getUser());
    }

    @Test
    public void resetsAForgottenPasswordWithSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        PwdForgetActivity forget = Wait.follow(login, PwdForgetActivity.class);
        type(forget, R.id.et_user_phone, "13800000001");
        click(forget, R.id.tv_get_verify_code);
        assertTrue(Wait.until(() -> TestBackend.server().smsCode("13800000001", "4") != null, 5000));
        type(forget, R.id.et_verify_code, TestBackend.server().smsCode("13800000001", "4"));
        type(forget, R.id.et_user_pwd, "new456");
        click(forget, R.id.btn_submit);
        assertTrue(Wait.until(forget::isFinishing, 5000));
        assertToast("提交成功");

        // The new password logs in on the login screen that is still open.
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_pwd, "new456");
        click(login, R.id.tv_login);
        assertTrue(Wait.until(login::isFinishing, 5000));
    }

    @Test
    public void changesThePasswordFromSettingsAndLogsOut() {
        // loginSeedUser signs in the backend's seeded account, so the mine tab and settings show
        // its phone.
        TestBackend.loginSeedUser();
        SetActivity set = openSettings();
        click(set, R.id.rl_pwd_update);
        PwdUpdateActivity update = Wait.follow(set, PwdUpdateActivity.class);
        type(update, R.id.et_oldpwd, "abc123");
        type(update, R.id.et_newpwd, "abc456");
        click(update, R.id.btn_submit);
        assertTrue(Wait.until(update::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());

        // Handing RESULT_OK back makes settings finish and clear the stored user, so a password
        // change logs out.
        shadowOf(set).receiveResult(update.getIntent(), Activity.RESULT_OK, null);
        assertTrue(set.isFinishing());
        assertNull(AppSpUtil.getUser());
        // The backend now takes the new password.
        assertTrue(TestBackend.call("/user/login?username=13800000001&password=abc456").contains("\"code\":200"));
    }

    @Test
    public void aboutShowsVersionEmailHotlineAndPages() {
        TestBackend.loginSeedUser();
        SetActivity set = openSettings();
        click(set, R.id.rl_about);
        AboutActivity about = Wait.follow(set, AboutActivity.class);
        assertEquals("共享住宅 1.0", text(about, R.id.tv_version));
        assertEquals(PrivitraConst.CUSTOMER_EMAIL, text(about, R.id.tv_email));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(about, R.id.rl_hotline);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel://" + PrivitraConst.CUSTOMER_PHONE, call.getDataString());

        // Both pages open in WebActivity; only the title and the loaded URL are compared, as
        // nothing is rendered.
        click(about, R.id.rl_intro);
        WebActivity intro = Wait.follow(about, WebActivity.class);
        assertPage(intro, "共享住宅介绍", "/hpage/company/introduct");
        click(about, R.id.rl_agreement);
        WebActivity agreement = Wait.follow(about, WebActivity.class);
        assertPage(agreement, "服务协议", "/hpage/company/protocol");
    }

    /** The mine tab's settings entry, with the seeded user shown on the tab. */
    private static SetActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 3);
        // The phone on the mine tab confirms the seeded login took effect before settings are
        // opened.
        assertEquals("13800000001", text(main, R.id.tv_mine_phone));
        click(main, R.id.rl_mine_set);
        return Wait.follow(main, SetActivity.class);
    }

    private static void tab(MainActivity main, int position) {
        // tl_main_bottom is read as a field of MainActivity; position counts its tab children from
        // 0.
        main.tl_main_bottom.getChildAt(position).performClick();
    }

    /** Taps, then lets the main looper run: ButterKnife's debounce takes taps again only after that. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertPage(WebActivity web, String title, String path) {
        assertEquals(title, text(web, R.id.tv_head_title));
        // The URL the WebView was last asked to load must equal the backend base plus the page
        // path exactly, so an added query or another host fails.
        assertEquals(TestBackend.start() + path, shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    /** Toasts are shown from their own thread, so the latest one is awaited. */
    private static void assertToast(String text) {
        // On failure the message names the latest toast, which shows what the screen said instead.
        assertTrue("toast " + text + ", latest " + ShadowToast.getTextOfLatestToast(),
                Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /**
     * Runs after every test; with a condition that is already true, Wait.until idles the main
     * looper once and returns at once.
     */
    @After
    public void settle() {
        // A bound click leaves ButterKnife's click guard off until the main looper runs again.
        Wait.until(() -> true, 0);
    }
}
