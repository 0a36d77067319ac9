/*
 * Binds the five annotated views of SelectOwnerActivity from source by id, casting each one to its
 * widget type. Clicks on title_left go to onViewClicked through a debouncing listener. unbind may
 * be called only once: it nulls those fields, detaches that listener and drops the activity
 * reference.
 */
package com.draratra.xiaoxiangPassenger.hitchingmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class SelectOwnerActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind. Its null value is what makes a repeated unbind
     * throw.
     */
    private SelectOwnerActivity target;

    @UiThread
    public SelectOwnerActivity_ViewBinding(final SelectOwnerActivity target, View source) {
        this.target = target;

        View view;
        // Throws if source has no title_left. The quoted text names the field and method in that
        // error message.
        view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
        titleLeftView = view;
        // Debounced: after one such click, further debounced clicks are ignored until the main
        // thread runs its next queued message.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
        target.lvSelectPassengers = Utils.findRequiredViewAsType(source, R.id.lv_select_passengers, "field 'lvSelectPassengers'", ListView.class);
        target.rgpRightArrangement = Utils.findRequiredViewAsType(source, R.id.rgp_right_arrangement, "field 'rgpRightArrangement'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectOwnerActivity t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        t.titleLeft = null;
        t.titleCenter = null;
        t.titleRight = null;
        t.lvSelectPassengers = null;
        t.rgpRightArrangement = null;

        // The listener captures target, so it is removed to keep the view from still referring to
        // the activity.
        this.titleLeftView.setOnClickListener(null);
        this.titleLeftView = null;
    }

    private View titleLeftView;
}
