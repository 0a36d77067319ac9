/*
 * Binds the views of an IssueBenefitsAcivity layout to the activity's fields and wires two of them
 * to the activity's onViewClicked handler: a delete image button and an add-background card. The
 * constructor fills every field from the source view by resource id, with a type check. The unbind
 * method later sets those fields to null and detaches the two click listeners, whose views this
 * object keeps in its own fields for that purpose. Binding is done on the UI thread, and a binding
 * can be released once, since a second unbind throws.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class IssueBenefitsAcivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  private IssueBenefitsAcivity target;

  /**
   * Saved so that unbind can remove the click listeners even after it clears the matching activity
   * fields.
   */
  private View ibDeleteBgView;
  private View cardAddBgImgView;

  @UiThread
  public IssueBenefitsAcivity_ViewBinding(final IssueBenefitsAcivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes the constructor throw right away. The layout
    // must therefore contain every one of these ids with the listed widget types, and the quoted
    // names only feed that error message.
    target.tvRandom = Utils.findRequiredViewAsType(source, R.id.tv_random, "field 'tvRandom'", TextView.class);
    target.tvRideFixed = Utils.findRequiredViewAsType(source, R.id.tv_ride_fixed, "field 'tvRideFixed'", TextView.class);
    target.rlChooseType = Utils.findRequiredViewAsType(source, R.id.rl_choose_type, "field 'rlChooseType'", RelativeLayout.class);
    target.tvSinglePrice = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'tvSinglePrice'", TextView.class);
    target.tvPriceCompany = Utils.findRequiredViewAsType(source, R.id.tv_price_company, "field 'tvPriceCompany'", TextView.class);
    target.tvSingleRide = Utils.findRequiredViewAsType(source, R.id.tv_single_ride, "field 'tvSingleRide'", TextView.class);
    target.tvRideCompany = Utils.findRequiredViewAsType(source, R.id.tv_ride_company, "field 'tvRideCompany'", TextView.class);
    target.tvPriceInteger = Utils.findRequiredViewAsType(source, R.id.tv_price_integer, "field 'tvPriceInteger'", TextView.class);
    target.tvPriceDecimal = Utils.findRequiredViewAsType(source, R.id.tv_price_decimal, "field 'tvPriceDecimal'", TextView.class);
    target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tvRelease'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    // titleLeft is bound here as a plain field with no click listener, so any click handling for
    // it must be attached by the activity itself.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    target.editSinglePrice = Utils.findRequiredViewAsType(source, R.id.edit_single_price, "field 'editSinglePrice'", EditText.class);
    target.rlSingleRide = Utils.findRequiredViewAsType(source, R.id.rl_single_ride, "field 'rlSingleRide'", RelativeLayout.class);
    target.editRideNum = Utils.findRequiredViewAsType(source, R.id.edit_ride_num, "field 'editRideNum'", EditText.class);
    target.rlRideNum = Utils.findRequiredViewAsType(source, R.id.rl_ride_num, "field 'rlRideNum'", RelativeLayout.class);
    target.editInputTitle = Utils.findRequiredViewAsType(source, R.id.edit_input_title, "field 'editInputTitle'", EditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvAdDay = Utils.findRequiredViewAsType(source, R.id.tv_ad_day, "field 'tvAdDay'", TextView.class);
    target.rlAdTime = Utils.findRequiredViewAsType(source, R.id.rl_ad_time, "field 'rlAdTime'", RelativeLayout.class);
    target.ivCameraBackground = Utils.findRequiredViewAsType(source, R.id.iv_camera_background, "field 'ivCameraBackground'", ImageView.class);
    target.ivAdBackground = Utils.findRequiredViewAsType(source, R.id.iv_ad_background, "field 'ivAdBackground'", ImageView.class);
    // Each clickable view is looked up untyped first so that the same reference can take the
    // listener and be saved for unbind, and only then is it cast for the field.
    view = Utils.findRequiredView(source, R.id.ib_delete_bg, "field 'ibDeleteBg' and method 'onViewClicked'");
    target.ibDeleteBg = Utils.castView(view, R.id.ib_delete_bg, "field 'ibDeleteBg'", ImageButton.class);
    ibDeleteBgView = view;
    // Debouncing drops repeat clicks that arrive in quick succession, so one tap on the delete
    // button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views forward to this one handler, which gets the clicked view and has to
        // branch on it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_add_bg_img, "field 'cardAddBgImg' and method 'onViewClicked'");
    // This CardView comes from the v7 support library, so the layout must use that class for this
    // id or the cast fails.
    target.cardAddBgImg = Utils.castView(view, R.id.card_add_bg_img, "field 'cardAddBgImg'", CardView.class);
    cardAddBgImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueBenefitsAcivity target = this.target;
    // Guards against releasing the binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any activity code that still runs
    // must check them before use.
    target.tvRandom = null;
    target.tvRideFixed = null;
    target.rlChooseType = null;
    target.tvSinglePrice = null;
    target.tvPriceCompany = null;
    target.tvSingleRide = null;
    target.tvRideCompany = null;
    target.tvPriceInteger = null;
    target.tvPriceDecimal = null;
    target.tvRelease = null;
    target.titleCenter = null;
    target.titleLeft = null;
    target.editSinglePrice = null;
    target.rlSingleRide = null;
    target.editRideNum = null;
    target.rlRideNum = null;
    target.editInputTitle = null;
    target.tvLocation = null;
    target.tvAdDay = null;
    target.rlAdTime = null;
    target.ivCameraBackground = null;
    target.ivAdBackground = null;
    target.ibDeleteBg = null;
    target.cardAddBgImg = null;

    // Listener removal comes last because the listeners capture target and would otherwise keep it
    // reachable from the views.
    ibDeleteBgView.setOnClickListener(null);
    ibDeleteBgView = null;
    cardAddBgImgView.setOnClickListener(null);
    cardAddBgImgView = null;
  }
}
