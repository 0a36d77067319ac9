/** Stand-in for AMap search's RideRouteResult (com.amap.api.services.route): the code plans no such routes. */
package com.amap.api.services.route;

public class RideRouteResult {
    private RideRouteResult() {
    }
}
