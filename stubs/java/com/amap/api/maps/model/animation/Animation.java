/** Stand-in for AMap's marker Animation (com.amap.api.maps.model.animation): its duration, interpolator and listener. */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;

public abstract class Animation {
    private long duration = 250;
    Interpolator interpolator;

    public void setDuration(long durationMillis) {
        duration = durationMillis;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setFillMode(int fillMode) {
    }

    /** Where a marker that starts at the point stands when this animation ends: where it was, unless it moves it. */
    public LatLng end(LatLng from) {
        return from;
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
