/*
 * Connects a LoginActivity to the views of its layout. The constructor looks up each id in source
 * and stores six of the views in the activity's fields. It also gives seven views a debouncing
 * click listener that forwards to target.onViewClicked. It keeps its own references to the
 * clickable views so that unbind can later detach their listeners and clear every field. The
 * instance is single-use: once unbind has run, a second call throws IllegalStateException.
 */
package com.draratra.xiaoxiangPassenger.login_moudle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields; set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * These seven references exist only so unbind can remove the listeners, including from
   * title_left and the user-agreement view, which have no field on the activity.
   */
  private View clearPhoneView;

  private View loginPasswordView;

  private View varPhoneView;

  private View loginWechatView;

  private View nextStepView;

  private View titleLeftView;

  private View userAgreementView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The phone input only gets a field, with no click listener, so taps on it never reach
    // onViewClicked.
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    // The description names both the field and the method, so a failed lookup reports every
    // binding that needed this id.
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone' and method 'onViewClicked'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
    clearPhoneView = view;
    // A debouncing listener drops a repeat click that arrives before the main thread has handled
    // the previous one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method, which tells the views apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_password, "field 'tvLoginPassword' and method 'onViewClicked'");
    target.tvLoginPassword = Utils.castView(view, R.id.tv_login_password, "field 'tvLoginPassword'", TextView.class);
    loginPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_var_phone, "field 'tvVarPhone' and method 'onViewClicked'");
    target.tvVarPhone = Utils.castView(view, R.id.tv_var_phone, "field 'tvVarPhone'", TextView.class);
    varPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_wechat, "field 'tvLoginWechat' and method 'onViewClicked'");
    target.tvLoginWechat = Utils.castView(view, R.id.tv_login_wechat, "field 'tvLoginWechat'", TextView.class);
    loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title's back view needs only click handling, so it is found but never cast or stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onViewClicked'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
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
    // The target is copied to a local and the field is nulled first, so the null check makes any
    // later unbind fail fast.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPhone = null;
    target.ivClearPhone = null;
    target.tvLoginPassword = null;
    target.tvVarPhone = null;
    target.tvLoginWechat = null;
    target.tvNextStep = null;

    // Each listener captures target, so it is detached before the reference is dropped; otherwise
    // a view that outlives the binding would keep the activity reachable.
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    loginPasswordView.setOnClickListener(null);
    loginPasswordView = null;
    varPhoneView.setOnClickListener(null);
    varPhoneView = null;
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
