/*
 * Frames an AMap camera so that a start and an end point both fit on screen, with left and right
 * margins from dimension resources and top and bottom margins derived from the screen height.
 * moveToBounds jumps there at once, while animateToBounds animates and passes its callback to the
 * map.
 */
package com.draratra.xiaoxiangPassenger.taxi.map;

import android.util.DisplayMetrics;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;

/**
 * 相机更新工具类
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * 移动到指定区域
     *
     * @param map   地图
     * @param start 起点
     * @param end   终点
     */
    public static void moveToBounds(AMap map, LatLng start, LatLng end) {
        if (map == null) {
            return;
        }

        // Any Throwable from the resource lookups, the bounds builder or the camera call is
        // swallowed, so a failure simply leaves the camera where it was.
        try {
            int rightPadding = (int) MyApplication.getApp().getResources()
                    .getDimension(R.dimen.dp_110);
            int leftPadding = (int) MyApplication.getApp().getResources()
                    .getDimension(R.dimen.dp_65);
            DisplayMetrics adm = MyApplication.getApp().getResources()
                    .getDisplayMetrics();
            // Top and bottom margins are three and five twelfths of the screen height: on a 1920
            // px tall screen cameraTop is 160, giving 480 px above and 800 px below, so the two
            // points sit above the vertical centre.
            int cameraTop = adm.heightPixels / 12;
            int cameraRight = adm.widthPixels;
            LatLngBounds.Builder builder = LatLngBounds.builder();
            builder.include(start);
            builder.include(end);
            // After the bounds come left, right, top and bottom padding in pixels, so dp_65 pads
            // the left side and dp_110 the right.
            map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                    leftPadding, rightPadding, cameraTop * 3, cameraTop * 5));
        } catch (Throwable ignored) {
        }
    }

    /**
     * 地图动画移动到指定区域
     *
     * @param map   地图
     * @param start 起点
     * @param end   终点
     */
    public static void animateToBounds(AMap map, LatLng start, LatLng end, AMap.CancelableCallback callback) {
        // With no map the method returns before animating, so the callback is never invoked.
        if (map == null) {
            return;
        }

        try {
            int rightPadding = (int) MyApplication.getApp().getResources()
                    .getDimension(R.dimen.dp_110);
            int leftPadding = (int) MyApplication.getApp().getResources()
                    .getDimension(R.dimen.dp_65);
            DisplayMetrics adm = MyApplication.getApp().getResources()
                    .getDisplayMetrics();
            int cameraTop = adm.heightPixels / 12;
            int cameraRight = adm.widthPixels;
            LatLngBounds.Builder builder = LatLngBounds.builder();
            builder.include(start);
            builder.include(end);
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                    leftPadding, rightPadding, cameraTop * 3, cameraTop * 5), callback);
        } catch (Throwable ignored) {
        }
    }
}
