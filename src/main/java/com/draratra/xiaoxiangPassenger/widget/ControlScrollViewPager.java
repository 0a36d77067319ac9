/*
 * Gates both touch entry points of the ViewPager on one flag, so a locked pager neither takes
 * drags from its children nor pages itself.
 */
package com.draratra.xiaoxiangPassenger.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off with setScanScroll(false). Pages still change
 * through setCurrentItem.
 */
public class ControlScrollViewPager extends ViewPager {

    private boolean scanScroll = true;

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, returns false without calling super, so the pager never starts a drag.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
