/*
 * Holds shared date constants; MAX_DAYS is the absolute day count from today to six months ahead,
 * computed once when the class loads.
 */
package com.andexert.calendarlistview.library;

public final class CalConst {
    public static String SEG_XIAN="-";
    public static int MAX_DAYS= CalendarUtils.difDaysAbs(CalendarUtils.getToady(""),
            CalendarUtils.getNextSixMonth(""));
}
