/** Stand-in for AMap search's WalkRouteResult (com.amap.api.services.route): the code plans no such routes. */
package com.amap.api.services.route;

public class WalkRouteResult {
    private WalkRouteResult() {
    }
}
