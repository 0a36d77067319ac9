/*
 * ButterKnife binding for CostDetailsActivity. The constructor finds three views in source,
 * assigns them to the target's fields and sends clicks on title_left to onClicked through a
 * DebouncingOnClickListener. unbind clears the fields and that listener.
 */
package com.draratra.xiaoxiangPassenger.ordermodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class CostDetailsActivity_ViewBinding implements Unbinder {
  private CostDetailsActivity target;

  private View titleLeftView;

  @UiThread
  public CostDetailsActivity_ViewBinding(final CostDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the message names the field and method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    // The view is kept so that unbind can remove its click listener.
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyViewCostDetails = Utils.findRequiredViewAsType(source, R.id.recy_view_cost_details, "field 'recyViewCostDetails'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CostDetailsActivity target = this.target;
    // Nulling target marks the bindings as cleared, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.tvTitle = null;
    target.recyViewCostDetails = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
