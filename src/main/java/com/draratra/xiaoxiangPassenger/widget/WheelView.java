/*
 * Keeps one scroll state, scrollOffset, that every path reads and writes. Drags change it
 * directly, and a Scroller animates it for flings and settling. computeScroll copies the
 * scroller's position into it on each frame and calls onSettled when the animation ends. onSettled
 * snaps the offset to a whole row and updates selectedPosition, calling the listener only when the
 * row changed. Code setters change selectedPosition directly, so a later settle on that row
 * reports nothing.
 */
package com.draratra.xiaoxiangPassenger.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: shows visibleItems rows with the selected one in the middle between two
 * dividers, scrolls and flings by touch, settles on the nearest row and then reports it through
 * OnWheelChangedListener.onWheelSelected. Setting data or a position from code reports nothing.
 */
public class WheelView extends View {

    /**
     * Any element type is accepted. Items are shown and measured through String.valueOf.
     */
    private List<?> data = new ArrayList<>();
    private int selectedPosition = 0;
    private int visibleItems = 5;
    /**
     * textSize and lineSpacing are in pixels and together make the row height. textBoundaryMargin
     * is added on both sides of the widest text, and only affects width.
     */
    private float textSize;
    private float lineSpacing;
    private float textBoundaryMargin;
    private int normalColor = 0xFF999999;
    private int selectedColor = 0xFF333333;
    private int dividerColor = 0xFFE0E0E0;
    private boolean showDivider = false;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnWheelChangedListener listener;

