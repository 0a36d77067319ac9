/*
 * ButterKnife view binding for ReEditActivity. The constructor finds each required view in the
 * source view and assigns it to the activity field of the same name. For the four clickable views
 * it also attaches debouncing listeners that forward to onViewClicked. unbind nulls those fields
 * and listeners, and calling it a second time throws.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class ReEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ReEditActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View ibDeleteBgView;

  private View cardAddBgImgView;

  private View tvReEditView;

  private View titleLeftView;

  @UiThread
  public ReEditActivity_ViewBinding(final ReEditActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the message names
    // the field.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvRedpack = Utils.findRequiredViewAsType(source, R.id.tv_redpack, "field 'tvRedpack'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.editInputTitle = Utils.findRequiredViewAsType(source, R.id.edit_input_title, "field 'editInputTitle'", EditText.class);
    target.ivAdBackground = Utils.findRequiredViewAsType(source, R.id.iv_ad_background, "field 'ivAdBackground'", ImageView.class);
    // Looked up once; the same view is cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.ib_delete_bg, "field 'ibDeleteBg' and method 'onViewClicked'");
    target.ibDeleteBg = Utils.castView(view, R.id.ib_delete_bg, "field 'ibDeleteBg'", ImageButton.class);
    ibDeleteBgView = view;
    // The debouncing listener drops a click that comes too soon after the last one, which helps
    // the submitted flag against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_add_bg_img, "field 'cardAddBgImg' and method 'onViewClicked'");
    target.cardAddBgImg = Utils.castView(view, R.id.card_add_bg_img, "field 'cardAddBgImg'", CardView.class);
    cardAddBgImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_edit, "field 'tvReEdit' and method 'onViewClicked'");
    target.tvReEdit = Utils.castView(view, R.id.tv_re_edit, "field 'tvReEdit'", TextView.class);
    tvReEditView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ReEditActivity target = this.target;
    // A second unbind fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.tvLocation = null;
    target.tvRedpack = null;
    target.tvTotalTime = null;
    target.editInputTitle = null;
    target.ivAdBackground = null;
    target.ibDeleteBg = null;
    target.cardAddBgImg = null;
    target.tvReEdit = null;
    target.titleLeft = null;

    // Removing the listeners means the views no longer hold references that reach the activity.
    ibDeleteBgView.setOnClickListener(null);
    ibDeleteBgView = null;
    cardAddBgImgView.setOnClickListener(null);
    cardAddBgImgView = null;
    tvReEditView.setOnClickListener(null);
    tvReEditView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
