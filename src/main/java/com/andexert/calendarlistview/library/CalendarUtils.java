/*
 * Static date helpers built on Calendar and SimpleDateFormat: month lengths, whole-day differences
 * between date strings or millisecond stamps, lists of consecutive day strings, zero-padded date
 * assembly, reformatting, and today or six-months-ahead strings. Each method creates its own
 * formatter, so calls share no state. Parse failures are printed and swallowed, so callers get a
 * fallback value (0, an empty list or the unchanged input) instead of an exception.
 */
package com.andexert.calendarlistview.library;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarUtils {

    /**
     * 获取月天数
     * @param month
     * @param year
     * @return
     */
    public static int getDaysInMonth(int month, int year) {
        // month is a zero-based Calendar constant (JANUARY is 0); any value outside 0 to 11
        // throws.
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                // Gregorian leap rule: 2024 and 2000 give 29, 1900 gives 28.
                return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }


    /**
     * 两个日期(yyyy-MM-dd)相差的天数
     */
    public static int difDays(String time1, String time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int day = 0;
        try {
            Date date1 = sdf.parse(time1);
            Date date2 = sdf.parse(time2);
            long diffMillis = date2.getTime() - date1.getTime();
            // Dividing by 86,400,000 ms truncates toward zero, so "2024-01-01" to "2024-01-31"
            // gives 30 and the reversed order gives -30; a parse failure leaves 0.
            day = (int) (diffMillis / (24 * 60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    public static int difDaysAbs(String time1, String time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int day = 0;
        try {
            Date date1 = sdf.parse(time1);
            Date date2 = sdf.parse(time2);
            long diffMillis = date2.getTime() - date1.getTime();
            day = (int) (diffMillis / (24 * 60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The sign is dropped, so argument order does not matter: both orders of the example above
        // give 30.
        return Math.abs(day);
    }

    public static int difDaysAbs(long time1, long time2) {
        long diffMillis = time2 - time1;
        // Inputs are epoch milliseconds and a partial day is dropped, so stamps 36 hours apart
        // give 1.
        int day = (int) (diffMillis / (24 * 60 * 60 * 1000));
        return Math.abs(day);
    }

    public static ArrayList<String> difDaysList(String time1, String time2){
        SimpleDateFormat format= new SimpleDateFormat("yyyyMMdd");
        ArrayList<String> list=new ArrayList<>();
        try {
            Date dateFrom=format.parse(time1);
            Date dateTo=format.parse(time2);
            Calendar cal=Calendar.getInstance();
            Date curDate=dateFrom;
            // The start day is included and the end day excluded: "20240101" to "20240104" yields
            // 20240101, 20240102, 20240103; an end not after the start yields an empty list.
            while(curDate.getTime()<dateTo.getTime()){
                list.add(format.format(curDate));
                cal.setTime(curDate);
                // Stepping through Calendar carries over month and year ends, so 20241231 is
                // followed by 20250101.
                cal.add(Calendar.DATE,1);
                curDate=cal.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 拼接年月日，月份从0开始
     */
    public static String getYMD(int year,int month,int day,String segChar){
        StringBuilder sb=new StringBuilder();
        sb.append(year+segChar);
        // Converts the zero-based month and pads month and day: (2024, 0, 5, "-") becomes
        // "2024-01-05"; the year is not padded.
        int curMonth=month+1;
        if(curMonth<10){
            sb.append(0);
        }
        sb.append(curMonth+segChar);
        if(day<10){
            sb.append(0);
        }
        sb.append(day);
        return sb.toString();
    }



    /**
     * 按格式重新格式化日期
     * @return
     */
    public static String getFromatDate(String format, String time) {
        if (TextUtils.isEmpty(format))format="yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Parsing and formatting with the same pattern normalizes the text, e.g. "2024-1-5"
            // becomes "2024-01-05"; on failure the input string is returned as given.
            Date date=sdf.parse(time);
            time = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    /**
     * 获得当前时间
     * @return
     */
    public static String getToady(String format) {
        // A null or empty format falls back to yyyy-MM-dd.
        if (TextUtils.isEmpty(format))format="yyyy-MM-dd";
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(calendar.getTime());
    }

    /**
     * 获得六个月后的时间
     * @return
     */
    public static String getNextSixMonth(String format) {
        if (TextUtils.isEmpty(format))format="yyyy-MM-dd";
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        // Calendar.add clamps the day to the target month's length, so August 31 becomes February
        // 28 or 29.
        calendar.add(Calendar.MONTH,6);
        return sdf.format(calendar.getTime());
    }

}