    /** Scroll offset in pixels; row i sits in the middle when it equals i * item height. */
    private int scrollOffset = 0;
    private float lastTouchY;
    private float downY;
    private boolean dragging;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public void setData(List<String> data) {
        // null becomes an empty list, so the later size and isEmpty calls need no null checks.
        this.data = data == null ? new ArrayList<String>() : data;
        scroller.forceFinished(true);
        // Re-clamps the current position to the new list, e.g. 7 with three items becomes 2, and
        // lines the offset up again without a listener call.
        setSelectedItemPosition(selectedPosition);
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        selectedPosition = clamp(position);
        // With textSize 36 and lineSpacing 32, the row height is 68, so position 3 gives offset
        // 204.
        scrollOffset = selectedPosition * itemHeight();
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public Object getSelectedItemData() {
        if (data.isEmpty()) {
            return null;
        }
        return data.get(selectedPosition);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public void setVisibleItems(int visibleItems) {
        // An odd count keeps one row in the middle.
        this.visibleItems = Math.max(1, visibleItems % 2 == 0 ? visibleItems + 1 : visibleItems);
        requestLayout();
    }

    public void setTextSize(float textSizePx) {
        this.textSize = textSizePx;
        // Row height has changed, so the offset is recomputed to keep the same row in the middle.
        scrollOffset = selectedPosition * itemHeight();
        requestLayout();
    }

    public void setLineSpacing(float lineSpacingPx) {
        this.lineSpacing = lineSpacingPx;
        scrollOffset = selectedPosition * itemHeight();
        requestLayout();
    }

    public void setTextBoundaryMargin(float marginPx) {
        this.textBoundaryMargin = marginPx;
        requestLayout();
    }

    public void setNormalItemTextColorRes(int colorRes) {
        normalColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setSelectedItemTextColorRes(int colorRes) {
        selectedColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setDividerColorRes(int colorRes) {
        dividerColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    private int itemHeight() {
        // The height is truncated to whole pixels and kept at least 1, so the divisions by it in
        // drawing and touch code never divide by zero.
        return Math.max(1, (int) (textSize + lineSpacing));
    }

    private int clamp(int position) {
        if (data.isEmpty()) {
            return 0;
        }
        // An empty list gives 0 even though there is no row 0, which is why getSelectedItemData
        // checks isEmpty first.
        return Math.max(0, Math.min(data.size() - 1, position));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSize);
        float maxText = 0;
        for (Object item : data) {
            // Width fits the widest item at the current text size, so measuring looks at every
            // item.
            maxText = Math.max(maxText, textPaint.measureText(String.valueOf(item)));
        }
        int w = (int) (maxText + 2 * textBoundaryMargin) + getPaddingLeft() + getPaddingRight();
        // The height shows exactly visibleItems rows, e.g. 5 * 68 = 340 px plus padding.
        int h = visibleItems * itemHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemH = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This moves the text's vertical centre onto y. ascent is negative and descent positive,
        // so ascent -30 and descent 8 give a shift of 11.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // middle is the row at or just above the centre. half is one more than the rows on each
        // side, so rows cut off at the edges still get drawn: with five visible rows, middle-3 to
        // middle+3.
        int middle = scrollOffset / itemH;
        int half = visibleItems / 2 + 1;
        for (int i = middle - half; i <= middle + half; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            // With a row height of 68 and offset 100, row 1 lands 32 px above centre. That is
            // under half a row, so row 1 is selected; row 2 lands 36 px below and is not.
            float y = centerY + i * itemH - scrollOffset;
            float distance = Math.abs(y - centerY);
            boolean selected = distance < itemH / 2f;
            textPaint.setColor(selected ? selectedColor : normalColor);
            // Rows fade towards the top and bottom edges.
            float fade = 1f - Math.min(1f, distance / ((visibleItems / 2f + 0.5f) * itemH));
            // The selected row is fully opaque. Others run from 1.0 down to 0.3 of 255. With five
            // rows the fade reaches 0 at 3 * 68 = 204 px, giving alpha 76.
            textPaint.setAlpha((int) (255 * (selected ? 1f : 0.3f + 0.7f * fade)));
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baselineShift, textPaint);
        }
        if (showDivider) {
            dividerPaint.setColor(dividerColor);
            // The dividers mark the middle row's slot, one row height apart. They span the full
            // width, padding included.
            canvas.drawLine(0, centerY - itemH / 2f, getWidth(), centerY - itemH / 2f, dividerPaint);
            canvas.drawLine(0, centerY + itemH / 2f, getWidth(), centerY + itemH / 2f, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the gesture go to other views while the wheel is disabled or empty.
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps parents such as scroll containers from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch stops a running fling or settle where it is, without calling onSettled.
                // The up or cancel that follows settles it.
                scroller.forceFinished(true);
                lastTouchY = downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within touchSlop scrolls nothing, so the gesture still counts as a tap.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger up makes dy positive, which raises the offset and brings
                    // later rows to the middle.
                    scrollBy(lastTouchY - event.getY());
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at the system's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because an upward finger has negative Y velocity but
                    // must raise the offset. The fling is bounded to 0..maxOffset.
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    // The fling ends on a row boundary.
                    int itemH = itemHeight();
                    // A planned end of 230 with a row height of 68 rounds to 3 rows, so the fling
                    // stops at 204.
                    int end = Math.round((float) scroller.getFinalY() / itemH) * itemH;
                    scroller.setFinalY(Math.max(0, Math.min(maxOffset(), end)));
                    postInvalidateOnAnimation();
                } else if (!dragging) {
                    // A tap on a row above or below the middle moves that row to the middle.
                    float centerY = getHeight() / 2f;
                    // A tap 150 px below centre with a row height of 68 rounds to 2 rows down.
                    int rows = Math.round((event.getY() - centerY) / itemHeight());
                    settleAt(clamp(Math.round((float) scrollOffset / itemHeight()) + rows));
                } else {
                    // A slow drag is released onto the nearest row.
                    settleAt(clamp(Math.round((float) scrollOffset / itemHeight())));
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settleAt(clamp(Math.round((float) scrollOffset / itemHeight())));
                releaseTracker();
                break;
            default:
                break;
        }
        // Returning true keeps the rest of this gesture coming to the wheel.
        return true;
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            // The tracker is given back after each gesture and a new one is obtained on the next
            // touch.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int maxOffset() {
        // This is the last row's offset. An empty list gives max(0, -h) = 0.
        return Math.max(0, (data.size() - 1) * itemHeight());
    }

    private void scrollBy(float dy) {
        // The clamp stops a drag at the first and last rows. The cast drops fractional pixels.
        scrollOffset = (int) Math.max(0, Math.min(maxOffset(), scrollOffset + dy));
        invalidate();
    }

    private void settleAt(int position) {
        int target = position * itemHeight();
        // An already aligned offset needs no animation, so the result is reported at once.
        if (target == scrollOffset) {
            onSettled();
            return;
        }
        // A 200 ms animation to the target; computeScroll drives it and calls onSettled when it
        // ends.
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // An idle scroller returns here, so onSettled runs only on the frame where an animation
        // ends. forceFinished never triggers it.
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollOffset = Math.max(0, Math.min(maxOffset(), scroller.getCurrY()));
            postInvalidateOnAnimation();
        }
        if (scroller.isFinished()) {
            onSettled();
        }
    }

    private void onSettled() {
        // Snaps the offset to an exact row. The listener runs only when the row differs, so
        // settling back on the same row reports nothing.
        int position = clamp(Math.round((float) scrollOffset / itemHeight()));
        scrollOffset = position * itemHeight();
        invalidate();
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onWheelSelected(position);
            }
        }
    }

    public interface OnWheelChangedListener {
        void onWheelSelected(int position);
    }
}
