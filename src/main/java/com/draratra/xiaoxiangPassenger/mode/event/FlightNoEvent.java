/*
 * Pairs a flight flag with a YearMonthBean in one object; both are given at construction and each
 * can be read or replaced on its own, with no check tying them together.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

import com.draratra.xiaoxiangPassenger.beans.YearMonthBean;

public class FlightNoEvent {


    private boolean isFlight;

    private YearMonthBean yearMonthBean;

    public FlightNoEvent(boolean isFlight, YearMonthBean yearMonthBean) {
        this.isFlight = isFlight;
        this.yearMonthBean = yearMonthBean;
    }

    public boolean isFlight() {
        return isFlight;
    }

    public void setFlight(boolean flight) {
        isFlight = flight;
    }

    public YearMonthBean getYearMonthBean() {
        return yearMonthBean;
    }

    public void setYearMonthBean(YearMonthBean yearMonthBean) {
        this.yearMonthBean = yearMonthBean;
    }
}
