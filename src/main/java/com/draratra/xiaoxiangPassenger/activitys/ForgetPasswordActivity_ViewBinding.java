/*
 * Connects a ForgetPasswordActivity to its inflated layout. The constructor looks up four views by
 * id and stores them in the activity's fields; Utils raises an error naming the field when a view
 * is missing or has the wrong type. The next-step and title-left views get debounced click
 * listeners that both call onViewClicked, so the activity tells them apart by the view it
 * receives. unbind may run once: it clears the fields and detaches both listeners, and a second
 * call throws.
 */
package com.draratra.xiaoxiangPassenger.activitys;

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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Held here so unbind can detach the listener after the activity's own field has been nulled.
   */
  private View nextStepView;

  private View titleLeftView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'etInputPassword'", EditText.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", CheckBox.class);
    // A single lookup serves both the field cast and the listener, so the error text names both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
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
    ForgetPasswordActivity target = this.target;
    // A null target marks the binding as already spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPassword = null;
    target.ivEye = null;
    target.tvNextStep = null;
    target.titleLeft = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
