/*
 * Draws three filled circles that grow from the centre and fade, repeating without end. One
 * animator takes phase from 0 to 1 over each cycle, and each update redraws. onDraw gives each
 * ring the phase plus its own third of the cycle. Lifecycle callbacks start and stop the animator:
 * attaching starts it if the view is visible, and detaching stops it. A visibility change runs it
 * only while the view is shown and attached.
 */
package com.draratra.xiaoxiangPassenger.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Rings that keep spreading out from the centre and fading, as while a car is being looked for.
 * It runs while the view is attached and visible; start() and stop() also control it.
 */
public class WaveView extends View {

    private static final int WAVE_COUNT = 3;
    /**
     * One cycle takes 2.4 s. Each ring grows from centre to edge over the whole cycle, and the
     * rings are a third of a cycle, 800 ms, apart.
     */
    private static final long DURATION_MS = 2400;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float phase;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF3F8CFF);
        animator.setDuration(DURATION_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void start() {
        // Calling start() on a running ValueAnimator would restart it from 0. The check stops
        // repeated calls, e.g. from attach and then a visibility change, from making the rings
        // jump.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        // After cancel no more updates arrive, so the last frame stays as drawn. The next start()
        // begins again from phase 0.
        animator.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The View constructor may report the XML visibility before this class's fields exist.
        if (animator == null) {
            return;
        }
        // isShown also checks the ancestors' visibility, so a hidden parent stops the animation
        // too.
        if (isShown() && isAttachedToWindow()) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < WAVE_COUNT; i++) {
            // With phase 0.8 the rings are at 0.8, 0.133 and 0.467. Wrapping at 1 sends a ring
            // back to the centre.
            float progress = (phase + (float) i / WAVE_COUNT) % 1f;
            // Alpha goes from 160 at the centre to 0 at the full radius. It replaces the colour's
            // own alpha on each draw.
            paint.setAlpha((int) (160 * (1f - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, paint);
        }
    }
}
