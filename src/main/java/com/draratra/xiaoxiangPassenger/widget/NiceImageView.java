/*
 * Reads the two attributes once in the constructor and clips on every draw. The clip path is
 * rebuilt from the current width and height each time, so a resize needs no extra handling.
 */
package com.draratra.xiaoxiangPassenger.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.draratra.xiaoxiangPassenger.R;

/**
 * ImageView that clips its picture to a rounded rectangle, or to a circle: the XML attributes
 * niv_corner_radius and niv_is_circle tell which.
 */
public class NiceImageView extends AppCompatImageView {

    private boolean circle;
    private float cornerRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView);
        circle = a.getBoolean(R.styleable.NiceImageView_niv_is_circle, false);
        cornerRadius = a.getDimension(R.styleable.NiceImageView_niv_corner_radius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With neither shape set, the picture is drawn by the base class with no clip.
        if (circle || cornerRadius > 0) {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            if (circle) {
                // The radius is half the shorter side: a 200×100 view gets a circle of radius 50
                // centred at (100, 50), which crops the wider side.
                clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            } else {
                clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            }
            // save and restore confine the clip to the picture; without the restore, later drawing
            // on this canvas would stay clipped.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
