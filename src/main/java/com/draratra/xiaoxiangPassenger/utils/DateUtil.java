/*
 * Compares two date-time strings of the form yyyy-MM-dd HH:mm:ss by their parsed millisecond
 * values.
 */
package com.draratra.xiaoxiangPassenger.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期、时间处理类
 */
public final class DateUtil {

    private SimpleDateFormat simpleDateFormat = null;

    /**
     * Returns true when secondTime is at or after firstTime, so two equal strings give a
     * difference of 0 and true. If either string fails to parse, the exception is printed and the
     * result stays false.
     */
    public static boolean isNotBefore(String firstTime, String secondTime) {
        SimpleDateFormat firstFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean isLater = false;
        try {
            Date parseFirst = firstFormat.parse(firstTime);
            if (firstFormat.parse(secondTime).getTime() - parseFirst.getTime() < 0) {
                isLater = false;
            } else {
                isLater = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (isLater) {
            return true;
        } else {
            return false;
        }
    }
}
