/**
 * Stand-in for AMap's MapView (com.amap.api.maps): a plain FrameLayout that holds an AMap. It draws
 * no map; a drag moves the camera and a tap clicks a marker or the map, and info windows show as
 * its children.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.standin.Places;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /** Loads the map: the OnMapLoadedListener hears of it on the main looper. */
    public void onCreate(Bundle savedInstanceState) {
        Places.post(new Runnable() {
            @Override
            public void run() {
                map.loaded();
            }
        }, 0);
    }

    public void onResume() {
        map.resume();
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    map.pan(event.getX() - lastX, event.getY() - lastY, false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.pan(event.getX() - lastX, event.getY() - lastY, true);
                } else {
                    map.tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }
}
