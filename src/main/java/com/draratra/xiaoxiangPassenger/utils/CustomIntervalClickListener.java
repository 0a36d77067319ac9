package com.draratra.xiaoxiangPassenger.utils;

/**
 * Lets a click through only when the given interval (ms) has passed since the last one let through.
 */
public class CustomIntervalClickListener {
    private final int interval;
    private long lastClickTime;

    public CustomIntervalClickListener(int interval) {
        this.interval = interval;
    }

    public boolean canClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
