/*
 * Binds VerificationCodeActivity's three view fields from its layout. It also wires the resend
 * label and the back button to onViewClicked through debouncing listeners, and unbind undoes all
 * of this exactly once.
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
import com.jkb.vcedittext.VerificationCodeEditText;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  /**
   * Views that carry click listeners are kept so that unbind can detach those listeners.
   */
  private View view2131298032;

  private View view2131297414;

  @UiThread
  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and its error
    // message names the field.
    target.editVerification = Utils.findRequiredViewAsType(source, R.id.edit_verification, "field 'editVerification'", VerificationCodeEditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // tv_ver_code_down_time is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_ver_code_down_time, "field 'tv_ver_code_down_time' and method 'onViewClicked'");
    target.tv_ver_code_down_time = Utils.castView(view, R.id.tv_ver_code_down_time, "field 'tv_ver_code_down_time'", TextView.class);
    view2131298032 = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    VerificationCodeActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editVerification = null;
    target.tvPhone = null;
    target.tv_ver_code_down_time = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference
    // target.
    view2131298032.setOnClickListener(null);
    view2131298032 = null;
    view2131297414.setOnClickListener(null);
    view2131297414 = null;
  }
}
