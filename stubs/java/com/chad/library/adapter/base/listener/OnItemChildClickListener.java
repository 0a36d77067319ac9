/*
 * Stand-in for BaseRecyclerViewAdapterHelper's listener.OnItemChildClickListener
 * (com.chad.library.adapter.base.listener): a RecyclerView.OnItemTouchListener that finds, on a
 * tap, the child view (registered with BaseViewHolder.addOnClickListener) under the finger and
 * reports it with the item's position.
 */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent tap) {
                    dispatchTap(rv, tap);
                    return false;
                }
            });
        }
        // Only single taps on registered child views reach a listener here, whereas the library
        // builds this class on its SimpleClickListener, which also detects item clicks and long
        // presses on items and child views.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    private void dispatchTap(RecyclerView rv, MotionEvent tap) {
        View item = rv.findChildViewUnder(tap.getX(), tap.getY());
        if (item == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder vh = rv.getChildViewHolder(item);
        if (!(vh instanceof BaseViewHolder)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int position = vh.getLayoutPosition() - adapter.getHeaderLayoutCount();
        Rect rect = new Rect();
        for (int id : ((BaseViewHolder) vh).getChildClickViewIds()) {
            View child = item.findViewById(id);
            if (child == null || !child.isShown() || position < 0) {
                continue;
            }
            rect.set(0, 0, child.getWidth(), child.getHeight());
            rv.offsetDescendantRectToMyCoords(child, rect);
            if (rect.contains((int) tap.getX(), (int) tap.getY())) {
                onItemChildClick(adapter, child, position);
                return;
            }
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
