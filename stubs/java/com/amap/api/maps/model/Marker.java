/**
 * Stand-in for AMap's Marker (com.amap.api.maps.model): keeps what the code reads back, pins to a screen
 * pixel when placed by pixels, runs animations on the main looper (moving the marker to where the
 * animation ends) and shows its info window through the map's InfoWindowAdapter. Draws nothing.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.standin.Places;
import com.autonavi.amap.mapcore.IPoint;

public final class Marker {
    private final AMap map;
    private final String id;
    private volatile LatLng position;
    private volatile Point pinned;
    private String title;
    private float zIndex;
    private boolean clickable = true;
    private final boolean infoWindowEnable;
    private volatile boolean removed, infoWindowShown;
    private Animation animation;
    private volatile Animation.AnimationListener animationListener;

    /** Made by AMap.addMarker. */
    public Marker(AMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        position = options.position;
        title = options.title;
        infoWindowEnable = options.infoWindowEnable;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        Point p = pinned;
        return p != null ? map.getProjection().fromScreenLocation(p) : position;
    }

    public void setPosition(LatLng position) {
        pinned = null;
        this.position = position;
    }

    /** Pins the marker to a screen pixel: it stays there while the map moves under it. */
    public void setPositionByPixels(int x, int y) {
        pinned = new Point(x, y);
    }

    /** The marker's screen pixel. */
    public IPoint getGeoPoint() {
        Point p = pinned;
        if (p == null) {
            LatLng at = position;
            if (at == null) {
                return null;
            }
            p = map.getProjection().toScreenLocation(at);
        }
        return new IPoint(p.x, p.y);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /** Draws nothing, so the drawing order has no effect. */
    public void setToTop() {
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isVisible() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (!removed) {
            hideInfoWindow();
            removed = true;
            map.removeOverlay(this);
        }
    }

    public void showInfoWindow() {
        if (infoWindowEnable && !removed) {
            infoWindowShown = true;
            map.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            map.hideInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    /** Starts the animation set; the listener is read when the animation starts and ends. */
    public boolean startAnimation() {
        final Animation run = animation;
        if (run == null || removed) {
            return false;
        }
        final LatLng from = getPosition();
        Places.post(new Runnable() {
            @Override
            public void run() {
                Animation.AnimationListener listener = animationListener;
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }
        }, 0);
        Places.post(new Runnable() {
            @Override
            public void run() {
                LatLng to = from == null ? null : run.end(from);
                if (to != null && to != from) {
                    setPosition(to);
                }
                Animation.AnimationListener listener = animationListener;
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        }, run.getDuration());
        return true;
    }
}
