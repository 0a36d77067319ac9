/*
 * Connects PrivacySafeActivity's bound fields to views in a source tree and routes taps on
 * tv_seven_content and title_left to its onViewClicked. The constructor looks each id up as a
 * required view, casts it to the field's type and keeps the two clickable views. unbind nulls the
 * activity's fields, detaches both listeners, and may be called once.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class PrivacySafeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as its guard against a second call.
   */
  private PrivacySafeActivity target;

  /**
   * Held apart from the activity's field so the listener can still be removed after that field is
   * nulled.
   */
  private View viewSevenContent;

  private View viewTitleLeft;

  @UiThread
  public PrivacySafeActivity_ViewBinding(final PrivacySafeActivity target, View source) {
    this.target = target;

    View view;
    target.tvOneContent = Utils.findRequiredViewAsType(source, R.id.tv_one_content, "field 'tvOneContent'", TextView.class);
    target.tvTwoContent = Utils.findRequiredViewAsType(source, R.id.tv_two_content, "field 'tvTwoContent'", TextView.class);
    target.tvThereContent = Utils.findRequiredViewAsType(source, R.id.tv_there_content, "field 'tvThereContent'", TextView.class);
    target.tvFourContent = Utils.findRequiredViewAsType(source, R.id.tv_four_content, "field 'tvFourContent'", TextView.class);
    target.tvFiveContent = Utils.findRequiredViewAsType(source, R.id.tv_five_content, "field 'tvFiveContent'", TextView.class);
    target.tvSixContent = Utils.findRequiredViewAsType(source, R.id.tv_six_content, "field 'tvSixContent'", TextView.class);
    // One lookup serves both the field and the click handler; a missing id throws here and stops
    // the constructor.
    view = Utils.findRequiredView(source, R.id.tv_seven_content, "field 'tvSevenContent' and method 'onViewClicked'");
    target.tvSevenContent = Utils.castView(view, R.id.tv_seven_content, "field 'tvSevenContent'", TextView.class);
    viewSevenContent = view;
    // A debouncing listener keeps quick repeated taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    viewTitleLeft = view;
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
    PrivacySafeActivity target = this.target;
    // A second unbind call fails here instead of touching the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOneContent = null;
    target.tvTwoContent = null;
    target.tvThereContent = null;
    target.tvFourContent = null;
    target.tvFiveContent = null;
    target.tvSixContent = null;
    target.tvSevenContent = null;
    target.titleLeft = null;

    // Detaching drops the listener, and through it the view's reference to the activity.
    viewSevenContent.setOnClickListener(null);
    viewSevenContent = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
