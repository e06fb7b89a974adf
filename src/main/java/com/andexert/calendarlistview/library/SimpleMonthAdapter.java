package com.andexert.calendarlistview.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * One row per month: a "yyyy年M月" title and a 7-column grid of day cells. Each cell is a
 * TextView whose text starts with the day number, followed by the day's price (or "已租").
 * The first tap picks check-in, the second check-out; a tap on or before check-in starts over.
 * A taken day can be the check-out, since its night is not booked.
 */
public class SimpleMonthAdapter extends BaseAdapter {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_SELECTED = Color.parseColor("#FF8A00");
    private static final int COLOR_RANGE = Color.parseColor("#FFE8CC");

    private final Context mContext;
    private final DatePickerController mController;
    private final int mFirstYear;
    private final int mFirstMonth;
    private final int mMonthCount;
    private final int mTodayKey;
    private final int mLastKey;
    private final List<String> mNotBookingList;
    private final HashMap<String, RoomPrice> mRoomPrices;
    private final SelectedDays<CalendarDay> mSelectedDays = new SelectedDays<CalendarDay>();

    public SimpleMonthAdapter(Context context, DatePickerController controller) {
        mContext = context;
        mController = controller;
        Calendar today = Calendar.getInstance();
        mFirstYear = today.get(Calendar.YEAR);
        mFirstMonth = today.get(Calendar.MONTH);
        mTodayKey = new CalendarDay(today).key();
        // Prices reach CalConst.MAX_DAYS ahead, so later days cannot be picked.
        Calendar last = (Calendar) today.clone();
        last.add(Calendar.DATE, CalConst.MAX_DAYS);
        mLastKey = new CalendarDay(last).key();
        mMonthCount = Math.max(1, (controller.getMaxYear() - mFirstYear) * 12 + (Calendar.DECEMBER - mFirstMonth) + 1);
        List<String> notBooking = controller.getNotBookingList();
        mNotBookingList = notBooking != null ? notBooking : new ArrayList<String>();
        HashMap<String, RoomPrice> prices = controller.getRoomPriceList();
        mRoomPrices = prices != null ? prices : new HashMap<String, RoomPrice>();
    }

    @Override
    public int getCount() {
        return mMonthCount;
    }

    /**
     * The first day of the month at this position.
     */
    @Override
    public CalendarDay getItem(int position) {
        int month = mFirstMonth + position;
        return new CalendarDay(mFirstYear + month / 12, month % 12, 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarDay first = getItem(position);
        LinearLayout month = new LinearLayout(mContext);
        month.setOrientation(LinearLayout.VERTICAL);
        month.setPadding(0, dp(8), 0, dp(8));

        TextView title = new TextView(mContext);
        title.setText(first.year + "年" + (first.month + 1) + "月");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(6), 0, dp(6));
        month.addView(title);

        LinearLayout week = newRow();
        for (String w : WEEK) {
            TextView tv = newCell();
            tv.setText(w);
            tv.setTextColor(Color.GRAY);
            week.addView(tv, cellParams(dp(28)));
        }
        month.addView(week);

        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(first.year, first.month, 1);
        int offset = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = CalendarUtils.getDaysInMonth(first.month, first.year);
        LinearLayout row = null;
        for (int i = 0; i < offset + days || i % 7 != 0; i++) {
            if (i % 7 == 0) {
                row = newRow();
                month.addView(row);
            }
            TextView cell = newCell();
            if (i >= offset && i < offset + days) {
                bindDay(cell, new CalendarDay(first.year, first.month, i - offset + 1));
            }
            row.addView(cell, cellParams(dp(52)));
        }
        return month;
    }

    private void bindDay(TextView cell, final CalendarDay day) {
        RoomPrice price = mRoomPrices.get(day.getPriceKey());
        String second = "";
        if (price != null && price.isTaken()) {
            second = "已租";
        } else if (price != null && price.getPrice() != null) {
            second = "￥" + price.getPrice();
        }
        cell.setText(second.length() > 0 ? day.day + "\n" + second : String.valueOf(day.day));

        boolean enabled = isSelectable(day, price);
        cell.setEnabled(enabled);
        int key = day.key();
        CalendarDay in = mSelectedDays.getFirst();
        CalendarDay out = mSelectedDays.getLast();
        if ((in != null && in.key() == key) || (out != null && out.key() == key)) {
            cell.setBackgroundColor(COLOR_SELECTED);
            cell.setTextColor(Color.WHITE);
        } else if (in != null && out != null && key > in.key() && key < out.key()) {
            cell.setBackgroundColor(COLOR_RANGE);
            cell.setTextColor(Color.BLACK);
        } else {
            cell.setTextColor(enabled ? Color.BLACK : Color.LTGRAY);
        }
        if (enabled) {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayTapped(day);
                }
            });
        }
    }

    private boolean isSelectable(CalendarDay day, RoomPrice price) {
        int key = day.key();
        CalendarDay in = mSelectedDays.getFirst();
        boolean checkout = in != null && mSelectedDays.getLast() == null && key > in.key();
        return key >= mTodayKey && key <= mLastKey
                && (checkout || !mNotBookingList.contains(day.toString())
                && !(price != null && price.isTaken()));
    }

    void onDayTapped(CalendarDay day) {
        CalendarDay in = mSelectedDays.getFirst();
        if (in == null || mSelectedDays.getLast() != null || day.key() <= in.key()) {
            mSelectedDays.setFirst(day);
            mSelectedDays.setLast(null);
        } else {
            mSelectedDays.setLast(day);
        }
        mController.onDayOfMonthSelected(day.year, day.month, day.day);
        mController.onDateRangeSelected(mSelectedDays);
        notifyDataSetChanged();
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private TextView newCell() {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return tv;
    }

    private LinearLayout.LayoutParams cellParams(int height) {
        return new LinearLayout.LayoutParams(0, height, 1);
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A day; month is zero-based as in Calendar.
     */
    public static class CalendarDay {
        public int year;
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public CalendarDay(Calendar calendar) {
            this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        int key() {
            return year * 10000 + month * 100 + day;
        }

        /**
         * "yyyyMMdd", the key of the controller's price map.
         */
        public String getPriceKey() {
            return CalendarUtils.getYMD(year, month, day, "");
        }

        /**
         * "yyyy-MM-dd".
         */
        @Override
        public String toString() {
            return CalendarUtils.getYMD(year, month, day, CalConst.SEG_XIAN);
        }
    }

    public static class SelectedDays<K> {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
