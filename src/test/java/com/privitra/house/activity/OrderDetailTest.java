/*
 * Drives the order detail screen under Robolectric against the local test backend. Each test
 * resets the server, stores the seeded user, opens the orders tab through OrdersTest's helpers,
 * taps the row for a house code and follows the started OrderDetailActivity. It then clicks
 * cancel, early checkout, door password, dial or pay, and checks dialogs, toasts, status and
 * refund fields and started intents. The compensation tests go on into CompensateDetailActivity
 * and, for payment, through WXPayEntryActivity to BookPayResultActivity. Afterwards they ask the
 * server for the order's status. WXPayAnswer is put back to cancelled after every test, so the
 * paid answer one test sets does not carry over.
 */
package com.privitra.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privitra.house.PrivitraConst;
import com.privitra.house.R;
import com.privitra.house.Wait;
import com.privitra.house.api.TestBackend;
import com.privitra.house.fragment.OrdersTest;
import com.privitra.house.util.AppSpUtil;
import com.privitra.house.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXPayAnswer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The order detail, opened from a row of the orders tab, and the compensation detail opened from
 * its compensation block (order S100004, house CS-A108: 200.00 due, two photos).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderDetailTest {

    /**
     * Runs once per class. start() only starts a server when none is running, so every test class
     * shares one server.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void reset() throws Exception {
        // Restores the seeded orders, so a cancel or checkout done by one test does not change
        // what the next one sees.
        TestBackend.server().reset();
        // Writes the user straight into AppSpUtil, so the orders tab loads the list instead of
        // sending the app to login.
        TestBackend.loginSeedUser();
    }

    @After
    public void restorePay() {
        // compensationPaidThroughWeChat switches the answer to paid, and payHandsTheTradeToWeChat
        // expects the cancel toast, so the default is restored here.
        WXPayAnswer.cancelled();
        // A condition that is already true with a zero timeout just lets the main looper run once,
        // as StartTest's settle does for ButterKnife's click guard.
        Wait.until(() -> true, 0);
    }

    private static OrderDetailActivity openDetail(String code) {
        MainActivity main = OrdersTest.openOrders();
        OrdersTest.open(OrdersTest.row(main, code));
        OrderDetailActivity detail = Wait.follow(main, OrderDetailActivity.class);
        // The detail loads asynchronously, so this waits until the house code field ends with the
        // code. The field may carry text in front of it.
        assertTrue(Wait.until(() -> text(detail, R.id.tv_house_code).endsWith(code), 5000));
        return detail;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The amount in yuan that text names after words, e.g. "退还房费" in "…退还房费436.00元…". */
    private static String amount(String text, String words) {
        // words goes into the pattern unescaped, so it must hold no regex metacharacters. The
        // amount needs exactly two decimals, so "436.00元" matches and "436.5元" does not.
        Matcher m = Pattern.compile(words + "(\\d+\\.\\d\\d)元").matcher(text);
        // The whole text is the failure message, so a changed hint shows up in the test report.
        assertTrue(text, m.find());
        return m.group(1);
    }

    @Test
    public void cancelAfterHintShowsTheRefund() {
        OrderDetailActivity detail = openDetail("CS-B203");
        detail.findViewById(R.id.tv_order_cancel).performClick();
        assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() != null, 5000));
        // The refund is read from the hint before confirming, so the detail screen is later
        // checked against what the user was told.
        String refund = amount(OrdersTest.dialogText(), "退还房费");
        OrdersTest.tapInDialog("确认取消");
        assertTrue(OrdersTest.toast("订单取消成功"));
        assertTrue(Wait.until(() -> text(detail, R.id.tv_order_status).equals("退款处理中"), 5000));
        // The detail shows the same two-decimal number behind a "￥" sign, e.g. "￥436.00" for a
        // hint saying 436.00.
        assertEquals("￥" + refund, text(detail, R.id.tv_refund_money));
        assertFalse(detail.findViewById(R.id.tv_see_doorpwd).isShown());
        // Confirms that a successful cancel also sets the static PrivitraConst.ORDER_REFRESH flag.
        assertTrue(PrivitraConst.ORDER_REFRESH);
    }

    @Test
    public void checkoutEarlyAfterHintShowsTheRefund() {
        OrderDetailActivity detail = openDetail("CS-C305");
        detail.findViewById(R.id.tv_checkout_ahead).performClick();
        assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() != null, 5000));
        // For CS-C305 the checkout hint names the refund for two nights not yet stayed.
        String refund = amount(OrdersTest.dialogText(), "未入住的2晚房费");
        OrdersTest.tapInDialog("确认退房");
        assertTrue(OrdersTest.toast("退房成功"));
        assertTrue(Wait.until(() -> text(detail, R.id.tv_order_status).equals("已离开"), 5000));
        assertEquals("￥" + refund, text(detail, R.id.tv_refund_money));
        assertEquals("用户申请退款", text(detail, R.id.tv_refund_reason));
    }

    @Test
    public void lockPassword() {
        OrderDetailActivity detail = openDetail("CS-C305");
        detail.findViewById(R.id.tv_see_doorpwd).performClick();
        assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() != null, 5000));
        // The dialog text must start with exactly six digits and then a full-width comma.
        assertTrue(OrdersTest.dialogText(), OrdersTest.dialogText().matches("您的开锁密码为\\d{6}，.*"));
    }

    @Test
    public void callsTheMerchant() {
        OrderDetailActivity detail = openDetail("CS-C305");
        // The permission is granted before the click, so the dial path starts an ACTION_CALL
        // intent instead of asking.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.rl_dial_hotline).performClick();
        assertTrue(Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel://13900000012", call.getDataString());
    }

    @Test
    public void callWithoutPhonePermissionAsksForIt() {
        OrderDetailActivity detail = openDetail("CS-C305");
        detail.findViewById(R.id.rl_dial_hotline).performClick();
        assertTrue(OrdersTest.toast("请开启电话权限"));
        // With no permission there is a toast, and whatever the activity started next is not a
        // call.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void payHandsTheTradeToWeChat() {
        OrderDetailActivity detail = openDetail("CS-A101");
        detail.findViewById(R.id.tv_order_pay).performClick();
        assertTrue(Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
        // The extra must join three values with colons: the calling screen's name, the last trade
        // id the backend opened, and the order number S100001.
        assertEquals("OrderDetailActivity:" + TestBackend.server().lastTradeId() + ":S100001",
                shadowOf(detail).peekNextStartedActivity().getStringExtra("_wxapi_payresp_extdata"));
        // WXPayAnswer is still at its cancelled default here, so the pay entry reports a cancelled
        // payment.
        Wait.follow(detail, WXPayEntryActivity.class);
        assertTrue(OrdersTest.toast("微信支付：支付取消"));
    }

    @Test
    public void compensationBlockOpensTheDetailsAndPhotos() {
        OrderDetailActivity detail = openDetail("CS-A108");
        assertTrue(detail.findViewById(R.id.ll_compensate_info).isShown());
        assertEquals("￥200.00", text(detail, R.id.tv_compensate_fee));
        // Nothing has been paid yet, so the unpaid amount equals the whole 200.00 fee.
        assertEquals("￥200.00", text(detail, R.id.tv_compensate_nopay));
        assertFalse(detail.findViewById(R.id.ll_payed_deposit).isShown());
        assertTrue(detail.findViewById(R.id.tv_compensate_topay).isShown());

        CompensateDetailActivity comp = openCompensation(detail);
        assertEquals("赔付状态：审核通过，待赔付", text(comp, R.id.tv_status));
        assertEquals("总赔付额：200.00", text(comp, R.id.tv_total_fee));
        assertEquals("床单污损，茶几玻璃破裂", text(comp, R.id.tv_notes));
        assertEquals("待赔付额：￥200.00", text(comp, R.id.tv_compensate_nopay));
        View photos = comp.findViewById(R.id.mprv_pic);
        assertTrue(photos.isShown());
        // Counts ImageViews anywhere under the photo view, so extra wrapper layouts do not change
        // the count of two.
        assertEquals(2, images(photos));
    }

    /**
     * Counts ImageViews depth first. An ImageView counts as 1 and is not searched further. For any
     * other non-group view the loop condition fails at once, giving 0. Example: a group holding
     * two frames, each with one ImageView, gives 0 + 1 + 1 = 2.
     */
    private static int images(View v) {
        if (v instanceof ImageView) {
            return 1;
        }
        int n = 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += images(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    private static CompensateDetailActivity openCompensation(OrderDetailActivity detail) {
        detail.findViewById(R.id.ll_compensate_detail).performClick();
        CompensateDetailActivity comp = Wait.follow(detail, CompensateDetailActivity.class);
        // The order number field fills in only after the detail request returns, so this waits for
        // "订单号：S100004".
        assertTrue(Wait.until(() -> text(comp, R.id.tv_order_no).equals("订单号：S100004"), 5000));
        return comp;
    }

    @Test
    public void compensationPaidThroughWeChat() throws Exception {
        CompensateDetailActivity comp = openCompensation(openDetail("CS-A108"));
        // Set before the click, so WeChat's answer for this trade is a success.
        WXPayAnswer.paid();
        comp.findViewById(R.id.tv_compensate_topay).performClick();
        assertTrue(Wait.until(() -> shadowOf(comp).peekNextStartedActivity() != null, 5000));
        // Once the payment has started, the bottom pay bar is hidden.
        assertFalse(comp.findViewById(R.id.ll_bottom).isShown());
        // The backend is told the trade is paid before the pay entry is followed, so the result
        // screen and the later status query both see it settled.
        TestBackend.payLastTrade();
        WXPayEntryActivity wx = Wait.follow(comp, WXPayEntryActivity.class);
        assertTrue(Wait.until(() -> shadowOf(wx).peekNextStartedActivity() != null, 5000));
        BookPayResultActivity result = Wait.follow(wx, BookPayResultActivity.class);
        assertEquals("恭喜！", text(result, R.id.tv_result));
        assertTrue(OrdersTest.toast("微信支付：支付成功"));
        // The server now holds the order as settled.
        assertTrue(TestBackend.call("/order/getdetail?order_no=S100004&uid="
                + URLEncoder.encode(AppSpUtil.getUser().getUid(), "UTF-8")).contains("\"status_name\":\"已完成\""));
    }
}
