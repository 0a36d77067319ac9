/*
 * Lets an upward drag move all the frame's children up, then animates them back to rest on
 * release. The frame takes over the gesture from its children once a move rises more than the
 * touch slop above the down point, and downY is shared between both touch methods. A release by
 * ACTION_UP after a rise beyond a quarter of the frame's height calls the listener's gotoDetail.
 */
package com.draratra.xiaoxiangPassenger.widget.viewpager_transition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Card frame that follows an upward drag of its content and springs back when released; a drag
 * past a quarter of its height asks its OnGotoDetailListener to go to the detail.
 */
public class DragLayout extends FrameLayout {

    private OnGotoDetailListener gotoDetailListener;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setGotoDetailListener(OnGotoDetailListener listener) {
        this.gotoDetailListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // onTouchEvent measures the drag from this point once the gesture is taken over.
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop) {
            dragging = true;
        }
        // Returning true takes the rest of the gesture away from the children and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only upward offsets count: down at 500 and move to 380 gives -120, while a move
                // to 550 gives min(0, 50) = 0.
                float dy = Math.min(0, event.getY() - downY);
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setTranslationY(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For a height of 800 the threshold is 200: down at 500 and up at 280 rises 220,
                // which is far enough.
                boolean farEnough = downY - event.getY() > getHeight() / 4f;
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).animate().translationY(0).setDuration(200).start();
                }
                dragging = false;
                // A cancel still springs back but never opens the detail.
                if (farEnough && event.getActionMasked() == MotionEvent.ACTION_UP && gotoDetailListener != null) {
                    gotoDetailListener.gotoDetail();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Told when the card is dragged up far enough; by default nothing follows.
     */
    public interface OnGotoDetailListener {
        default void gotoDetail() {
        }
    }
}
