/*
 * Draws the 29 index entries in equal slots across its height, minus the navigation bar height,
 * and maps a finger's y position to one of those slots. The touchedIndex field (-1 when no finger
 * is down) both highlights the drawn entry and stops repeat reports while the finger stays in one
 * slot. The host sets overlay and listener directly, and either may be null.
 */
package com.draratra.xiaoxiangPassenger.city.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index of the list's sections ("定" located, "热" hot, A-Z, "#"). Touching or dragging
 * over it reports the letter under the finger to the listener and shows it in the overlay
 * TextView until the finger lifts.
 */
public class SideIndexBar extends View {

    /**
     * The array order is the slot order used for both drawing and touch, so slot 0 is "定" and slot
     * 2 is "A".
     */
    private static final String[] INDEX_ITEMS = {"定", "热", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public TextView overlay;
    public SideIndexListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float defaultItemHeight;
    /**
     * Space kept empty at the bottom, added to the measured height and taken out of the slot
     * height.
     */
    private int navigationBarHeight;
    private int touchedIndex = -1;
    private final int normalColor = 0xFF666666;
    private final int touchedColor = 0xFF3F8CFF;

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        defaultItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
    }

    /** The system navigation bar covers this much of the bar's bottom; no letter is put there. */
    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = Math.max(0, navigationBarHeight);
        // A new layout is needed because the measured height includes this value, and a redraw
        // because the slot height changes.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The overlay shows only while a finger is on the bar.
        if (overlay != null && touchedIndex == -1) {
            overlay.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wide enough for two text widths plus padding; resolveSize lets the parent's spec win.
        int w = (int) (2 * paint.getTextSize()) + getPaddingLeft() + getPaddingRight();
        // For example, 29 slots of 18 dp plus the navigation bar height and padding.
        int h = (int) (INDEX_ITEMS.length * defaultItemHeight) + navigationBarHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float itemHeight() {
        float available = getHeight() - getPaddingTop() - getPaddingBottom() - navigationBarHeight;
        // Clamped to 1 px so touch division never divides by zero on a collapsed view.
        return Math.max(1f, available / INDEX_ITEMS.length);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            // Slot i is centered at padding + itemHeight × i + half a slot.
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            paint.setColor(i == touchedIndex ? touchedColor : normalColor);
            canvas.drawText(INDEX_ITEMS[i], centerX, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: with itemHeight 54 and no top padding, y = 200 gives 3, which is "B". A
                // y below the last slot, such as over the navigation bar area, is clamped to "#".
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
                // Listener and overlay fire only when the slot changes, not on every move event.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    String letter = INDEX_ITEMS[index];
                    if (overlay != null) {
                        overlay.setVisibility(VISIBLE);
                        overlay.setText(letter);
                    }
                    if (listener != null) {
                        listener.onLetterSelected(letter);
                    }
                    invalidate();
                }
                // Returning true on ACTION_DOWN claims the gesture, so the MOVE and UP events that
                // follow reach this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 clears the highlight and makes the next touch report again, even
                // for the same letter.
                touchedIndex = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface SideIndexListener {
        void onLetterSelected(String letter);
    }
}
