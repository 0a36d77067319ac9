/*
 * Reserves dividerHeight pixels below every child through getItemOffsets, then onDraw paints a
 * rectangle into each gap, from the list's left padding plus a 16 dp inset to its right padding
 * edge. Only children currently laid out are drawn.
 */
package com.draratra.xiaoxiangPassenger.city.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * A thin line under each row of the city list, indented like the row's text.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int dividerHeight;
    private final int insetLeft;

    public DividerItemDecoration(Context context) {
        paint.setColor(0xFFEEEEEE);
        // The float density is cast to int before halving. For example, density 3.0 gives 3 / 2 =
        // 1 px, and max holds the result at no less than 1.
        dividerHeight = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
        insetLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is offset, leaving room below each row for the line.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + insetLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts just past the child's bottom margin, where the reserved offset
            // begins.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
