/**
 * Stand-in for AMap's MovingPointOverlay, under the package the code imports it from
 * (com.amap.api.maps.utils.mode): moves a marker along points at an even speed over the total
 * duration, stepping on the main looper. Draws nothing, so it turns no marker; the code hands it
 * no MoveListener.
 */
package com.amap.api.maps.utils.mode;

import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.standin.Places;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    private static final long STEP_MILLIS = 100;

    private final Marker marker;
    private List<LatLng> points = new ArrayList<>();
    private double total;
    private int totalSeconds;
    private long startedAt;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            move();
        }
    };

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public Marker getObject() {
        return marker;
    }

    public LatLng getPosition() {
        return marker.getPosition();
    }

    /**
     * The marker is placed on the first point. The path's length is measured here, so a path with
     * a missing point throws (NullPointerException) in the caller's thread and changes nothing.
     */
    public synchronized void setPoints(List<LatLng> points) {
        List<LatLng> path = new ArrayList<>(points);
        double length = 0;
        for (int i = 1; i < path.size(); i++) {
            length += AMapUtils.calculateLineDistance(path.get(i - 1), path.get(i));
        }
        stopMove();
        this.points = path;
        total = length;
        if (!this.points.isEmpty()) {
            marker.setPosition(this.points.get(0));
        }
    }

    public synchronized void setTotalDuration(int seconds) {
        totalSeconds = seconds;
    }

    public synchronized void setEnableRotateAngle(boolean enable) {
    }

    public synchronized void startSmoothMove() {
        stopMove();
        startedAt = SystemClock.uptimeMillis();
        Places.post(step, 0);
    }

    public synchronized void stopMove() {
        Places.cancel(step);
    }

    public void removeMarker() {
        stopMove();
        marker.remove();
    }

    public void destroy() {
        removeMarker();
    }

    private synchronized void move() {
        if (points.isEmpty() || marker.isRemoved()) {
            return;
        }
        long millis = totalSeconds * 1000L;
        double done = millis <= 0 ? 1 : Math.min(1, (SystemClock.uptimeMillis() - startedAt) / (double) millis);
        double walk = total * done;
        LatLng at = points.get(points.size() - 1);
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1), b = points.get(i);
            double length = AMapUtils.calculateLineDistance(a, b);
            if (walk <= length && length > 0) {
                double f = walk / length;
                at = new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f);
                break;
            }
            walk -= length;
        }
        marker.setPosition(at);
        if (done < 1) {
            Places.post(step, STEP_MILLIS);
        }
    }

    public interface MoveListener {
        void move(double distanceLeft);

        void move(double distanceLeft, float speed, float rotate);
    }
}
