/** Stand-in for AMap's SpatialRelationUtil (com.amap.api.maps.utils): the point of a line nearest to a point. */
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public final class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    /**
     * The index of the segment start and the nearest point on the line, worked out on a flat
     * projection around the point; for a single point, that point.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> line, LatLng point) {
        if (line == null || line.isEmpty() || point == null) {
            return null;
        }
        double kx = Math.cos(Math.toRadians(point.latitude));
        Pair<Integer, LatLng> best = new Pair<>(0, line.get(0));
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < Math.max(1, line.size() - 1); i++) {
            LatLng a = line.get(i), b = line.get(Math.min(i + 1, line.size() - 1));
            double ax = (a.longitude - point.longitude) * kx, ay = a.latitude - point.latitude;
            double bx = (b.longitude - point.longitude) * kx, by = b.latitude - point.latitude;
            double dx = bx - ax, dy = by - ay, length = dx * dx + dy * dy;
            double t = length == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / length));
            double px = ax + t * dx, py = ay + t * dy, distance = px * px + py * py;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Pair<>(i, new LatLng(a.latitude + t * (b.latitude - a.latitude),
                        a.longitude + t * (b.longitude - a.longitude)));
            }
        }
        return best;
    }
}
