/** Stand-in for AMap navigation's AMapNaviOnlineCarHailingType (com.amap.api.navi.enums): the ride-hailing leg being driven. */
package com.amap.api.navi.enums;

public enum AMapNaviOnlineCarHailingType {
    TRANSPORT
}
