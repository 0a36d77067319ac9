/*
 * Connects SetLoginPassword's annotated fields to the views in its layout and routes clicks on the
 * back, confirm and forgot-password views to onViewClicked. The constructor looks up each required
 * view by id, casts it to the field's type and keeps the three clickable views so unbind can
 * detach their listeners. unbind clears every field and listener, and it can succeed only once per
 * instance.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class SetLoginPassword_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here marks the bindings as already
     * cleared.
     */
    private SetLoginPassword target;

    private View titleLeftView;
    private View tvConfirmView;
    private View tvForgetPasswordView;

    @UiThread
    public SetLoginPassword_ViewBinding(SetLoginPassword target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so layout ids and the field and method names must stay in step.
        view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
        titleLeftView = view;
        // DebouncingOnClickListener filters out clicks that arrive in quick succession, then
        // forwards the click to onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.editOldPassword = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'editOldPassword'", EditText.class);
        target.editNewPassword = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'editNewPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ckOldEyes = Utils.findRequiredViewAsType(source, R.id.ck_old_eyes, "field 'ckOldEyes'", CheckBox.class);
        target.ckNewEyes = Utils.findRequiredViewAsType(source, R.id.ck_new_eyes, "field 'ckNewEyes'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
        target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        tvForgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetLoginPassword target = this.target;
        // A second call throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLeft = null;
        target.editOldPassword = null;
        target.editNewPassword = null;
        target.tvConfirm = null;
        target.ckOldEyes = null;
        target.ckNewEyes = null;
        target.tvForgetPassword = null;

        // Listeners are removed before the view references are dropped, so the views stop
        // forwarding clicks to onViewClicked on the released activity.
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        tvForgetPasswordView.setOnClickListener(null);
        tvForgetPasswordView = null;
    }
}
