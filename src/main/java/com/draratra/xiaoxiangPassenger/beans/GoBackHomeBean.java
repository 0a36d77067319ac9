package com.draratra.xiaoxiangPassenger.beans;

/**
 * Event asking the ride screen to go back to the home screen.
 */
public class GoBackHomeBean {
    public GoBackHomeBean(boolean goHome) {
    }
}
