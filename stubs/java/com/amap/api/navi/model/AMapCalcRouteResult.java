/** Stand-in for AMap navigation's AMapCalcRouteResult (com.amap.api.navi.model): the outcome of a route calculation. */
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    public AMapCalcRouteResult() {
    }
}
