/*
 * Exercises the orders tab under Robolectric with TestBackend reset and the seed user logged in
 * before each test. The public static helpers find an order's row by its "编码：" house-code label,
 * tap rows and row buttons, and read the latest dialog and toast. The other tests here are built
 * on them, and being public they can be called from outside this class. openOrders returns only
 * once the in-progress list has loaded and the activities started during startup are drained, so
 * later checks of started activities see only what the test caused. The h3000dp qualifier gives a
 * very tall screen, so every row of a long list gets laid out as a view that findText can reach.
 */
package com.privitra.house.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privitra.house.R;
import com.privitra.house.Wait;
import com.privitra.house.activity.MainActivity;
import com.privitra.house.activity.OrderDetailActivity;
import com.privitra.house.api.TestBackend;
import com.privitra.house.util.AppSpUtil;
import com.privitra.house.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.LocalDate;

/**
 * The orders tab (MainActivity tab 2): the seeded user's orders in progress S100001 unpaid (house
 * code CS-A101), S100002 to check in in 3 days (CS-B203), S100003 checked in (CS-C305), S100004
 * compensation due (CS-A108), S100006 (WH-B101); finished S100005.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrdersTest {

    @BeforeClass
    public static void backend() {
        // Started once for the class; only the server's state is reset per test.
        TestBackend.start();
    }

    @Before
    public void reset() throws Exception {
        // Reset comes first and the login second, so each test starts with the stored seed user
        // and the orders listed above.
        TestBackend.server().reset();
        TestBackend.loginSeedUser();
    }

    /** Runs what clicks posted (ButterKnife re-enables its clicks so) before the looper is dropped. */
    @After
    public void idle() {
        Wait.until(() -> true, 0);
    }

    /** From the app's start with the seeded user stored: the orders tab, its in-progress list loaded. */
    public static MainActivity openOrders() {
        // setup() takes MainActivity through create to resume, and tab 2 of the bottom bar is the
        // orders tab.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 2);
        // The CS-A101 row appearing is the sign that the in-progress list has loaded.
        assertTrue(Wait.until(() -> row(main, "CS-A101") != null, 5000));
        // what the start itself launched (the storage permission request) is not looked at
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /**
     * Taps the bottom bar's child at position: 0 is the first tab and 2 is orders. Tapping away
     * and back, as the last test does, makes the tab load again.
     */
    static void tab(MainActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.tl_main_bottom)).getChildAt(position).performClick();
    }

    /** The shown row of the order for house code, or null. */
    public static View row(Activity screen, String code) {
        // findText finds the label, then the loop climbs parents until it reaches the view whose
        // parent is the ListView. That view is the row itself, which open and count expect; the
        // result is null when no such label is shown.
        View v = Wait.findText(screen.getWindow().getDecorView(), "编码：" + code);
        while (v != null && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the dialog's button with text, e.g. "确认取消". */
    public static void tapInDialog(String text) {
        // Works on the most recently shown dialog, so call it right after the tap that opened the
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Wait.findText(dialog.getWindow().getDecorView(), text).performClick();
    }

    public static String dialogText() {
        // Reads the content text of the latest dialog, the same one tapInDialog uses.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString();
    }

    /** Waits for the toast (ToastUtil shows it from its own thread). */
    public static boolean toast(String text) {
        return Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Taps the row as a list item. */
    public static void open(View row) {
        ListView list = (ListView) row.getParent();
        // The row's own position in the list is passed, so any header rows are already counted;
        // the id is 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    static int count(View row) {
        // The list wraps its adapter to add header and footer rows. Counting the wrapped adapter
        // counts orders only and leaves out the 加载更多 row.
        return ((HeaderViewListAdapter) ((ListView) row.getParent()).getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void listsInProgressPagedAndFinished() throws Exception {
        // The stored uid is encrypted text that may contain characters such as '+' or '/', so it
        // is URL-encoded before it goes into the query.
        String uid = URLEncoder.encode(AppSpUtil.getUser().getUid(), "UTF-8");
        for (int i = 0; i < 6; i++) {
            // Check-in dates are 30, 32 … 40 days ahead, each for one night, so the six new orders
            // for house 4 never overlap each other.
            LocalDate in = LocalDate.now().plusDays(30 + 2 * i);
            TestBackend.call("/order/addhouse?did=4&uid=" + uid + "&checkin_date=" + in + "&checkout_date=" + in.plusDays(1));
        }
        final MainActivity main = openOrders();
        final View row = row(main, "CS-A101");
        // 5 seeded orders in progress plus 6 added makes 11, so the first page shows 10 and one
        // order is left for the next page.
        assertEquals(10, count(row));
        Wait.findText(main.getWindow().getDecorView(), "加载更多").performClick();
        assertTrue(Wait.until(() -> count(row) == 11, 5000));
        // Once the 11th order has loaded, nothing is left, so the 加载更多 row is gone.
        assertNull(Wait.findText(main.getWindow().getDecorView(), "加载更多"));

        main.findViewById(R.id.tv_order_done).performClick();
        assertTrue(Wait.until(() -> row(main, "CS-B203") != null, 5000));
        // The finished list holds only the seed user's one finished order, which shows CS-B203 and
        // is marked 已完成. No in-progress row such as CS-A101 is left in it.
        assertEquals(1, count(row(main, "CS-B203")));
        assertNotNull(Wait.findText(row(main, "CS-B203"), "已完成"));
        assertNull(row(main, "CS-A101"));
    }

    @Test
    public void payFromRowHandsTheTradeToWeChat() {
        MainActivity main = openOrders();
        // On an unpaid order, the second operation button is the WeChat pay button.
        TextView pay = (TextView) row(main, "CS-A101").findViewById(R.id.tv_operate2);
        assertEquals("去微信支付", pay.getText().toString());
        pay.performClick();
        // The test waits here because the pay tap starts the WeChat activity only after an
        // asynchronous step. peek leaves the intent in place so that Wait.follow can still take
        // it.
        assertTrue(Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
        Intent wx = shadowOf(main).peekNextStartedActivity();
        // The extra data carries the screen name, the trade id the server issued last and the
        // order number, separated by colons.
        assertEquals("OrderListFragment:" + TestBackend.server().lastTradeId() + ":S100001",
                wx.getStringExtra("_wxapi_payresp_extdata"));
        // Unless WXPayAnswer.paid() was called, the payment answer is -2, which this screen
        // reports as a cancel in a toast before it finishes.
        WXPayEntryActivity answer = Wait.follow(main, WXPayEntryActivity.class);
        assertTrue(toast("微信支付：支付取消"));
        assertTrue(answer.isFinishing());
    }

    @Test
    public void cancelFromRowMovesTheOrderToFinished() {
        final MainActivity main = openOrders();
        // On the unpaid row, the first operation button is cancel, which asks for confirmation in
        // a dialog.
        row(main, "CS-A101").findViewById(R.id.tv_operate1).performClick();
        assertEquals("是否取消订单？", dialogText());
        tapInDialog("确认取消");
        // After the cancel is confirmed, the in-progress list reloads without the order; the
        // finished list then shows it.
        assertTrue(Wait.until(() -> row(main, "CS-A101") == null, 5000));
        assertTrue(toast("订单取消成功"));
        main.findViewById(R.id.tv_order_done).performClick();
        assertTrue(Wait.until(() -> row(main, "CS-A101") != null, 5000));
    }

    @Test
    public void lockPasswordFromRow() {
        MainActivity main = openOrders();
        // On the order already checked in, the second button asks for the lock password.
        row(main, "CS-C305").findViewById(R.id.tv_operate2).performClick();
        assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() != null, 5000));
        // The seeded check-in date of this order is yesterday. The password must have six digits
        // and be valid from 13:30 that day; the dialog text is passed as the failure message.
        String in = LocalDate.now().minusDays(1).toString();
        assertTrue(dialogText(), dialogText().matches("您的开锁密码为\\d{6}，密码有效期为" + in + " 13:30至.*"));
    }

    @Test
    public void lockPasswordNotBeforeTheCheckInDay() {
        MainActivity main = openOrders();
        // S100002 checks in 3 days from now, so the same button only shows a toast and opens no
        // dialog.
        row(main, "CS-B203").findViewById(R.id.tv_operate2).performClick();
        assertTrue(toast("入住日当天13:30以后可查看开锁密码"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void listsRefreshWhenAnOrderChangedElsewhere() {
        final MainActivity main = openOrders();
        open(row(main, "CS-A101"));
        OrderDetailActivity detail = Wait.follow(main, OrderDetailActivity.class);
        assertTrue(Wait.until(() -> detail.findViewById(R.id.tv_order_cancel).isShown(), 5000));
        detail.findViewById(R.id.tv_order_cancel).performClick();
        tapInDialog("确认取消");
        assertTrue(toast("订单取消成功"));
        // Back returns to main while it stays resumed, so the row is still shown: the order list
        // has not reloaded yet.
        detail.findViewById(R.id.rl_back).performClick();

        assertNotNull(row(main, "CS-A101"));
        // Only switching away from the orders tab and back reloads the list, and the order
        // cancelled in the detail screen then drops out.
        tab(main, 0);
        tab(main, 2);
        assertTrue(Wait.until(() -> row(main, "CS-A101") == null, 5000));
    }
}
