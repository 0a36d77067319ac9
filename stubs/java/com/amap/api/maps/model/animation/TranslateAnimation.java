/** Stand-in for AMap's TranslateAnimation (com.amap.api.maps.model.animation): moves a marker toward a point. */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    /** The interpolator's value at the end tells how far toward the target the marker ends. */
    @Override
    public LatLng end(LatLng from) {
        float f = interpolator == null ? 1f : interpolator.getInterpolation(1f);
        if (f == 0f) {
            return from;
        }
        return new LatLng(from.latitude + (target.latitude - from.latitude) * f,
                from.longitude + (target.longitude - from.longitude) * f);
    }
}
