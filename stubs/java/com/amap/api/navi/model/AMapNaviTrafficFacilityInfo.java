/** Stand-in for AMap navigation's AMapNaviTrafficFacilityInfo (com.amap.api.navi.model): guidance data the stand-in's navigation never reports. */
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
    private AMapNaviTrafficFacilityInfo() {
    }
}
