package com.draratra.xiaoxiangPassenger.mode.event;

/**
 * Carries a single real-name payment flag, set in the constructor and changeable through
 * setRealPay.
 */
public class RealNamePayEvent {
    private  boolean isRealPay;

    public RealNamePayEvent(boolean isRealPay) {
        this.isRealPay = isRealPay;
    }

    public boolean isRealPay() {
        return isRealPay;
    }

    public void setRealPay(boolean realPay) {
        isRealPay = realPay;
    }
}
