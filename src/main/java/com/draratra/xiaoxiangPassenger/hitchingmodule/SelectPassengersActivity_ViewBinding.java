/*
 * Binds the five annotated views of SelectPassengersActivity from source by id and casts each one
 * to its widget type. title_left also gets a debounced click listener that calls onViewClicked.
 * unbind works only once: it nulls the fields, removes that listener and forgets the activity.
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

/**
 * 选择拼车乘客
 */
public class SelectPassengersActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind. A null here means the binding is already
     * cleared, so unbind throws.
     */
    private SelectPassengersActivity target;

    @UiThread
    public SelectPassengersActivity_ViewBinding(final SelectPassengersActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when title_left is absent from source. The quoted text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
        titleLeftView = view;
        // An anonymous listener that captures target, which is why unbind has to remove it.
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
        SelectPassengersActivity t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        t.titleLeft = null;
        t.titleCenter = null;
        t.titleRight = null;
        t.lvSelectPassengers = null;
        t.rgpRightArrangement = null;

        // Detaching the listener breaks the path from the view back to the activity. The view
        // reference is then dropped as well.
        this.titleLeftView.setOnClickListener(null);
        this.titleLeftView = null;
    }

    private View titleLeftView;
}
