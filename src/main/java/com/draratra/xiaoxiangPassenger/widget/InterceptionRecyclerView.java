package com.draratra.xiaoxiangPassenger.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that, while intercept is on, keeps every touch from its items, so none of them can
 * be clicked. The list itself still scrolls.
 */
public class InterceptionRecyclerView extends RecyclerView {

    private boolean intercept = false;

    public InterceptionRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (intercept) {
            super.onInterceptTouchEvent(e);
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }
}
