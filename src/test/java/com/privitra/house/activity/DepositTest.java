/*
 * Drives the deposit screens under Robolectric against the local test backend, reaching them by
 * tapping through MainActivity as a user would. Each test clears the backend first, then logs in
 * the seed user or registers a new one with newUser. openDeposit builds DepositActivity from the
 * intent MainActivity started and keeps its controller in deposit, so a test can pause and resume
 * the screen to make it load again. The recharge path goes through WXPayEntryActivity, whose
 * outcome is set with WXPayAnswer. The history test shrinks the shared PrivitraConst.PAGE_SIZE and
 * restores it in finally.
 */
package com.privitra.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privitra.house.PrivitraConst;
import com.privitra.house.R;
import com.privitra.house.Wait;
import com.privitra.house.api.TestBackend;
import com.privitra.house.model.User;
import com.privitra.house.model.deposit.DepositList;
import com.privitra.house.util.AppSpUtil;
import com.privitra.house.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXPayAnswer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The deposit wallet, opened from the mine tab: balance, refund, recharge through WeChat pay and
 * the history by page.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {
    /**
     * Controller of the screen openDeposit built last; tests call pause().resume() on it so the
     * screen fetches balance and state anew after the server has changed them.
     */
    private ActivityController<DepositActivity> deposit;

    @BeforeClass
    public static void startBackend() {
        // Runs once per class; the per-test state is cleared by resetServer instead.
        TestBackend.start();
    }

    @Before
    public void resetServer() throws Exception {
        // Wipes accounts, deposits and trades left by an earlier test, so phone numbers can be
        // registered again and balances start from the seed.
        TestBackend.server().reset();
    }

    @After
    public void restore() {
        // Puts the pay answer back to cancelled after every test; rechargeCancelledThenPaid relies
        // on that being the answer until it calls paid().
        WXPayAnswer.cancelled();
    }

    @Test
    public void showsBalanceAndRefusesRefundWhileOrdersRun() {
        // The seed user already holds 500.00 of deposit and has orders in progress, so the screen
        // offers a refund.
        TestBackend.loginSeedUser();
        DepositActivity screen = openDeposit();
        assertTrue(Wait.until(() -> "￥500.00元".equals(text(screen, R.id.tv_deposit)), 5000));
        assertEquals("退回押金", text(screen, R.id.tv_fund_operate));

        // The server turns the refund down while orders run, and the screen shows its message as a
        // toast.
        confirmRefund(screen);
        assertTrue(Wait.until(() -> "您有进行中的订单，暂不能退回押金".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void rechargeCancelledThenPaid() {
        // A new number has no deposit yet, so the screen asks for 500.00 and shows a balance of
        // 0.00.
        newUser("13900000077");
        DepositActivity screen = openDeposit();
        assertTrue(Wait.until(() -> "需充账户押金500.00元".equals(text(screen, R.id.tv_deposit_recharge)), 5000));
        assertEquals("0.00", text(screen, R.id.tv_money));
        screen.findViewById(R.id.tv_fund_operate).performClick();
        DepositRechargeActivity recharge = Wait.follow(screen, DepositRechargeActivity.class);
        assertEquals("500.00", text(recharge, R.id.tv_deposit_fee));

        recharge.findViewById(R.id.tv_fund_recharge).performClick();
        // The pay request answers asynchronously; wait until a start is queued before following
        // it, or Wait.follow could find nothing.
        assertTrue(Wait.until(() -> shadowOf(recharge).peekNextStartedActivity() != null, 5000));
        WXPayEntryActivity wx = Wait.follow(recharge, WXPayEntryActivity.class);
        assertTrue(Wait.until(() -> "微信支付：支付取消".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A cancelled payment closes only the pay entry screen; recharge stays open so the user
        // can try again.
        assertTrue(wx.isFinishing());
        assertFalse(recharge.isFinishing());

        WXPayAnswer.paid();
        recharge.findViewById(R.id.tv_fund_recharge).performClick();
        assertTrue(Wait.until(() -> shadowOf(recharge).peekNextStartedActivity() != null, 5000));
        // Marks the trade the server just created as paid, so the success the entry screen reports
        // matches the server's records.
        TestBackend.payLastTrade();
        WXPayEntryActivity paid = Wait.follow(recharge, WXPayEntryActivity.class);
        assertTrue(Wait.until(() -> "微信支付：支付成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(paid.isFinishing());
        // Success also closes the recharge screen.
        assertTrue(recharge.isFinishing());
        // Resume makes the deposit screen ask the server again, now showing the paid 500.00.
        deposit.pause().resume();
        assertTrue(Wait.until(() -> "￥500.00元".equals(text(screen, R.id.tv_deposit)), 5000));
    }

    @Test
    public void refundsAndListsHistoryByPage() throws Exception {
        // The uid goes into a query string, so it is URL-encoded.
        String uid = URLEncoder.encode(newUser("13900000078").getUid(), "UTF-8");
        // The deposit is added and paid straight on the backend, skipping the recharge screens, so
        // the refund test starts with a paid deposit.
        TestBackend.call("/order/adddeposit?pay_type=wechat&uid=" + uid);
        TestBackend.payLastTrade();
        DepositActivity screen = openDeposit();
        assertTrue(Wait.until(() -> "退回押金".equals(text(screen, R.id.tv_fund_operate)), 5000));

        confirmRefund(screen);
        assertTrue(Wait.until(() -> "已提交处理".equals(ShadowToast.getTextOfLatestToast()), 5000));
        deposit.pause().resume();
        assertTrue(Wait.until(() -> "需充账户押金500.00元".equals(text(screen, R.id.tv_deposit_recharge)), 5000));
        // After the refund is accepted the screen asks for a recharge again while
        // tv_deposit_loading is shown.
        assertTrue(screen.findViewById(R.id.tv_deposit_loading).isShown());

        int pageSize = PrivitraConst.PAGE_SIZE;
        // With one row per page, the refund and the earlier recharge arrive as two pages, which
        // exercises 加载更多; the field is static, so finally puts it back for later tests.
        PrivitraConst.PAGE_SIZE = 1;
        try {
            screen.findViewById(R.id.tv_head_right_txt).performClick();
            DepositListActivity history = Wait.follow(screen, DepositListActivity.class);
            ListView list = (ListView) history.findViewById(R.id.xlistview);
            // The newest trade, the refund, fills the first page alone.
            assertTrue(Wait.until(() -> rows(list).equals("退回押金 -500.00,"), 5000));
            loadMore(list);
            // The second page is appended below, not swapped in.
            assertTrue(Wait.until(() -> rows(list).equals("退回押金 -500.00,充值押金 +500.00,"), 5000));
        } finally {
            PrivitraConst.PAGE_SIZE = pageSize;
        }
    }

    /** Starts the app, taps the mine tab and 我的押金. */
    private DepositActivity openDeposit() {
        // Child 3 of the bottom bar is the mine tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tl_main_bottom)).getChildAt(3).performClick();
        main.findViewById(R.id.rl_mine_deposit).performClick();
        // Runs the work the clicks posted, so the start of DepositActivity is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DepositActivity.class.getName(), intent.getComponent().getClassName());
        // Drops the permission request MainActivity started, so the next started screen is ours.
        shadowOf(main).clearNextStartedActivities();
        // Robolectric does not launch started activities itself, so the screen is built from the
        // recorded intent.
        deposit = Robolectric.buildActivity(DepositActivity.class, intent).setup();
        return deposit.get();
    }

    /** Taps 退回押金 and the dialog's 确定. */
    private static void confirmRefund(DepositActivity screen) {
        screen.findViewById(R.id.tv_fund_operate).performClick();
        // The dialog's cancel view carries the 确定 label.
        TextView confirm = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
    }

    /** Registers phone on the server (as the sign-up screen would) and stores it as logged in. */
    private static User newUser(String phone) {
        // Sign-up needs a code: ask the server to send one, then read it back from the test server
        // by phone and type.
        TestBackend.call("/sms/send?sms_type=1&phone=" + phone);
        String code = TestBackend.server().smsCode(phone, "1");
        String reply = TestBackend.call("/user/register?password=pass123&phone=" + phone + "&smscode=" + code);
        // Pulls the digits of "uid" out of the JSON reply; the assert prints the reply if it is
        // missing.
        Matcher uid = Pattern.compile("\"uid\":\"(\\d+)\"").matcher(reply);
        assertTrue(reply, uid.find());
        User user = new User();
        user.setUid(uid.group(1));
        user.setPhone(phone);
        user.setUsername(phone);
        AppSpUtil.saveUser(user);
        // Returns what AppSpUtil reads back, so the test holds the user in the stored form the app
        // sees.
        return AppSpUtil.getUser();
    }

    /** Scrolls to the end of the list and taps 加载更多. */
    private static void loadMore(ListView list) {
        // Scrolling by the list's full height brings the footer into view so its text can be
        // found.
        list.scrollListBy(list.getHeight());
        assertTrue(Wait.until(() -> Wait.findText(list, "加载更多") != null, 5000));
        Wait.findText(list, "加载更多").performClick();
    }

    /**
     * Joins each DepositList row as name, space, price and a comma, skipping any other item; the
     * refund and recharge rows give "退回押金 -500.00,充值押金 +500.00,".
     */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof DepositList) {
                sb.append(((DepositList) item).getTrade_type_name()).append(' ').append(((DepositList) item).getPrice()).append(',');
            }
        }
        return sb.toString();
    }

    private static String text(Activity activity, int id) {
        // Reads a view's text by id; the view must be a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
