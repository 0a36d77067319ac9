/** Stand-in for AMap's IPoint (com.autonavi.amap.mapcore): a marker's point, here its screen pixel. */
package com.autonavi.amap.mapcore;

import android.graphics.Point;

public class IPoint extends Point {
    public IPoint(int x, int y) {
        super(x, y);
    }
}
