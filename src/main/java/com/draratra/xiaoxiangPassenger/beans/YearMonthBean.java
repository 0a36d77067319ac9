package com.draratra.xiaoxiangPassenger.beans;

/** A picked date (year, month, day as text) and, once chosen, its hour and minute. */
public class YearMonthBean {
    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;

    public YearMonthBean(String year, String month, String day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** From the time picker's labels ("14点", "5分"): the numbers. */
    public void setHourAndMinute(String hour, String minute) {
        this.hour = hour == null ? null : hour.replaceAll("\\D", "");
        this.minute = minute == null ? null : minute.replaceAll("\\D", "");
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
