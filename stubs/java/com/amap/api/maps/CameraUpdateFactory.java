/** Stand-in for AMap's CameraUpdateFactory (com.amap.api.maps): camera moves, worked out on the map's projection. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((map, now) -> new CameraPosition(target, Projection.clampZoom(zoom), now.tilt));
    }

    public static CameraUpdate changeTilt(final float tilt) {
        return new CameraUpdate((map, now) -> new CameraPosition(now.target, now.zoom, tilt));
    }

    /** Scrolls the camera by screen pixels. */
    public static CameraUpdate scrollBy(final float x, final float y) {
        return new CameraUpdate((map, now) -> {
            Point centre = map.getProjection().toScreenLocation(now.target);
            return new CameraPosition(map.getProjection().fromScreenLocation(
                    new Point(Math.round(centre.x + x), Math.round(centre.y + y))), now.zoom, now.tilt);
        });
    }

    /** Fits the bounds into the map less the padding on each side, in pixels. */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate((map, now) -> {
            Projection projection = map.getProjection();
            double west = Projection.worldX(bounds.southwest.longitude), east = Projection.worldX(bounds.northeast.longitude);
            double north = Projection.worldY(bounds.northeast.latitude), south = Projection.worldY(bounds.southwest.latitude);
            int width = Math.max(1, projection.width() - left - right), height = Math.max(1, projection.height() - top - bottom);
            // world units span 256 * 2^zoom pixels
            double scale = Math.min(width / Math.max(east - west, 1e-12), height / Math.max(south - north, 1e-12));
            float zoom = Projection.clampZoom((float) (Math.log(scale / 256) / Math.log(2)));
            double pixels = 256 * Math.pow(2, zoom);
            // the bounds' centre sits at the centre of the padded area
            double cx = (west + east) / 2 + (right - left) / 2.0 / pixels;
            double cy = (north + south) / 2 + (bottom - top) / 2.0 / pixels;
            return new CameraPosition(Projection.fromWorld(cx, cy), zoom, now.tilt);
        });
    }
}
