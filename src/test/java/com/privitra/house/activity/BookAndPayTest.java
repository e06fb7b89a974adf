/*
 * Walks the booking path from MainActivity's map tab through the house list and detail to
 * HouseBookActivity, picks nights in CheckTimeActivity's calendar dialog, submits to
 * HouseBookPayActivity and pays through WXPayEntryActivity. Expected prices are computed here from
 * the dates in use, so they hold on whatever weekday the suite runs, and orders are checked by
 * asking the stub backend for their detail. Each test resets the backend and logs in its seeded
 * user. WXPayAnswer decides whether the pay step succeeds and is set back to cancelled after each
 * test, so a test that needs payment calls paid() first.
 */
package com.privitra.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privitra.house.R;
import com.privitra.house.Wait;
import com.privitra.house.api.TestBackend;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.time.DayOfWeek;
import java.time.LocalDate;

/**
 * Booking house 1 (168 a night, 198 on Friday and Saturday; the seeded unpaid order S100001 holds
 * the nights today+10 and today+11) and house 2 (218, 258; S100002 holds today+3 and today+4):
 * dates in the price calendar, the order, WeChat pay.
 */
@RunWith(RobolectricTestRunner.class)
public class BookAndPayTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void seed() throws Exception {
        TestBackend.server().reset();
        TestBackend.loginSeedUser();
    }

    @After
    public void restorePay() {
        // A bound click leaves ButterKnife's click guard off until the main looper runs again.
        Wait.until(() -> true, 0);
        WXPayAnswer.cancelled();
    }

    @Test
    public void pickDatesShowsPricesAndTotal() {
        HouseBookActivity book = openBooking(1);
        CheckTimeActivity pick = openPicker(book);
        // Today+10 belongs to seeded order S100001, so its cell carries the taken label and is
        // disabled.
        TextView booked = cell(pick, 10);
        assertTrue(booked.getText().toString().endsWith("已租"));
        assertFalse(booked.isEnabled());
        BigDecimal total = BigDecimal.ZERO;
        for (int d = 1; d < 4; d++) {
            // A cell's text is the day number, a line break, then the price, so line [1] is the
            // price with its currency sign; nightPrice gives 198 on Friday and Saturday for house
            // 1, else 168.
            assertEquals("￥" + nightPrice(d, 168, 198), cell(pick, d).getText().toString().split("\n")[1]);
            total = total.add(nightPrice(d, 168, 198));
        }
        // Check-in today+1 and check-out today+4 are three nights, with the total summed above,
        // e.g. 168+168+198=534 when only today+3 is a Friday.
        choose(book, pick, 1, 4);
        assertEquals("共3晚 >", text(book, R.id.tv_days));
        assertEquals("￥" + total + "元", text(book, R.id.tv_price));
        // The check-in date is shown in ISO form with its dashes turned into dots.
        assertEquals(day(1).toString().replace('-', '.'), text(book, R.id.tv_checkin_time));

        // A stay may end on a taken day: house 2 from today+1 to today+3
        HouseBookActivity second = openBooking(2);
        // Check-out falls on today+3, held by S100002, yet only nights 1 and 2 are charged and the
        // stored order's checkout_time must be that day in ISO form.
        choose(second, openPicker(second), 1, 3);
        assertEquals("共2晚 >", text(second, R.id.tv_days));
        assertEquals("￥" + nightPrice(1, 218, 258).add(nightPrice(2, 218, 258)) + "元", text(second, R.id.tv_price));
        assertTrue(orderDetail(submit(second)).contains("\"checkout_time\":\"" + day(3) + "\""));
    }

    @Test
    public void rangeOverBookedNightIsRefused() {
        CheckTimeActivity pick = openPicker(openBooking(1));
        // Today+9 to today+12 spans the taken nights 10 and 11, so confirming must give the
        // refusal toast and leave the picker open.
        cell(pick, 9).performClick();
        cell(pick, 12).performClick();
        // The calendar is a dialog, so its confirm button is found through
        // ShadowDialog.getLatestDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(Wait.until(() -> "选择的日期段不能包含已租日期".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(pick.isFinishing());
    }

    @Test
    public void bookingWithoutDatesIsRefused() {
        HouseBookActivity book = openBooking(1);
        ((TextView) book.findViewById(R.id.et_user_name)).setText("李四");
        // A name but no dates must give a toast and start no activity.
        book.findViewById(R.id.tv_submit_order).performClick();
        assertTrue(Wait.until(() -> "请选择入住时段".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(shadowOf(book).getNextStartedActivity());
    }

    @Test
    public void bookAndPay() {
        // paid() makes the pay step report success for this test only; restorePay sets it back.
        WXPayAnswer.paid();
        HouseBookPayActivity pay = bookAndOpenPay();
        pay.findViewById(R.id.tv_pay).performClick();
        // The pay screen asks the backend first and starts the next activity only once the reply
        // arrives.
        assertTrue(Wait.until(() -> shadowOf(pay).peekNextStartedActivity() != null, 5000));
        // payLastTrade marks the newest trade paid at the backend, which the order status checked
        // below depends on.
        TestBackend.payLastTrade();
        WXPayEntryActivity wx = Wait.follow(pay, WXPayEntryActivity.class);
        assertTrue(Wait.until(() -> shadowOf(wx).peekNextStartedActivity() != null, 5000));
        BookPayResultActivity result = Wait.follow(wx, BookPayResultActivity.class);
        assertEquals("您的订单支付成功，可以进入订单详情页查看！", text(result, R.id.tv_tip));
        assertTrue(orderDetail(pay).contains("\"status_name\":\"待入住\""));
    }

    @Test
    public void cancelledPaymentLeavesOrderUnpaid() {
        HouseBookPayActivity pay = bookAndOpenPay();
        pay.findViewById(R.id.tv_pay).performClick();
        assertTrue(Wait.until(() -> shadowOf(pay).peekNextStartedActivity() != null, 5000));
        WXPayEntryActivity wx = Wait.follow(pay, WXPayEntryActivity.class);
        // Without paid() the pay answer stays cancelled: the entry activity toasts and finishes,
        // starts no result page, and the order stays unpaid.
        assertTrue(Wait.until(() -> "微信支付：支付取消".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(wx.isFinishing());
        assertNull(shadowOf(wx).getNextStartedActivity());
        assertTrue(orderDetail(pay).contains("\"status_name\":\"待支付\""));
    }

    /** Books today+1 to today+3 of house 1 for 李四 and follows to the pay screen, loaded. */
    private HouseBookPayActivity bookAndOpenPay() {
        HouseBookActivity book = openBooking(1);
        choose(book, openPicker(book), 1, 3);
        return submit(book);
    }

    /** Submits the chosen dates for 李四 and follows to the pay screen, loaded with their price. */
    private HouseBookPayActivity submit(HouseBookActivity book) {
        // The price is read before submitting so it can be compared with the fee the pay screen
        // loads.
        String price = text(book, R.id.tv_price);
        ((TextView) book.findViewById(R.id.et_user_name)).setText("李四");
        book.findViewById(R.id.tv_submit_order).performClick();
        assertTrue(Wait.until(() -> shadowOf(book).peekNextStartedActivity() != null, 5000));
        HouseBookPayActivity pay = Wait.follow(book, HouseBookPayActivity.class);
        assertTrue(Wait.until(() -> text(pay, R.id.tv_house_fee).length() > 0, 5000));
        // Strips the currency sign and unit from the booking price and the leading sign from the
        // fee, then compares as numbers, so 534 and 534.00 count as equal.
        assertEquals(0, new BigDecimal(price.replaceAll("[￥元]", "")).compareTo(
                new BigDecimal(text(pay, R.id.tv_house_fee).substring(1))));
        return pay;
    }

    /** From the start (map tab, its house list, the house at that row) to its booking screen. */
    private HouseBookActivity openBooking(int house) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ; // its permission request
        ((ViewGroup) main.findViewById(R.id.tl_main_bottom)).getChildAt(1).performClick();
        main.findViewById(R.id.ll_house_list).performClick();
        HouseListActivity houses = Wait.follow(main, HouseListActivity.class);
        final ListView list = houses.findViewById(R.id.xlistview);
        assertTrue(Wait.until(() -> list.getCount() > 2, 5000));
        // At least three rows must have loaded; the tap passes house as the row position with no
        // item view.
        list.performItemClick(null, house, 0);
        HouseDetailActivity detail = Wait.follow(houses, HouseDetailActivity.class);
        // The test waits for ll_operate to show before tapping the book button inside the detail.
        assertTrue(Wait.until(() -> detail.findViewById(R.id.ll_operate).getVisibility() == View.VISIBLE, 5000));
        detail.findViewById(R.id.ll_book_room).performClick();
        HouseBookActivity book = Wait.follow(detail, HouseBookActivity.class);
        assertTrue(Wait.until(() -> text(book, R.id.tv_house_title).length() > 0, 5000));
        return book;
    }

    private CheckTimeActivity openPicker(HouseBookActivity book) {
        book.findViewById(R.id.rl_checkin).performClick();
        return Wait.follow(book, CheckTimeActivity.class);
    }

    /** Taps today+in and today+out in the picker, confirms and hands the result back. */
    private void choose(HouseBookActivity book, CheckTimeActivity pick, int in, int out) {
        cell(pick, in).performClick();
        cell(pick, out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // A valid range finishes the picker at confirm; its result is handed back by hand because
        // Robolectric does not deliver it to book.
        assertTrue(pick.isFinishing());
        shadowOf(book).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    /** The picker's cell of today+days, as its month row draws it. */
    private TextView cell(CheckTimeActivity pick, int days) {
        ListView picker = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dayPickerView);
        LocalDate d = day(days), now = LocalDate.now();
        // The calendar has one row per month starting at the current one, so position is the month
        // offset: today+3 from 30 December is 2 January, (1)*12+1-12 = 1.
        int position = (d.getYear() - now.getYear()) * 12 + d.getMonthValue() - now.getMonthValue();
        // Asking the adapter for a fresh row, with no view to reuse, yields the cells as drawn
        // without the row being on screen.
        View month = picker.getAdapter().getView(position, null, picker);
        return find(month, String.valueOf(d.getDayOfMonth()));
    }

    private static TextView find(View v, String dayNumber) {
        // Matches on the first line of a cell's text, the day number; a text with no line break is
        // taken whole by split.
        if (v instanceof TextView && ((TextView) v).getText().toString().split("\n")[0].equals(dayNumber)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), dayNumber);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static LocalDate day(int days) {
        return LocalDate.now().plusDays(days);
    }

    private static BigDecimal nightPrice(int days, int weekday, int weekend) {
        DayOfWeek w = day(days).getDayOfWeek();
        // The weekday comes from today plus days, so which rate applies follows the date the suite
        // runs on.
        return BigDecimal.valueOf(w == DayOfWeek.FRIDAY || w == DayOfWeek.SATURDAY ? weekend : weekday);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The server's answer for the order the pay screen shows. */
    private static String orderDetail(HouseBookPayActivity pay) {
        try {
            // The pay screen shows the order number after a label prefix; removing it leaves the
            // bare number for the query.
            String no = text(pay, R.id.tv_orderid).replace("订单号：", "");
            return TestBackend.call("/order/getdetail?order_no=" + no + "&uid="
                    + URLEncoder.encode(AppSpUtil.getUser().getUid(), "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported by the platform, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
