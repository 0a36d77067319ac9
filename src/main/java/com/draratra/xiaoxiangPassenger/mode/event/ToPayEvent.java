package com.draratra.xiaoxiangPassenger.mode.event;

/**
 * Event telling the pay screens the outcome of a WeChat payment.
 */
public class ToPayEvent {
    private boolean pay;

    public ToPayEvent(boolean pay) {
        this.pay = pay;
    }

    public boolean isPay() {
        return pay;
    }
}
