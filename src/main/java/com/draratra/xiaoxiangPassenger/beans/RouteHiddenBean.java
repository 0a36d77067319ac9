package com.draratra.xiaoxiangPassenger.beans;

/**
 * Event telling other screens whether the route chooser is hidden.
 */
public class RouteHiddenBean {
    public RouteHiddenBean(boolean hidden) {
    }
}
