/*
 * Covers scanning a house's code from the home tab and from the map tab. Each scan opens
 * CaptureActivity, types the code into its form, confirms, and hands the capture's result back to
 * MainActivity by hand. MainActivity then opens the lock screen or house detail, or shows a toast.
 * What opens depends on the seeded user's order at the scanned house and on whether compensation
 * S100004 is still owed. payCompensation settles that debt through the backend first for the tests
 * that need the unblocked path. Server state and login are reset before each test, and the main
 * looper is idled after it.
 */
package com.privitra.house.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.privitra.house.PrivitraConst;
import com.privitra.house.R;
import com.privitra.house.Wait;
import com.privitra.house.api.TestBackend;
import com.privitra.house.model.house.House;
import com.privitra.house.model.order.Order;
import com.privitra.house.util.AppSpUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a house's code from home and from the map, and the lock screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ScanAndLockTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void seedUser() throws Exception {
        TestBackend.server().reset();
        TestBackend.loginSeedUser();
    }

    /** ButterKnife's click listeners stay off until the main looper runs their re-enabling post. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A server call as the stored user; the seeded user owes a compensation (S100004) until it is paid. */
    private static String asUser(String path) throws Exception {
        // The uid is URL-encoded and added with "&", so path must already carry a "?" query.
        return TestBackend.call(path + "&uid=" + URLEncoder.encode(AppSpUtil.getUser().getUid(), "UTF-8"));
    }

    private static void payCompensation() throws Exception {
        // Opens the compensation's pay trade on the server as the app's pay button would. The next
        // line then marks that trade paid.
        asUser("/order/payCompensate?order_no=S100004");
        TestBackend.payLastTrade();
    }

    /** The code printed on house did. */
    private static String code(int did) {
        // start() returns the running server's base URL. For did 3 this gives base +
        // "/scan/house/detail/3.html".
        return TestBackend.start() + "/scan/house/detail/" + did + ".html";
    }

    /** From the home tab's scan entry: the scanner opened, code typed and confirmed, its result handed back. */
    private static MainActivity scanAtHome(String code) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment's scan entry may appear only after the main looper runs, so this waits
        // for it.
        assertTrue(Wait.until(() -> main.findViewById(R.id.ll_scan) != null, 5000));
        main.findViewById(R.id.ll_scan).performClick();
        scan(main, code);
        return main;
    }

    private static void scan(MainActivity main, String code) {
        CaptureActivity capture = Wait.follow(main, CaptureActivity.class);
        // The capture screen's form is the first child of its content view, and the form's first
        // child is the text field the code goes into.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        Wait.findText(form, "确定").performClick();
        // After confirming, the capture must be finishing, which means it has set its result.
        assertTrue(capture.isFinishing());
        // Robolectric does not deliver activity results on its own. Main gets the capture's own
        // intent, result code and result intent as if the capture had returned.
        shadowOf(main).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(),
                shadowOf(capture).getResultIntent());
    }

    /** The screen the scan's answer opens (main's storage permission request came before it). */
    private static <T extends Activity> T opened(MainActivity main, Class<T> cls) {
        // Waits until the next started intent names a component, which marks the screen the scan
        // answer opened. Then follows it as cls.
        assertTrue(Wait.until(() -> shadowOf(main).peekNextStartedActivity().getComponent() != null, 5000));
        return Wait.follow(main, cls);
    }

    private static String text(LockViewActivity lock, int id) {
        return ((TextView) lock.findViewById(id)).getText().toString();
    }

    @Test
    public void scanAtHomeShowsTheLockPasswordAndCallsTheMerchant() throws Exception {
        // Without this the seeded compensation would block the password.
        payCompensation();
        LockViewActivity lock = opened(scanAtHome(code(3)), LockViewActivity.class);
        // The expected password and its validity window come from the server for order S100003, so
        // the test does not fix their values.
        JSONObject pwd = new JSONObject(asUser("/lock/userShowLockPwd?order_no=S100003"))
                .getJSONArray("datas").getJSONObject(0);
        assertEquals("CS-C305", text(lock, R.id.tv_house_name));
        assertEquals("欢迎客官大人回店，客官入住的雅居为", text(lock, R.id.tv_house_name_tip));
        String tip = text(lock, R.id.tv_lock_tip);
        assertTrue(tip, tip.startsWith("您的开锁密码为" + pwd.getString("pwd") + "，密码有效期为"
                + pwd.getString("time_start") + " 至 " + pwd.getString("time_end")));
        assertEquals("请联系掌柜：13900000012", text(lock, R.id.tv_dial_tip));

        // Granted before tapping dial, so the lock screen starts the call directly. The next
        // started intent is read with no wait.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        lock.findViewById(R.id.tv_dial).performClick();
        Intent call = shadowOf(lock).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel://13900000012", call.getDataString());
    }

    @Test
    public void scanOnTheMapAsksForTheCompensationFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tl_main_bottom)).getChildAt(1).performClick();
        main.findViewById(R.id.ll_house_scan).performClick();
        scan(main, code(2));
        LockViewActivity lock = opened(main, LockViewActivity.class);
        // While compensation is owed, the welcome tip is gone and the lock tip asks for payment
        // instead of showing a password.
        assertEquals(View.GONE, lock.findViewById(R.id.tv_house_name_tip).getVisibility());
        assertTrue(text(lock, R.id.tv_lock_tip).startsWith("对不起！客官大人，由于您的账户中有订单产生赔付"));
        assertEquals("立即赔付", text(lock, R.id.tv_order_view));

        lock.findViewById(R.id.tv_order_view).performClick();
        Intent order = shadowOf(lock).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The pay button opens the order detail, passing the owed Order S100004 under
        // PrivitraConst.kModel.
        assertEquals("S100004", ((Order) order.getSerializableExtra(PrivitraConst.kModel)).getOrder_no());
    }

    @Test
    public void scanBeforeTheCheckinDayHasNoPasswordYet() throws Exception {
        payCompensation();
        // House 2 (CS-B203) has an order whose check-in day has not come yet, so there is no
        // password and the button offers to view the order.
        LockViewActivity lock = opened(scanAtHome(code(2)), LockViewActivity.class);
        assertEquals("CS-B203", text(lock, R.id.tv_house_name));
        assertTrue(text(lock, R.id.tv_lock_tip).contains("入住日当天的13:30以后，提供给您开锁密码"));
        assertEquals("立即查看", text(lock, R.id.tv_order_view));
    }

    @Test
    public void scanWithoutAnOrderThereOpensTheHouse() throws Exception {
        payCompensation();
        // House 1 has no order for this user, so the scan opens the house detail, passing the
        // House with did 1.
        HouseDetailActivity detail = opened(scanAtHome(code(1)), HouseDetailActivity.class);
        assertEquals(1, ((House) detail.getIntent().getSerializableExtra(PrivitraConst.kModel)).getDid());
    }

    @Test
    public void unreadableCodeIsToldOff() {
        // No compensation is paid here: an unreadable code is rejected before any order is looked
        // up.
        scanAtHome("hello");
        assertTrue(Wait.until(() -> "无法识别的二维码".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
