package com.draratra.xiaoxiangPassenger.beans;

/**
 * Event telling the ride screen whether to show its locate button.
 */
public class IsShowLocation {
    private boolean show;

    public IsShowLocation(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
