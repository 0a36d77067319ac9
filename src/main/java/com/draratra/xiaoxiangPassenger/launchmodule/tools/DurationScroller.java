/*
 * A Scroller whose scroll time is fixed by the public duration field, 1500 ms by default. Both
 * startScroll overloads ignore any duration the caller passes and use that field instead.
 */
package com.draratra.xiaoxiangPassenger.launchmodule.tools;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class DurationScroller extends Scroller {

    public int duration = 1500;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
