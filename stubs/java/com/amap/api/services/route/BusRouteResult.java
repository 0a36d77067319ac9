/** Stand-in for AMap search's BusRouteResult (com.amap.api.services.route): the code plans no such routes. */
package com.amap.api.services.route;

public class BusRouteResult {
    private BusRouteResult() {
    }
}
