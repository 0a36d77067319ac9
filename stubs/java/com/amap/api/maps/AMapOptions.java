/** Stand-in for AMap's AMapOptions (com.amap.api.maps): the logo position constant the code uses. */
package com.amap.api.maps;

public final class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;

    private AMapOptions() {
    }
}
