/*
 * Connects the nickname activity's fields to views in its layout and sends clicks on the back and
 * confirm views to onViewClicked; unbind undoes this. Each lookup throws if the id is missing or
 * the view has the wrong type, so the layout and the fields must stay in step. The two clickable
 * views are kept in their own fields so unbind can detach their listeners after the activity's
 * fields are cleared.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class ChangeNikeNameActivity_ViewBinding implements Unbinder {
    private ChangeNikeNameActivity target;

    private View viewTitleLeft;
    private View viewTvChange;

    @UiThread
    public ChangeNikeNameActivity_ViewBinding(final ChangeNikeNameActivity target, View source) {
        this.target = target;

        View view;
        target.editInputName = Utils.findRequiredViewAsType(source, R.id.edit_input_name, "field 'editInputName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
        viewTitleLeft = view;
        // The debouncing listener drops clicks that come before the previous click's reset runs on
        // the main thread, so a quick double tap on confirm cannot finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
        target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
        viewTvChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeNikeNameActivity target = this.target;
        // A second unbind throws, since the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editInputName = null;
        target.titleLeft = null;
        target.tvChange = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
        viewTvChange.setOnClickListener(null);
        viewTvChange = null;
    }
}
