/** Stand-in for AMap navigation's AMapNaviView (com.amap.api.navi): a plain FrameLayout; it draws no navigation map. */
package com.amap.api.navi;

import android.content.Context;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
    public AMapNaviView(Context context) {
        super(context);
    }
}
