package com.andexert.calendarlistview.library;

import java.util.HashMap;
import java.util.List;

/**
 * Supplies the picker's limits and prices, and receives the picks.
 */
public interface DatePickerController {
    /**
     * Months are shown up to December of this year.
     */
    int getMaxYear();

    /**
     * Days ("yyyy-MM-dd") that cannot be picked.
     */
    List<String> getNotBookingList();

    /**
     * Price and state per day, keyed "yyyyMMdd".
     */
    HashMap<String, RoomPrice> getRoomPriceList();

    /**
     * Called for each pick; month is zero-based as in Calendar.
     */
    void onDayOfMonthSelected(int year, int month, int day);

    /**
     * Called after each pick; getLast() is null until the check-out day is picked.
     */
    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
