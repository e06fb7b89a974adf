/*
 * Shows a full-screen, non-cancelable dialog holding a range calendar for one house, and returns
 * the chosen stay to the caller as result extras. The DayPickerView calls back into the controller
 * methods here: getNotBookingList and getRoomPriceList build their data from the House passed in
 * the intent, and onDateRangeSelected records an ordered check-in and check-out pair. confirm then
 * rejects ranges that cover a booked date, adds up the nightly prices, and finishes with
 * RESULT_OK.
 */
package com.privitra.house.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.andexert.calendarlistview.library.CalendarUtils;
import com.andexert.calendarlistview.library.DatePickerController;
import com.andexert.calendarlistview.library.DayPickerView;
import com.andexert.calendarlistview.library.RoomPrice;
import com.andexert.calendarlistview.library.SimpleMonthAdapter;
import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.model.house.House;
import com.privitra.house.model.house.HouseCheckin;
import com.privitra.house.model.order.OrderCalendar;
import com.privitra.house.util.DoubleUtil;
import com.privitra.house.util.ToastUtil;
import com.privitra.house.util.PrivitraLogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/*
 * 入住时间 选择
 * 
 * */
public class CheckTimeActivity extends BaseActivity implements DatePickerController{
    public static final String INTENT_KEY_DAYS = "days";
    public static final String INTENT_KEY_TOTAL_PRICE = "totalPrice";
    public static final String INTENT_KEY_CHECKIN_TIME = "inTime";
    public static final String INTENT_KEY_CHECKOUT_TIME = "outTime";

    /**
     * Holds the whole picker UI; every view field below is looked up in this dialog's layout
     * rather than the activity's own layout.
     */
    private Dialog mDialog;
    private House mHouse;

    TextView tv_in_time;
    TextView tv_out_time;
    TextView tv_days;
    DayPickerView dayPickerView;
    TextView tv_back;
    TextView tv_confirm;

    private String checkinTime = "";
    private String checkoutTime = "";

    /**
     * Set only by getNotBookingList, and confirm iterates over it, so the picker must have asked
     * for the booked dates before confirm runs.
     */
    private ArrayList<String> notBookingList;

    @Override
    protected int getLayoutId() {
        return R.layout.act_check_time;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must come before setController, because dayPickerView is only assigned while the dialog
        // layout is inflated.
        showAlertDialog();
        // The House read here is what both getNotBookingList and getRoomPriceList build their data
        // from.
        mHouse = (House) getIntent().getSerializableExtra(PrivitraConst.kModel);
        dayPickerView.setController(this);
    }

