/*
 * Connects PaperActivity's annotated fields and click handler to views under a given root view,
 * and later undoes that. The constructor looks up each required id, casts the view to the field's
 * type and stores it in the activity. Six of these views also get a debouncing click listener that
 * forwards to onViewClicked, and they are kept in private fields. unbind clears the activity's
 * fields and removes those listeners, and it may run only once per binding.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class PaperActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that has already
   * been cleared.
   */
  private PaperActivity target;

  /**
   * Held apart from the activity's field, so unbind can still remove this listener after it has
   * nulled the activity's fields.
   */
  private View carSendView;

  private View substituteDrivingView;

  private View historyInvoiceView;

  private View historyRulesView;

  private View historyHelpView;

  private View titleLeftView;

  @UiThread
  public PaperActivity_ViewBinding(final PaperActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and castView throws if the view is
    // not a RelativeLayout; the description strings name the field and method in those errors.
    view = Utils.findRequiredView(source, R.id.rl_car_send, "field 'rlCarSend' and method 'onViewClicked'");
    target.rlCarSend = Utils.castView(view, R.id.rl_car_send, "field 'rlCarSend'", RelativeLayout.class);
    carSendView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession after an accepted one,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_substitute_driving, "field 'rlSubstituteDriving' and method 'onViewClicked'");
    target.rlSubstituteDriving = Utils.castView(view, R.id.rl_substitute_driving, "field 'rlSubstituteDriving'", RelativeLayout.class);
    substituteDrivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history_invoice, "field 'rlHistoryInvoice' and method 'onViewClicked'");
    target.rlHistoryInvoice = Utils.castView(view, R.id.rl_history_invoice, "field 'rlHistoryInvoice'", RelativeLayout.class);
    historyInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history_rules, "field 'rlHistoryRules' and method 'onViewClicked'");
    target.rlHistoryRules = Utils.castView(view, R.id.rl_history_rules, "field 'rlHistoryRules'", RelativeLayout.class);
    historyRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history_help, "field 'rlHistoryHelp' and method 'onViewClicked'");
    target.rlHistoryHelp = Utils.castView(view, R.id.rl_history_help, "field 'rlHistoryHelp'", RelativeLayout.class);
    historyHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The list has no click binding, so it is found and cast in one step and needs no stored view
    // for unbind.
    target.rePaperView = Utils.findRequiredViewAsType(source, R.id.re_paper_view, "field 'rePaperView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperActivity target = this.target;
    // A second call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCarSend = null;
    target.rlSubstituteDriving = null;
    target.rlHistoryInvoice = null;
    target.rlHistoryRules = null;
    target.rlHistoryHelp = null;
    target.titleLeft = null;
    target.rePaperView = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    carSendView.setOnClickListener(null);
    carSendView = null;
    substituteDrivingView.setOnClickListener(null);
    substituteDrivingView = null;
    historyInvoiceView.setOnClickListener(null);
    historyInvoiceView = null;
    historyRulesView.setOnClickListener(null);
    historyRulesView = null;
    historyHelpView.setOnClickListener(null);
    historyHelpView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
