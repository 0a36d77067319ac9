/** Stand-in for AMap navigation's AMapNaviCross (com.amap.api.navi.model): guidance data the stand-in's navigation never reports. */
package com.amap.api.navi.model;

public class AMapNaviCross {
    private AMapNaviCross() {
    }
}
