package com.draratra.xiaoxiangPassenger.beans;

/**
 * Event telling the ride screen whether to show its back button.
 */
public class IsShowBackButton {
    private boolean show;

    public IsShowBackButton(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
