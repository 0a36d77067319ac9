/** Stand-in for AMap navigation's RouteOverLay (com.amap.api.navi.view): a calculated route put on the map as a line. Draws nothing. */
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
    private final AMap map;
    private final List<LatLng> points = new ArrayList<>();
    private Polyline line;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        if (path != null) {
            for (NaviLatLng point : path.getCoordList()) {
                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
    }

    /** The look of the route (traffic, lights, end-point pictures, textures) goes nowhere: nothing is drawn. */
    public void setTrafficLine(boolean show) {
    }

    public void setTrafficLightsVisible(boolean visible) {
    }

    public void setStartPointBitmap(Bitmap bitmap) {
    }

    public void setEndPointBitmap(Bitmap bitmap) {
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
    }

    public void addToMap() {
        removeFromMap();
        if (!points.isEmpty()) {
            line = map.addPolyline(new PolylineOptions().addAll(points));
        }
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    public void destroy() {
        removeFromMap();
    }

    /** Moves the camera so the whole route shows. */
    public void zoomToSpan() {
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : points) {
            bounds.include(point);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds.build(), 100, 100, 100, 100));
    }

    /** The line would lose the part already driven; the stand-in draws none. */
    public void updatePolyline(AMapNaviLocation location) {
    }
}
