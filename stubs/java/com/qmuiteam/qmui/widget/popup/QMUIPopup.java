/*
 * Stand-in for QMUI's QMUIPopup (com.qmuiteam.qmui.widget.popup), which no registry serves: a
 * framework PopupWindow holding one content view, shown below or above an anchor view and closed
 * by a touch outside it.
 */
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class QMUIPopup {
    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;
    /** Grows out of its middle as it opens. */
    public static final int ANIM_GROW_FROM_CENTER = 3;

    private final PopupWindow window;
    private final FrameLayout container;
    private int preferredDirection = DIRECTION_TOP;

    public QMUIPopup(Context context) {
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.WHITE);
        window = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setElevation(8 * context.getResources().getDisplayMetrics().density);
    }

    public ViewGroup.LayoutParams generateLayoutParam(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    public void setContentView(View content) {
        container.removeAllViews();
        container.addView(content);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void setAnimStyle(int animStyle) {
        window.setAnimationStyle(animStyle == ANIM_GROW_FROM_CENTER ? android.R.style.Animation_Dialog : -1);
    }

    public void setPreferredDirection(int direction) {
        preferredDirection = direction;
    }

    /** Below the anchor when preferred and there is room, else above it. */
    public void show(View anchor) {
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = container.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        boolean roomBelow = location[1] + anchor.getHeight() + height <= screenHeight;
        boolean roomAbove = location[1] - height >= 0;
        boolean below = preferredDirection == DIRECTION_BOTTOM ? roomBelow || !roomAbove : !roomAbove;
        window.showAsDropDown(anchor, 0, below ? 0 : -(anchor.getHeight() + height));
    }
}
