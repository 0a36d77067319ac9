/*
 * Connects the layout's views to RedListInfoActivity's fields, routes clicks on the left title
 * view to its onCLick, and undoes all of this in unbind.
 */
package com.draratra.xiaoxiangPassenger.redmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class RedListInfoActivity_ViewBinding implements Unbinder {
    private RedListInfoActivity target;

    @UiThread
    public RedListInfoActivity_ViewBinding(final RedListInfoActivity target, View source) {
        this.target = target;

        // Each lookup is a required one, so a layout that lacks any of these ids makes
        // construction fail instead of leaving a null field.
        target.includeTopTitle = Utils.findRequiredView(source, R.id.include_top_title, "field 'includeTopTitle'");
        View view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onCLick'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
        // The title_left view is kept so that unbind can remove the click listener installed on
        // it.
        release = view;
        // Clicks pass through a debouncing listener, so rapid repeated taps are not all forwarded.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCLick(v);
            }
        });
        target.recViewListRed = Utils.findRequiredViewAsType(source, R.id.rec_view_list_red, "field 'recViewListRed'", RecyclerView.class);
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    }

    private View release;

    @Override
    @CallSuper
    public void unbind() {
        RedListInfoActivity target = this.target;
        // A second unbind call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.includeTopTitle = null;
        target.titleLeft = null;
        target.recViewListRed = null;
        target.titleCenter = null;

        release.setOnClickListener(null);
        release = null;
    }
}
