/*
 * Connects SuperVipActivity to its layout. The constructor looks up each required view in source
 * by id and stores it in the matching activity field. It gives the four clickable views a
 * debouncing listener that forwards to onViewClicked. Those four views are kept here so unbind can
 * detach their listeners, and unbind then nulls every bound field. ButterKnife.bind(this) in the
 * activity finds this class by name and runs it.
 */
package com.draratra.xiaoxiangPassenger.supervipmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class SuperVipActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this first, so it also serves as the bound/unbound flag.
   */
  private SuperVipActivity target;

  private View viewConfirmOpenVip;

  private View viewTitleLeft;

  private View viewOpenVip;

  private View viewSvipHelp;

  @UiThread
  public SuperVipActivity_ViewBinding(final SuperVipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id, with this description in the message.
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_confirm_open_vip, "field 'tvReEdit' and method 'onViewClicked'");
    target.tvReEdit = Utils.castView(view, R.id.tv_confirm_open_vip, "field 'tvReEdit'", TextView.class);
    viewConfirmOpenVip = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a quick double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'tvOpenVip' and method 'onViewClicked'");
    target.tvOpenVip = Utils.castView(view, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    viewOpenVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These six views have no click handler, so one call does the lookup and type check, and no
    // view reference is kept for unbind.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_banner_img, "field 'ivHeadImg'", ImageView.class);
    target.ivBodyImg = Utils.findRequiredViewAsType(source, R.id.iv_body_img, "field 'ivBodyImg'", ImageView.class);
    target.ivFooterImg = Utils.findRequiredViewAsType(source, R.id.iv_footer_img, "field 'ivFooterImg'", ImageView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.ivSvipIsopen = Utils.findRequiredViewAsType(source, R.id.iv_svip_is_open, "field 'ivSvipIsopen'", ImageView.class);
    target.tvSvipPrivilege = Utils.findRequiredViewAsType(source, R.id.tv_svip_privilege, "field 'tvSvipPrivilege'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_svip_help, "field 'ivSvipHelp' and method 'onViewClicked'");
    target.ivSvipHelp = Utils.castView(view, R.id.iv_svip_help, "field 'ivSvipHelp'", ImageView.class);
    viewSvipHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperVipActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReEdit = null;
    target.titleLeft = null;
    target.tvOpenVip = null;
    target.ivHeadImg = null;
    target.ivBodyImg = null;
    target.ivFooterImg = null;
    target.tvEndTime = null;
    target.ivSvipIsopen = null;
    target.tvSvipPrivilege = null;
    target.ivSvipHelp = null;

    // Listeners are removed so these views no longer hold anonymous listeners that point at the
    // old target.
    viewConfirmOpenVip.setOnClickListener(null);
    viewConfirmOpenVip = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewOpenVip.setOnClickListener(null);
    viewOpenVip = null;
    viewSvipHelp.setOnClickListener(null);
    viewSvipHelp = null;
  }
}
