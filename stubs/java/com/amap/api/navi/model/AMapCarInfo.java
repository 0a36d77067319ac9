/** Stand-in for AMap navigation's AMapCarInfo (com.amap.api.navi.model): the car routed, which the stand-in's routes ignore. */
package com.amap.api.navi.model;

public class AMapCarInfo {
    public void setRestriction(boolean restriction) {
    }
}
