/*
 * Connects RegisterVerificationActivity to its layout: it looks up the code input, the phone label
 * and the resend label, and routes taps on the resend label and the back title to onViewClicked
 * through debouncing listeners. unbind clears the three fields and removes both listeners, and it
 * can run only once per binding.
 */
package com.draratra.xiaoxiangPassenger.login_moudle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.jkb.vcedittext.VerificationCodeEditText;

public class RegisterVerificationActivity_ViewBinding implements Unbinder {
    private RegisterVerificationActivity target;

    /**
     * The clicked views are kept so unbind can detach their listeners.
     */
    private View view2131298032;
    private View view2131297414;

    @UiThread
    public RegisterVerificationActivity_ViewBinding(RegisterVerificationActivity target, View source) {
        this.target = target;

        View view;
        target.editVerification = Utils.findRequiredViewAsType(source, R.id.edit_verification, "field 'editVerification'", VerificationCodeEditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // The resend label is both a bound field and a click target, so it is found once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.tv_ver_code_down_time, "field 'tv_ver_code_down_time' and method 'onViewClicked'");
        target.tv_ver_code_down_time = Utils.castView(view, R.id.tv_ver_code_down_time, "field 'tv_ver_code_down_time'", TextView.class);
        view2131298032 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back title is only a click target, so it is found but never stored on the activity.
        view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
        view2131297414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterVerificationActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editVerification = null;
        target.tvPhone = null;
        target.tv_ver_code_down_time = null;

        view2131298032.setOnClickListener(null);
        view2131298032 = null;
        view2131297414.setOnClickListener(null);
        view2131297414 = null;
    }
}
