/*
 * Forces the card's measured height to a fixed multiple of its measured width once CardView has
 * measured normally, and writes that height back into its layout params.
 */
package com.draratra.xiaoxiangPassenger.widget.viewpager_transition;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class AspectRatioCardView extends CardView {


    /**
     * Height-to-width multiple. A value of zero or below skips the override and keeps CardView's
     * own measurement.
     */
    private float aspectRatio = 1.2f;

    public AspectRatioCardView(Context context) {
        this(context, null);
    }

    public AspectRatioCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so that getMeasuredWidth below reflects the parent's constraints.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) {
            int width = getMeasuredWidth();
            // The cast truncates. A width of 301 gives 361.2, which becomes 361.
            int height = (int) (width * aspectRatio);
            setMeasuredDimension(width, height);
            ViewGroup.LayoutParams p = getLayoutParams();
            p.height = height;
            setLayoutParams(p);
        }
    }
}
