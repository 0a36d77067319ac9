package com.draratra.xiaoxiangPassenger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that takes a vertical drag away from its children, so its own OnTouchListener
 * sees the whole gesture (down included) even when the drag starts on a clickable child.
 */
public class InterceptionRelativeLayout extends RelativeLayout {

    private OnTouchListener touchListener;
    private final int touchSlop;
    private float downX;
    private float downY;

    public InterceptionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
        touchListener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The listener sees the down here; the children still get it too.
                if (touchListener != null) {
                    touchListener.onTouch(this, ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - downY);
                float dx = Math.abs(ev.getX() - downX);
                if (dy > touchSlop && dy > dx) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
