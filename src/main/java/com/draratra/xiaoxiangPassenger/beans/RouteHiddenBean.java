package com.draratra.xiaoxiangPassenger.beans;

/**
 * Event telling other screens whether the route chooser is hidden.
 */
public class RouteHiddenBean {
    private boolean hidden;

    public RouteHiddenBean(boolean hidden) {
        this.hidden = hidden;
    }
}
