/*
 * Binds ChangePhoneActivity's four views from its layout and routes clicks on the back and confirm
 * views to onViewClicked through debouncing listeners that ignore rapid repeat clicks. The two
 * clickable views are kept in fields so unbind can remove their listeners. unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    private View viewTitleLeft;
    private View viewConfirm;

    @UiThread
    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the text names the field
        // and method for that error.
        view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
        viewTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the bindings as released, which is what makes a repeated
        // call fail.
        this.target = null;

        target.titleLeft = null;
        target.tvConfirm = null;
        target.tvUserPhone = null;
        target.tvTitle = null;

        // Listeners are removed so these views no longer hold listeners that call into the
        // activity.
        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
