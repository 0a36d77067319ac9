/** Stand-in for AMap's Projection (com.amap.api.maps): Web Mercator between the camera's map and the map view's pixels. */
package com.amap.api.maps;

import android.graphics.Point;
import android.util.DisplayMetrics;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double pixels = 256 * Math.pow(2, camera.zoom);
        double x = (worldX(point.longitude) - worldX(camera.target.longitude)) * pixels + width() / 2.0;
        double y = (worldY(point.latitude) - worldY(camera.target.latitude)) * pixels + height() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double pixels = 256 * Math.pow(2, camera.zoom);
        return fromWorld(worldX(camera.target.longitude) + (point.x - width() / 2.0) / pixels,
                worldY(camera.target.latitude) + (point.y - height() / 2.0) / pixels);
    }

    /** The map view's size; before it is laid out, the screen's. */
    int width() {
        int width = map.view.getWidth();
        return width > 0 ? width : metrics().widthPixels;
    }

    int height() {
        int height = map.view.getHeight();
        return height > 0 ? height : metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return map.view.getResources().getDisplayMetrics();
    }

    static float clampZoom(float zoom) {
        return Math.max(3f, Math.min(20f, zoom));
    }

    /** Longitude to a fraction of the world's width, 0 at -180. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to a fraction of the world's height, 0 at the top. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }
}
