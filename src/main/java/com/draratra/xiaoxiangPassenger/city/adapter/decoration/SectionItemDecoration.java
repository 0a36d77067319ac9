/*
 * Works from each entry's getSection string: an entry starts a section when it is the first entry
 * or its section differs from the one before it. getItemOffsets reserves sectionHeight above each
 * such entry, and onDraw paints its bar in that gap beneath the rows. onDrawOver then paints the
 * first visible child's bar above everything, so it stays pinned. The list is held by reference,
 * so the decoration sees changes to it at the next layout and draw.
 */
package com.draratra.xiaoxiangPassenger.city.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.draratra.xiaoxiangPassenger.city.model.City;

import java.util.List;

/**
 * Puts a title bar with the section ("定位城市", "热门城市", a letter) above the first city of each
 * section, and keeps the current section's bar pinned at the top while the list scrolls. It reads
 * the same list that the adapter shows.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must be the same list, in the same order, that the adapter shows, or bars will match the
     * wrong rows.
     */
    private final List<City> data;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int sectionHeight;
    private final int textPaddingLeft;

    public SectionItemDecoration(Context context, List<City> data) {
        this.data = data;
        backgroundPaint.setColor(0xFFF4F4F4);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
        // This one height is used both for the reserved gap and for every bar drawn.
        sectionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        textPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
    }

    private String sectionAt(int position) {
        // Also covers the position -1 that getChildAdapterPosition returns for a view no longer in
        // the adapter; such views get no bar.
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position).getSection();
    }

    private boolean startsSection(int position) {
        // TextUtils.equals counts two nulls as equal, so a run of null sections starts no new
        // section.
        return position == 0 || !TextUtils.equals(sectionAt(position), sectionAt(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (sectionAt(position) != null && startsSection(position)) {
            outRect.set(0, sectionHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String section = sectionAt(position);
            if (section != null && startsSection(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar's bottom edge sits at the child's top minus its top margin, filling the
                // gap reserved by getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                drawSection(c, section, left, right, bottom - sectionHeight, bottom);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // Child 0 is the topmost laid-out row, so its section is the one pinned.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String section = sectionAt(position);
        if (section == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The next section's bar pushes the pinned one up.
        if (sectionAt(position + 1) != null && !TextUtils.equals(section, sectionAt(position + 1))
                && first.getBottom() < top + sectionHeight) {
            // Example: with sectionHeight 84, padding 0 and the child's bottom at 50, top becomes
            // -34, so the bar spans -34 to 50 and slides off as the next bar arrives.
            top = first.getBottom() - sectionHeight;
        }
        drawSection(c, section, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + sectionHeight);
    }

    private void drawSection(Canvas c, String section, int left, int right, int top, int bottom) {
        c.drawRect(left, top, right, bottom, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centers the text vertically. Ascent is negative, so with top 0, bottom 84, ascent -30
        // and descent 8, the baseline is 42 + 11 = 53.
        float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(section, left + textPaddingLeft, baseline, textPaint);
    }
}
