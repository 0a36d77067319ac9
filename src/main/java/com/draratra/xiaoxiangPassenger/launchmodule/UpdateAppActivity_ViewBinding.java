/*
 * ButterKnife binding for UpdateAppActivity. The constructor looks up each annotated view in the
 * source tree, assigns it to the activity's field, and wires both buttons to onClicked through
 * debounced listeners; unbind reverses all of this. The ids and field names here must match the
 * @BindView and @OnClick annotations in the activity.
 */
package com.draratra.xiaoxiangPassenger.launchmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class UpdateAppActivity_ViewBinding implements Unbinder {
  private UpdateAppActivity target;

  private View viewUpdateNow;

  private View viewUpdateExitApp;

  @UiThread
  public UpdateAppActivity_ViewBinding(UpdateAppActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing from the layout or the view is not a TextView,
    // naming the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUpdateVerNum = Utils.findRequiredViewAsType(source, R.id.tv_update_version_number, "field 'tvUpdateVerNum'", TextView.class);
    target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update_now, "field 'tvUpdateNow' and method 'onClicked'");
    target.tvUpdateNow = Utils.castView(view, R.id.tv_update_now, "field 'tvUpdateNow'", TextView.class);
    viewUpdateNow = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap does
    // not fire onClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_exit_app, "field 'tvUpdateExitApp' and method 'onClicked'");
    target.tvUpdateExitApp = Utils.castView(view, R.id.tv_update_exit_app, "field 'tvUpdateExitApp'", TextView.class);
    viewUpdateExitApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAppActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvUpdateVerNum = null;
    target.tvUpdateContent = null;
    target.tvUpdateNow = null;
    target.tvUpdateExitApp = null;

    // The listeners are removed so these views stop holding references back to the activity.
    viewUpdateNow.setOnClickListener(null);
    viewUpdateNow = null;
    viewUpdateExitApp.setOnClickListener(null);
    viewUpdateExitApp = null;
  }
}
