/*
 * Binds the activity's four views by id into its fields and routes clicks on the back title and
 * confirm button through DebouncingOnClickListener to onViewClicked. unbind reverses this by
 * clearing those fields and removing both click listeners, and may be called only once.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class ChangeNewPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which also makes it the marker that bindings are already gone.
   */
  private ChangeNewPhoneActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View viewTitleLeft;

  private View viewConfirm;

  @UiThread
  public ChangeNewPhoneActivity_ViewBinding(final ChangeNewPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, using the quoted text to name
    // the field and method in the error.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    viewTitleLeft = view;
    // The debouncing listener ignores a click arriving while a previous click is still being
    // handled, so a double tap does not post the phone check twice.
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
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", EditText.class);
    target.tvClearEyes = Utils.findRequiredViewAsType(source, R.id.tv_clear_eyes, "field 'tvClearEyes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNewPhoneActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.tvConfirm = null;
    target.editPhoneNumber = null;
    target.tvClearEyes = null;

    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
