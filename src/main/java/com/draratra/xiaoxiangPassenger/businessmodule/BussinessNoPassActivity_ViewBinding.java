/*
 * Connects BussinessNoPassActivity's ten annotated fields to views found under a root view and
 * routes clicks on tvResubmit and titleLeft to the activity's onViewClicked. Construction must
 * happen on the UI thread. It throws an exception naming the field if an id is missing or has the
 * wrong type. unbind may run once: it clears the fields, then detaches both listeners through the
 * views kept in the private fields.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class BussinessNoPassActivity_ViewBinding implements Unbinder {
  private BussinessNoPassActivity target;

  /**
   * Holds the two clickable views apart from the activity, so their listeners can still be removed
   * after the activity's fields are nulled.
   */
  private View viewTvResubmit;

  private View viewTitleLeft;

  /**
   * Clickable views are looked up first, then the six lookup-only views; any missing id stops
   * construction with an exception.
   */
  @UiThread
  public BussinessNoPassActivity_ViewBinding(final BussinessNoPassActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_resubmit, "field 'tvResubmit' and method 'onViewClicked'");
    target.tvResubmit = Utils.castView(view, R.id.tv_resubmit, "field 'tvResubmit'", TextView.class);
    viewTvResubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    // Cast to ImageButton to match the activity's field; a different widget type under this id
    // makes the cast throw.
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    viewTitleLeft = view;
    // The listener keeps a reference to the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlAuditFailure = Utils.findRequiredViewAsType(source, R.id.rl_audit_failure, "field 'rlAuditFailure'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvExamineing = Utils.findRequiredViewAsType(source, R.id.tv_examineing, "field 'tvExamineing'", TextView.class);
    target.rlExamineIng = Utils.findRequiredViewAsType(source, R.id.rl_examine_ing, "field 'rlExamineIng'", RelativeLayout.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvExamineFailedTitle = Utils.findRequiredViewAsType(source, R.id.tv_examine_failed_title, "field 'tvExamineFailedTitle'", TextView.class);
    target.llExamineFailed = Utils.findRequiredViewAsType(source, R.id.ll_examine_failed, "field 'llExamineFailed'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BussinessNoPassActivity target = this.target;
    // A second unbind finds the target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResubmit = null;
    target.titleLeft = null;
    target.rlAuditFailure = null;
    target.ivIcon = null;
    target.tvExamineing = null;
    target.rlExamineIng = null;
    target.titleCenter = null;
    target.rlTitle = null;
    target.tvExamineFailedTitle = null;
    target.llExamineFailed = null;

    // Listeners are removed after the fields are cleared, through the stored views, since the
    // activity's references are already gone.
    viewTvResubmit.setOnClickListener(null);
    viewTvResubmit = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
