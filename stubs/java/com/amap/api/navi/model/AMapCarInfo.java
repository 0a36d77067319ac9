/** Stand-in for AMap navigation's AMapCarInfo (com.amap.api.navi.model): the car routed, kept. */
package com.amap.api.navi.model;

public class AMapCarInfo {
    private boolean restriction;

    public void setRestriction(boolean restriction) {
        this.restriction = restriction;
    }
}
