/*
 * Connects a LoginPasswordActivity to its layout. The constructor stores five views in the
 * activity's fields and gives three of them, the next button, the forget link and the title's back
 * view, a debouncing listener that forwards to onViewClicked. unbind detaches those listeners and
 * clears the fields, and throws if it is called twice.
 */
package com.draratra.xiaoxiangPassenger.login_moudle;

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

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes any second unbind throw IllegalStateException.
   */
  private LoginPasswordActivity target;

  /**
   * Kept only so unbind can remove listeners, including from title_left, which has no field on the
   * activity.
   */
  private View nextStepView;

  private View forgetView;

  private View titleLeftView;

  @UiThread
  public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox, password input and title get fields but no click listeners. The activity
    // attaches its own checked-change and text listeners to the first two in onCreate, after
    // binding.
    target.chEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'chEye'", CheckBox.class);
    target.etInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'etInputPassword'", EditText.class);
    target.tvLoginPassTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_pass_title, "field 'tvLoginPassTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view is found only to attach the click listener; it is not cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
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
    LoginPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNextStep = null;
    target.chEye = null;
    target.etInputPassword = null;
    target.tvLoginPassTitle = null;
    target.tvForget = null;

    // The listeners capture target, so they are removed from the views before the references are
    // dropped.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
