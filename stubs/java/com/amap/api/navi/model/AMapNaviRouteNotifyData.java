/** Stand-in for AMap navigation's AMapNaviRouteNotifyData (com.amap.api.navi.model): guidance data the stand-in's navigation never reports. */
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
    private AMapNaviRouteNotifyData() {
    }
}
