/*
 * Connects ProvisionsRuleActivity's annotated fields to views found in a source view and routes
 * clicks on title_left to onViewClicked; unbind undoes both and may run only once.
 */
package com.draratra.xiaoxiangPassenger.setcentermodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class ProvisionsRuleActivity_ViewBinding implements Unbinder {
  private ProvisionsRuleActivity target;

  private View viewTitleLeft;

  @UiThread
  public ProvisionsRuleActivity_ViewBinding(final ProvisionsRuleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.wbRule = Utils.findRequiredViewAsType(source, R.id.wb_rule, "field 'wbRule'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    // Kept so unbind can detach the listener from this same view.
    viewTitleLeft = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession after an
    // accepted one, so rapid taps do not call onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvisionsRuleActivity target = this.target;
    // A second call fails here. Clearing this.target before the fields is what lets a repeat be
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbRule = null;
    target.progressBar = null;
    target.titleLeft = null;
    target.titleCenter = null;

    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
