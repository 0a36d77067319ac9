package com.draratra.xiaoxiangPassenger.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates as the order screens show and send them: "yyyy-MM" months, second timestamps, and the
 * reservation picker's "MM月dd日 EEE,H点,m分" texts.
 */
public final class DateUtils {
    private static final Pattern PICKER_TIME = Pattern.compile("(\\d{1,2})月(\\d{1,2})日[^,]*,\\s*(\\d{1,2})点,\\s*(\\d{1,2})分");

    /** A time in epoch seconds as "yyyy-MM-dd HH:mm". */
    public static String formatTimestamp(int seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
    }

    public static String getCurrentYearMonth() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    /** "yyyy-MM" of the month before the given one; the text itself when it is no such month. */
    public static String getPreviousMonth(String yearMonth) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(yearMonth));
            calendar.add(Calendar.MONTH, -1);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return yearMonth;
        }
    }

    /** The text of the button that loads the month before the given one: "查看M月以前的订单". */
    public static String getMonthOrderLabel(String yearMonth) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM").parse(yearMonth));
            return "查看" + (calendar.get(Calendar.MONTH) + 1) + "月以前的订单";
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Epoch milliseconds of a picker text such as "06月01日 周六,9点,30分", or -1 when it has no
     * such time. The year is the current one, or the next when the month has already passed.
     */
    public static long parseMonthDayTime(String text) {
        if (text == null) {
            return -1;
        }
        Matcher m = PICKER_TIME.matcher(text.trim());
        if (!m.find()) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        int month = Integer.parseInt(m.group(1)) - 1;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(now.get(Calendar.YEAR) + (month < now.get(Calendar.MONTH) ? 1 : 0), month,
                Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
        return calendar.getTimeInMillis();
    }

    public static boolean isFutureTime(long millis) {
        return millis > System.currentTimeMillis();
    }
}
