/*
 * Butter Knife view binding for AddAddressActivity. The constructor looks up each required view in
 * the given root by id and stores it in the activity's matching field. unbind later clears those
 * fields, and it may run only once per binding.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the layout lacks the id or the view has the
    // wrong type.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.tvAddressCity = Utils.findRequiredViewAsType(source, R.id.tv_address_city, "field 'tvAddressCity'", TextView.class);
    target.rlCity = Utils.findRequiredViewAsType(source, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvAddressTag = Utils.findRequiredViewAsType(source, R.id.tv_address_tag, "field 'tvAddressTag'", TextView.class);
    target.rlAddressTag = Utils.findRequiredViewAsType(source, R.id.rl_address_tag, "field 'rlAddressTag'", RelativeLayout.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.tvAddressCity = null;
    target.rlCity = null;
    target.tvArea = null;
    target.tvAddressTag = null;
    target.rlAddressTag = null;
    target.etDetail = null;
  }
}
