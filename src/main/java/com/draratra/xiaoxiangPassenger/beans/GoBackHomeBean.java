package com.draratra.xiaoxiangPassenger.beans;

/**
 * Event asking the ride screen to go back to the home screen.
 */
public class GoBackHomeBean {
    private boolean goHome;

    public GoBackHomeBean(boolean goHome) {
        this.goHome = goHome;
    }
}
