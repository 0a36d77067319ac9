/** Stand-in for AMap navigation's TrafficFacilityInfo (com.autonavi.tbt): a traffic facility on the route; the stand-in reports none. */
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
