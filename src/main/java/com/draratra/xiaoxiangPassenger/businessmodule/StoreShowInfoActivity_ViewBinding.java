/*
 * Binds views from a layout root onto the fields of a StoreShowInfoActivity, routes clicks on five
 * of them to its single onViewClicked method, and undoes both in unbind. The constructor finds
 * each view by resource id through ButterKnife's Utils, which throws when a view is absent or of
 * the wrong class. The five clickable views are also kept here, so unbind can detach their
 * listeners. Construct once with the activity and its root view, then call unbind at most once; a
 * second call throws IllegalStateException.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class StoreShowInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, which is how a repeated unbind is detected.
   */
  private StoreShowInfoActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the four fields below serve the
   * same purpose for the other clickable views.
   */
  private View rlShareView;

  private View rlCallView;

  private View tvGoStoreView;

  private View titleLeftView;

  private View tvStroeRuleView;

  @UiThread
  public StoreShowInfoActivity_ViewBinding(final StoreShowInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivShopHead = Utils.findRequiredViewAsType(source, R.id.iv_shop_head, "field 'ivShopHead'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopContent = Utils.findRequiredViewAsType(source, R.id.tv_shop_content, "field 'tvShopContent'", TextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
    target.tvShopTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_time, "field 'tvShopTime'", TextView.class);
    // Clickable views are first found as a plain View so that the one reference can be cast into
    // the activity field, saved for unbind and given a listener; the description names both field
    // and method for the error message.
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onViewClicked'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    // The debouncing listener ignores further clicks that come in before the main thread has
    // handled the pending one, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners call the same method with the clicked view, so the activity must tell
        // the views apart by their ids.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call, "field 'rlCall' and method 'onViewClicked'");
    target.rlCall = Utils.castView(view, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
    rlCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_store, "field 'tvGoStore' and method 'onViewClicked'");
    target.tvGoStore = Utils.castView(view, R.id.tv_go_store, "field 'tvGoStore'", TextView.class);
    tvGoStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stroe_rule, "field 'tvStroeRule' and method 'onViewClicked'");
    target.tvStroeRule = Utils.castView(view, R.id.tv_stroe_rule, "field 'tvStroeRule'", TextView.class);
    tvStroeRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining views are display-only and get no listeners.
    target.ryAlbumShow = Utils.findRequiredViewAsType(source, R.id.ry_album_show, "field 'ryAlbumShow'", RecyclerView.class);
    target.ivShopBackground = Utils.findRequiredViewAsType(source, R.id.iv_shop_background, "field 'ivShopBackground'", ImageView.class);
    target.tvNoPass = Utils.findRequiredViewAsType(source, R.id.tv_no_pass, "field 'tvNoPass'", TextView.class);
    target.freeTitle = Utils.findRequiredViewAsType(source, R.id.free_title, "field 'freeTitle'", TextView.class);
    target.freeContent = Utils.findRequiredViewAsType(source, R.id.free_content, "field 'freeContent'", TextView.class);
    target.freeOpenTime = Utils.findRequiredViewAsType(source, R.id.free_open_time, "field 'freeOpenTime'", TextView.class);
    target.tvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'tvOverTime'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.tvActionRule = Utils.findRequiredViewAsType(source, R.id.tv_action_rule, "field 'tvActionRule'", TextView.class);
    target.tvStoreAb = Utils.findRequiredViewAsType(source, R.id.tv_store_ab, "field 'tvStoreAb'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreShowInfoActivity target = this.target;
    // Unbinding twice is treated as a misuse and fails fast instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so the object already counts as unbound
    // while the rest of the method runs.
    this.target = null;

    // Resetting each field drops the activity's references to the views.
    target.ivShopHead = null;
    target.tvShopName = null;
    target.tvShopContent = null;
    target.tvStoreAddress = null;
    target.tvShopTime = null;
    target.rlShare = null;
    target.rlCall = null;
    target.tvGoStore = null;
    target.titleLeft = null;
    target.tvStroeRule = null;
    target.ryAlbumShow = null;
    target.ivShopBackground = null;
    target.tvNoPass = null;
    target.freeTitle = null;
    target.freeContent = null;
    target.freeOpenTime = null;
    target.tvOverTime = null;
    target.rlTime = null;
    target.tvActionRule = null;
    target.tvStoreAb = null;
    target.titleCenter = null;

    // The anonymous listeners capture the activity, so removing them from the views cuts that
    // reference as well.
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlCallView.setOnClickListener(null);
    rlCallView = null;
    tvGoStoreView.setOnClickListener(null);
    tvGoStoreView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvStroeRuleView.setOnClickListener(null);
    tvStroeRuleView = null;
  }
}
