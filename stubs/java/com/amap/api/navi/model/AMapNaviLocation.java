/** Stand-in for AMap navigation's AMapNaviLocation (com.amap.api.navi.model): a location fix during navigation (the code reads none of it). */
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
