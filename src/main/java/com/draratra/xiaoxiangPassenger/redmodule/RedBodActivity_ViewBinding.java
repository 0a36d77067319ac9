/*
 * Connects RedBodActivity's layout to the activity. The constructor looks up eleven field views
 * and the close button in source and assigns the fields. It gives each of the five clickable views
 * a DebouncingOnClickListener that forwards to the activity's onClick. unbind clears the
 * activity's fields and target and detaches those listeners; calling it a second time throws
 * IllegalStateException. Each lookup throws if its view is missing or of the wrong type, so the
 * layout must contain every id.
 */
package com.draratra.xiaoxiangPassenger.redmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class RedBodActivity_ViewBinding implements Unbinder {
  private RedBodActivity target;

  /**
   * These five references exist so unbind can remove the click listeners. The close button has no
   * field in the activity, so viewRedClose is the only reference kept to it.
   */
  private View viewClaimBusiness;

  private View viewAuthBusiness;

  private View viewOpenRed;

  private View viewGoTakeTaxiStore;

  private View viewRedClose;

  @UiThread
  public RedBodActivity_ViewBinding(final RedBodActivity target, View source) {
    this.target = target;

    View view;
    // A view that has both a field and a click handler is found once, then cast for the field, and
    // that same instance gets the listener. The description string names both uses in the error
    // thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_red_claim_businesses, "field 'tvRedClaimBusiness' and method 'onClick'");
    target.tvRedClaimBusiness = Utils.castView(view, R.id.tv_red_claim_businesses, "field 'tvRedClaimBusiness'", TextView.class);
    viewClaimBusiness = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on a button such as
    // open red does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_red_authentication_businesses, "field 'tvRedAuthBusiness' and method 'onClick'");
    target.tvRedAuthBusiness = Utils.castView(view, R.id.tv_red_authentication_businesses, "field 'tvRedAuthBusiness'", TextView.class);
    viewAuthBusiness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivBusiHead = Utils.findRequiredViewAsType(source, R.id.iv_businesses_head, "field 'ivBusiHead'", ImageView.class);
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tvHeadName'", TextView.class);
    target.tvBusinessesName = Utils.findRequiredViewAsType(source, R.id.tv_businesses_name, "field 'tvBusinessesName'", TextView.class);
    target.tvDesDistance = Utils.findRequiredViewAsType(source, R.id.tv_des_distance, "field 'tvDesDistance'", TextView.class);
    target.tvRedContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_red_contact_phone, "field 'tvRedContactPhone'", TextView.class);
    target.tvRedNameHint = Utils.findRequiredViewAsType(source, R.id.tv_red_bod_name_hint, "field 'tvRedNameHint'", TextView.class);
    target.tvStoreSlogan = Utils.findRequiredViewAsType(source, R.id.tv_store_slogan, "field 'tvStoreSlogan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_red, "field 'tvOpenRed' and method 'onClick'");
    target.tvOpenRed = Utils.castView(view, R.id.tv_open_red, "field 'tvOpenRed'", TextView.class);
    viewOpenRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_take_taxi_store, "field 'tvGoTakeTaxiStore' and method 'onClick'");
    target.tvGoTakeTaxiStore = Utils.castView(view, R.id.tv_go_take_taxi_store, "field 'tvGoTakeTaxiStore'", TextView.class);
    viewGoTakeTaxiStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The close view is found without a cast because the activity has no field for it, only its
    // onClick case.
    view = Utils.findRequiredView(source, R.id.iv_red_close, "method 'onClick'");
    viewRedClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedBodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so any later unbind fails at the check
    // above instead of running again.
    this.target = null;

    target.tvRedClaimBusiness = null;
    target.tvRedAuthBusiness = null;
    target.ivBusiHead = null;
    target.tvHeadName = null;
    target.tvBusinessesName = null;
    target.tvDesDistance = null;
    target.tvRedContactPhone = null;
    target.tvRedNameHint = null;
    target.tvStoreSlogan = null;
    target.tvOpenRed = null;
    target.tvGoTakeTaxiStore = null;

    // Setting the listeners to null removes the anonymous listeners, which hold the activity, so
    // the views no longer keep a reference to it after unbind.
    viewClaimBusiness.setOnClickListener(null);
    viewClaimBusiness = null;
    viewAuthBusiness.setOnClickListener(null);
    viewAuthBusiness = null;
    viewOpenRed.setOnClickListener(null);
    viewOpenRed = null;
    viewGoTakeTaxiStore.setOnClickListener(null);
    viewGoTakeTaxiStore = null;
    viewRedClose.setOnClickListener(null);
    viewRedClose = null;
  }
}
