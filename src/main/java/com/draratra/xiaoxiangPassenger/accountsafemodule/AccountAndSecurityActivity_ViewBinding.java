/*
 * Connects AccountAndSecurityActivity's annotated fields and its onViewClicked handler to views in
 * the inflated layout. The constructor looks up each of the ten views by id and casts it to the
 * field's type. For the seven clickable views it installs a DebouncingOnClickListener that
 * forwards to onViewClicked, and it keeps its own reference to each so the listener can be
 * detached later. unbind reverses all of this once: it clears the target's fields and listeners
 * and rejects a second call.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class AccountAndSecurityActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated call is detected.
     */
    private AccountAndSecurityActivity target;

    /**
     * These fields reference the views that received click listeners and are held only so unbind
     * can remove those listeners; exitAppView is declared at the end of the class.
     */
    private View titleLeftView;
    private View realNameView;
    private View setPasswordView;
    private View changePhoneView;
    private View bindAccountView;
    private View cancelAccountView;

    @UiThread
    public AccountAndSecurityActivity_ViewBinding(final AccountAndSecurityActivity target, View source) {
        this.target = target;

        View titleLeftClick = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        target.titleLeft = Utils.castView(titleLeftClick, R.id.title_left, "field 'titleLeft'", TextView.class);
        titleLeftView = titleLeftClick;
        // The debouncing listener drops a click that arrives before its re-enable has run on the
        // main thread. A fast double tap therefore reaches onViewClicked once and does not open
        // two dialogs or two activities.
        titleLeftClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Unlike title_left, this listener is attached before the view is cast into tvExitApp;
        // both steps finish inside this constructor, so the order has no visible effect.
        View exitAppView = Utils.findRequiredView(source, R.id.tv_exit_app, "field 'tvExitApp' and method 'onViewClicked'");
        this.exitAppView = exitAppView;
        exitAppView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvExitApp = Utils.castView(exitAppView, R.id.tv_exit_app, "field 'tvExitApp'", TextView.class);

        // titleCenter and the two status TextViews get no listener, so findRequiredViewAsType
        // finds and casts them in one step and nothing about them is kept for unbind.
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);


        View realNameView = Utils.findRequiredView(source, R.id.real_name_authentication, "field 'realNameAuthentication' and method 'onViewClicked'");
        this.realNameView = realNameView;
        realNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.realNameAuthentication = Utils.castView(realNameView, R.id.real_name_authentication, "field 'realNameAuthentication'", RelativeLayout.class);

        View setPasswordView = Utils.findRequiredView(source, R.id.set_login_password, "field 'setLoginPassword' and method 'onViewClicked'");
        this.setPasswordView = setPasswordView;
        setPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.setLoginPassword = Utils.castView(setPasswordView, R.id.set_login_password, "field 'setLoginPassword'", RelativeLayout.class);

        View changePhoneView = Utils.findRequiredView(source, R.id.change_phone_number, "field 'changePhoneNumber' and method 'onViewClicked'");
        this.changePhoneView = changePhoneView;
        changePhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.changePhoneNumber = Utils.castView(changePhoneView, R.id.change_phone_number, "field 'changePhoneNumber'", RelativeLayout.class);

        View bindAccountView = Utils.findRequiredView(source, R.id.bind_account, "field 'bindAccount' and method 'onViewClicked'");
        this.bindAccountView = bindAccountView;
        bindAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.bindAccount = Utils.castView(bindAccountView, R.id.bind_account, "field 'bindAccount'", RelativeLayout.class);

        View cancelAccountView = Utils.findRequiredView(source, R.id.permanent_cancellation_account, "field 'permanentCancellationAccount' and method 'onViewClicked'");
        this.cancelAccountView = cancelAccountView;
        cancelAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.permanentCancellationAccount = Utils.castView(cancelAccountView, R.id.permanent_cancellation_account, "field 'permanentCancellationAccount'", RelativeLayout.class);

        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.tvIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tvIdNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read and cleared before anything else, so a second call sees null and throws
        // instead of touching already cleared state.
        AccountAndSecurityActivity source = target;
        if (source == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Nulling the fields drops the activity's references to its views.
        source.titleLeft = null;
        source.titleCenter = null;
        source.tvExitApp = null;
        source.realNameAuthentication = null;
        source.setLoginPassword = null;
        source.changePhoneNumber = null;
        source.bindAccount = null;
        source.permanentCancellationAccount = null;
        source.tvUserPhone = null;
        source.tvIdNumber = null;

        // Removing each listener breaks the path from the view to the anonymous listener and the
        // target it captured.
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;

        exitAppView.setOnClickListener(null);
        exitAppView = null;

        realNameView.setOnClickListener(null);
        realNameView = null;

        setPasswordView.setOnClickListener(null);
        setPasswordView = null;

        changePhoneView.setOnClickListener(null);
        changePhoneView = null;

        bindAccountView.setOnClickListener(null);
        bindAccountView = null;

        cancelAccountView.setOnClickListener(null);
        cancelAccountView = null;
    }

    private View exitAppView;
}
