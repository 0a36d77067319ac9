/*
 * Connects InputDestinationActivity's view fields to views found by id in the given root, and
 * sends clicks on the current city, down arrow, destination input, cancel and store total views to
 * the activity's onViewClicked. Every listed id must exist in the layout, or binding fails at
 * once. unbind sets every bound field to null, removes the five click listeners, and can run only
 * once.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.widget.gallery.FlingRecycleView;

public class InputDestinationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null so that a second unbind throws.
   */
  private InputDestinationActivity target;

  /**
   * These five views are kept only so that unbind can remove their click listeners.
   */
  private View tvCurrentCityView;

  private View ivDownView;

  private View etDestinationView;

  private View tvCancelView;

  private View tvStoreTotalView;

  @UiThread
  public InputDestinationActivity_ViewBinding(final InputDestinationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming both the field and the method in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_current_city, "field 'tvCurrentCity' and method 'onViewClicked'");
    target.tvCurrentCity = Utils.castView(view, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
    tvCurrentCityView = view;
    // The debouncing listener suppresses rapid repeat clicks and forwards the rest to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClicked'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    ivDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The destination input is also clickable; a tap goes to onViewClicked in addition to normal
    // text entry.
    view = Utils.findRequiredView(source, R.id.et_destination, "field 'etDestination' and method 'onViewClicked'");
    // The cast throws if the view with this id is not an AutoCompleteTextView.
    target.etDestination = Utils.castView(view, R.id.et_destination, "field 'etDestination'", AutoCompleteTextView.class);
    etDestinationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in a single lookup and get no listener.
    target.flSelectCity = Utils.findRequiredViewAsType(source, R.id.fl_select_city, "field 'flSelectCity'", FrameLayout.class);
    target.rcvHistory = Utils.findRequiredViewAsType(source, R.id.rcv_history, "field 'rcvHistory'", RecyclerView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvHomeValue = Utils.findRequiredViewAsType(source, R.id.tv_home_value, "field 'tvHomeValue'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCompanyValue = Utils.findRequiredViewAsType(source, R.id.tv_company_value, "field 'tvCompanyValue'", TextView.class);
    target.tvMapLocation = Utils.findRequiredViewAsType(source, R.id.tv_map_location, "field 'tvMapLocation'", TextView.class);
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    target.rlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    // view and viewListOn are bound as plain View, so no cast is done for them.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.viewListOn = Utils.findRequiredView(source, R.id.view_list_on, "field 'viewListOn'");
    target.llDefaultLayout = Utils.findRequiredViewAsType(source, R.id.ll_default_layout, "field 'llDefaultLayout'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llAdvertLay = Utils.findRequiredViewAsType(source, R.id.ll_advert_lay, "field 'llAdvertLay'", LinearLayout.class);
    // Found and wired after the plain lookups; like the other clickable views, it is kept for
    // later listener removal.
    view = Utils.findRequiredView(source, R.id.tv_store_total, "field 'tvStoreTotal' and method 'onViewClicked'");
    target.tvStoreTotal = Utils.castView(view, R.id.tv_store_total, "field 'tvStoreTotal'", TextView.class);
    tvStoreTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The advert pager must be a FlingRecycleView in the layout or the cast fails.
    target.pagerRecycleAdvert = Utils.findRequiredViewAsType(source, R.id.pager_recycle_view_advert, "field 'pagerRecycleAdvert'", FlingRecycleView.class);
    target.ivMapLocation = Utils.findRequiredViewAsType(source, R.id.iv_map_location, "field 'ivMapLocation'", ImageView.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDestinationActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound fields are null, so activity code that runs later must
    // not use them.
    target.tvCurrentCity = null;
    target.ivDown = null;
    target.etDestination = null;
    target.tvCancel = null;
    target.flSelectCity = null;
    target.rcvHistory = null;
    target.tvHome = null;
    target.tvHomeValue = null;
    target.tvCompany = null;
    target.tvCompanyValue = null;
    target.tvMapLocation = null;
    target.rlLocation = null;
    target.rlHome = null;
    target.rlCompany = null;
    target.view = null;
    target.viewListOn = null;
    target.llDefaultLayout = null;
    target.tvEmpty = null;
    target.llAdvertLay = null;
    target.tvStoreTotal = null;
    target.pagerRecycleAdvert = null;
    target.ivMapLocation = null;
    target.ivHome = null;
    target.ivCompany = null;

    // Each listener is removed and its stored view dropped, so the views keep no reference to the
    // activity.
    tvCurrentCityView.setOnClickListener(null);
    tvCurrentCityView = null;
    ivDownView.setOnClickListener(null);
    ivDownView = null;
    etDestinationView.setOnClickListener(null);
    etDestinationView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvStoreTotalView.setOnClickListener(null);
    tvStoreTotalView = null;
  }
}
