/*
 * Draws a row of five stars for a rating from 0 to 5. Each star is first drawn whole in the empty
 * paint, then drawn again in the fill paint, clipped from its left edge to the share of the rating
 * that falls on it. setRating clamps the value and redraws. onMeasure asks for stars of a default
 * size, but onDraw sizes the stars to fit the bounds the view actually gets. One Path is reused,
 * and buildStar rebuilds it for each star.
 */
package com.draratra.xiaoxiangPassenger.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five stars that shows a rating from 0 to 5; a fraction fills part of a star.
 */
public class SimpleRatingBar extends View {

    /**
     * This count drives the measured width, the draw loop and the upper bound of the rating clamp.
     */
    private static final int STAR_COUNT = 5;

    private float rating = 0f;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Sizes are in pixels, from density: at density 2 a star is 28 px and a gap is 6 px.
     */
    private final float defaultStarSize;
    private final float starSpacing;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        defaultStarSize = 14 * density;
        starSpacing = 3 * density;
        emptyPaint.setColor(0xFFDDDDDD);
        fillPaint.setColor(0xFFFFB400);
    }

    public void setRating(float rating) {
        // The rating is kept within 0..5, so 7 becomes 5 and -1 becomes 0, and each star's fill in
        // onDraw stays between 0 and 1.
        this.rating = Math.max(0f, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is five stars plus four gaps, e.g. 5 * 28 + 4 * 6 = 164 px plus
        // padding. resolveSize lets the parent's spec cap or override it.
        int w = (int) (STAR_COUNT * defaultStarSize + (STAR_COUNT - 1) * starSpacing) + getPaddingLeft() + getPaddingRight();
        int h = (int) defaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float availW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availH = getHeight() - getPaddingTop() - getPaddingBottom();
        // The star side is the smaller of the content height and each star's share of the width
        // left after the gaps, so the stars stay square and fit both ways.
        float size = Math.min(availH, (availW - (STAR_COUNT - 1) * starSpacing) / STAR_COUNT);
        // A view with no room, e.g. zero width, draws nothing.
        if (size <= 0) {
            return;
        }
        // Centres the row of stars vertically when the view is taller than a star.
        float top = getPaddingTop() + (availH - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + starSpacing);
            // Must come before both drawPath calls, because starPath holds only the current star's
            // outline.
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // This is the part of this star covered by the rating. With rating 3.4, stars 0 to 2
            // get 1, star 3 gets 0.4 and star 4 gets -0.6 clamped to 0.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                // save and restore limit the clip to this star's filled part, so the next star is
                // drawn unclipped.
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star inscribed in the square at (left, top) with the given side. */
    private void buildStar(float left, float top, float size) {
        // Clears the previous star's outline, which would otherwise stay in the same path.
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        // The inner notches sit at 0.4 of the outer radius, which sets how thin the points are.
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            // Ten vertices step 36 degrees from straight up, alternating point and notch. y is
            // subtracted because canvas y grows downward.
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float r = (p % 2 == 0) ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