    private void showAlertDialog() {
        mDialog = new Dialog(this, R.style.DialogTheme);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_check_time, null);
        tv_in_time = (TextView) layout.findViewById(R.id.tv_in_time);
        tv_out_time = (TextView) layout.findViewById(R.id.tv_out_time);
        tv_days = (TextView) layout.findViewById(R.id.tv_days);
        dayPickerView = (DayPickerView) layout.findViewById(R.id.dayPickerView);
        tv_back = (TextView) layout.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Passing 0 for both animations closes the screen without a transition, matching
                // the confirm path.
                overridePendingTransition(0, 0);
            }
        });
        tv_confirm = (TextView) layout.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        // With cancel disabled, the back key and taps outside do not close the dialog, so the user
        // leaves only through the back or confirm buttons.
        mDialog.setCancelable(false);
        mDialog.setContentView(layout);
        mDialog.getWindow().setWindowAnimations(R.style.DialogAnim);
        mDialog.show();
        // Stretches the dialog window to fill the whole screen in both directions.
        mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void doRequest(int requestCode) {
    }

    @Override
    public int getMaxYear() {
        // The picker offers dates up to the end of next calendar year.
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    @Override
    public List<String> getNotBookingList() {
        // Rebuilt on every call, so confirm always checks against the most recent list handed to
        // the picker.
        notBookingList = new ArrayList<>();
        ArrayList<HouseCheckin> checkinList = (ArrayList<HouseCheckin>) mHouse.getCheck_in_list();
        if (checkinList != null && checkinList.size() > 0) {
            for (HouseCheckin checkin : checkinList) {
                // Collects only the date string of each check-in record; an absent or empty list
                // gives no blocked dates.
                notBookingList.add(checkin.getDate());
            }
        }
        return notBookingList;
    }

    @Override
    public HashMap<String, RoomPrice> getRoomPriceList() {
        HashMap<String, RoomPrice> roomPriceMap = new HashMap<String, RoomPrice>();
        ArrayList<OrderCalendar> orderCalendarList = (ArrayList<OrderCalendar>) mHouse.getOrder_calendar();
        // Each order-calendar entry becomes one RoomPrice carrying its price, rented flag and
        // reserved flag.
        for (OrderCalendar entry : orderCalendarList) {
            RoomPrice roomPrice = new RoomPrice();
            roomPrice.setPrice(entry.getPrice());
            roomPrice.setDate(entry.getDate());
            roomPrice.setIs_rent(entry.getIs_rent());
            roomPrice.setIs_reserved(entry.getIs_reserved());
            // Keyed by the entry's date string; if two entries share a date, the later one
            // replaces the earlier.
            roomPriceMap.put(entry.getDate(), roomPrice);
        }

        return roomPriceMap;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        PrivitraLogUtil.d("Day Selected：" + day + " / " + month + " / " + year);
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        // Until both ends are picked, both times are cleared, so confirm will refuse the
        // selection.
        if (selectedDays.getFirst() == null || selectedDays.getLast() == null) {
            checkinTime = "";
            checkoutTime = "";
            return;
        }
        PrivitraLogUtil.d("Date range Selected：" + selectedDays.getFirst().toString() + " --> " + selectedDays.getLast().toString());
        checkinTime = selectedDays.getFirst().toString();
        checkoutTime = selectedDays.getLast().toString();
        int days = CalendarUtils.difDays(checkinTime, checkoutTime);
        // A negative count means the first tap was later than the second; swapping keeps
        // checkinTime as the earlier date.
        if (days < 0) {
            // 调换开始和结束时间
            String tempTime = checkinTime;
            checkinTime = checkoutTime;
            checkoutTime = tempTime;
        }
        // Drops the first five characters of each date string for display.
        tv_in_time.setText(checkinTime.substring(5));
        tv_out_time.setText(checkoutTime.substring(5));
        // Shown with abs because days was measured before the swap; picking the later day first
        // still gives a positive number of nights.
        tv_days.setText("共" + Math.abs(days) + "晚");
    }

    // 确定
    void confirm() {
        if (TextUtils.isEmpty(checkinTime) || TextUtils.isEmpty(checkoutTime)) {
            ToastUtil.showToast("请选择入住和离开时间");
            return;
        }
        // 判断：选择的时间段是否包含已租日期
        boolean isOk = true;
        for (String notBookingDate : notBookingList) {
            // A booked date blocks the range when it falls from check-in up to, but not including,
            // check-out; for a stay from day 3 to day 5, a booked day 4 blocks it, while a booked
            // day 5 does not, since guests leave that day.
            if (CalendarUtils.difDays(checkinTime, notBookingDate) >= 0 && CalendarUtils.difDays(notBookingDate, checkoutTime) > 0) {
                isOk = false;
                break;
            }
        }
        if (!isOk) {
            ToastUtil.showToast("选择的日期段不能包含已租日期");
            return;
        }

        // 计算总天数
        ArrayList<String> difDays = CalendarUtils.difDaysList(checkinTime.replaceAll("-", ""), checkoutTime.replaceAll("-", ""));
        String days = "" + difDays.size();
        // 计算总价格
        HashMap<String, RoomPrice> roomPriceMap = getRoomPriceList();
        // The running total is kept as a string and passed through DoubleUtil.add, starting from
        // zero.
        String totalPrice = "0.00";
        for (String key : difDays) {
            // Each night's date is looked up in the map built from the order calendar, so those
            // keys must use the same date form that difDaysList returns.
            RoomPrice roomPrice = roomPriceMap.get(key);
            totalPrice = "" + DoubleUtil.add(totalPrice, roomPrice.getPrice());
        }
        Intent intent = new Intent();
        intent.putExtra(INTENT_KEY_CHECKIN_TIME, checkinTime);
        intent.putExtra(INTENT_KEY_CHECKOUT_TIME, checkoutTime);
        intent.putExtra(INTENT_KEY_DAYS, days);
        intent.putExtra(INTENT_KEY_TOTAL_PRICE, totalPrice);
        // All four extras are strings, read back through the INTENT_KEY constants.
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // The picker's dialog goes with the screen.
        mDialog.dismiss();
        super.onDestroy();
    }
}
