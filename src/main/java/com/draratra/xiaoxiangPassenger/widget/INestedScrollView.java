/*
 * Forwards the new vertical offset of each scroll change to a single optional listener, after the
 * base class has handled the change.
 */
package com.draratra.xiaoxiangPassenger.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * NestedScrollView that reports its vertical scroll offset to an OnScrollListener.
 */
public class INestedScrollView extends NestedScrollView {

    private OnScrollListener onScrollListener;

    public INestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only t, the new top offset in pixels, is passed on; the horizontal and old values
            // are dropped.
            onScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int y);
    }
}
