/*
 * Binds the views of MineFragment's layout into the fragment's fields and later clears them. The
 * constructor looks up each id under the given root view and stores the view, cast to the
 * requested class, in the matching field of the target. unbind then sets each of those fields back
 * to null and drops its own reference to the fragment. The constructor must run on the UI thread
 * once the layout is inflated, and unbind may be called only once per binding.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; a null value marks this binding as already
   * cleared.
   */
  private MineFragment target;

  /**
   * Each ButterKnife lookup throws an IllegalStateException that names the quoted field when the
   * id is absent under source or the view is not of the requested class. A layout edit that drops
   * or retypes one of these views therefore fails here, at bind time, rather than later as a null
   * field in the fragment.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNotLogin = Utils.findRequiredViewAsType(source, R.id.tv_not_login, "field 'tvNotLogin'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlTopLayout'", RelativeLayout.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    target.llMyChooseLayout = Utils.findRequiredViewAsType(source, R.id.ll_my_choose_layout, "field 'llMyChooseLayout'", LinearLayout.class);
    target.rlTripOrder = Utils.findRequiredViewAsType(source, R.id.rl_trip_order, "field 'rlTripOrder'", RelativeLayout.class);
    target.tvAlreadyLogin = Utils.findRequiredViewAsType(source, R.id.tv_already_login, "field 'tvAlreadyLogin'", TextView.class);
    target.tvQualityRating = Utils.findRequiredViewAsType(source, R.id.tv_quality_rating, "field 'tvQualityRating'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.llNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'llNoLogin'", LinearLayout.class);
    target.rlAlreadyLogin = Utils.findRequiredViewAsType(source, R.id.rl_already_login, "field 'rlAlreadyLogin'", RelativeLayout.class);
    // These two field names do not follow their ids: rlcenter is bound to rl_account_security and
    // rlVehicleOwner to rl_business_center. Searching the layout by field name will not find them.
    target.rlcenter = Utils.findRequiredViewAsType(source, R.id.rl_account_security, "field 'rlcenter'", RelativeLayout.class);
    target.rlVehicleOwner = Utils.findRequiredViewAsType(source, R.id.rl_business_center, "field 'rlVehicleOwner'", RelativeLayout.class);
    target.rlSecurityCenter = Utils.findRequiredViewAsType(source, R.id.rl_security_center, "field 'rlSecurityCenter'", RelativeLayout.class);
    target.rlSet = Utils.findRequiredViewAsType(source, R.id.rl_set, "field 'rlSet'", RelativeLayout.class);
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    target.rlServer = Utils.findRequiredViewAsType(source, R.id.rl_server, "field 'rlServer'", RelativeLayout.class);
    target.ivStrokeOrder = Utils.findRequiredViewAsType(source, R.id.iv_stroke_order, "field 'ivStrokeOrder'", ImageView.class);
    target.ivRealAuth = Utils.findRequiredViewAsType(source, R.id.iv_real_auth, "field 'ivRealAuth'", ImageView.class);
    target.ivSecurityCenter = Utils.findRequiredViewAsType(source, R.id.iv_security_center, "field 'ivSecurityCenter'", ImageView.class);
    target.ivAccountSecurity = Utils.findRequiredViewAsType(source, R.id.iv_account_security, "field 'ivAccountSecurity'", ImageView.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
    target.ivServer = Utils.findRequiredViewAsType(source, R.id.iv_server, "field 'ivServer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This must clear exactly the fields the constructor set, so the fragment keeps no views after
    // its view is gone. Add or remove a line here together with the matching lookup above.
    target.titleCenter = null;
    target.titleRight = null;
    target.ivHead = null;
    target.tvNotLogin = null;
    target.tvLogin = null;
    target.rlTopLayout = null;
    target.tvVip = null;
    target.rlVip = null;
    target.llMyChooseLayout = null;
    target.rlTripOrder = null;
    target.tvAlreadyLogin = null;
    target.tvQualityRating = null;
    target.ivVip = null;
    target.llNoLogin = null;
    target.rlAlreadyLogin = null;
    target.rlcenter = null;
    target.rlVehicleOwner = null;
    target.rlSecurityCenter = null;
    target.rlSet = null;
    target.tvOpenVip = null;
    target.rlServer = null;
    target.ivStrokeOrder = null;
    target.ivRealAuth = null;
    target.ivSecurityCenter = null;
    target.ivAccountSecurity = null;
    target.ivSet = null;
    target.ivServer = null;
  }
}
