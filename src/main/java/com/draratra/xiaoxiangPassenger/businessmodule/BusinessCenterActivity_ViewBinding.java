/*
 * Connects BusinessCenterActivity's annotated fields to the views in its layout and wires eight of
 * those views to the activity's click handler. The constructor looks up each required view under
 * source, casts it to the field's type and assigns it directly into the activity. For the
 * clickable views, it also keeps each view in a field of its own so the listener can be removed
 * later. unbind reverses both steps and may succeed only once per binding.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class BusinessCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private BusinessCenterActivity target;

  /**
   * Each of these eight views holds a listener set in the constructor and is kept only so that
   * unbind can detach it.
   */
  private View viewTitleLeft;

  private View viewCardAddAd;

  private View viewBusinessRebate;

  private View viewBusinessWalking;

  private View viewShop;

  private View viewEditorInfo;

  private View viewAuditNow;

  private View viewCheckReason;

  /**
   * Must run on the UI thread after the layout is inflated. A missing id makes findRequiredView
   * throw with the quoted field and method names in its message, and a view of the wrong class
   * makes castView throw.
   */
  @UiThread
  public BusinessCenterActivity_ViewBinding(final BusinessCenterActivity target, View source) {
    this.target = target;

    // Reused as a scratch reference for each clickable view, so each view is copied into its own
    // field before the variable moves on to the next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    viewTitleLeft = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run again
    // after an accepted one, then passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, and this object keeps no
    // reference of its own to them.
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_add_ad, "field 'cardAddAd' and method 'onViewClicked'");
    target.cardAddAd = Utils.castView(view, R.id.card_add_ad, "field 'cardAddAd'", LinearLayout.class);
    viewCardAddAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_business_rebate, "field 'rlBusinessRebate' and method 'onViewClicked'");
    target.rlBusinessRebate = Utils.castView(view, R.id.rl_business_rebate, "field 'rlBusinessRebate'", LinearLayout.class);
    viewBusinessRebate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_business_walking, "field 'rlBusinessWalking' and method 'onViewClicked'");
    target.rlBusinessWalking = Utils.castView(view, R.id.rl_business_walking, "field 'rlBusinessWalking'", LinearLayout.class);
    viewBusinessWalking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop, "field 'rlShop' and method 'onViewClicked'");
    target.rlShop = Utils.castView(view, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab segment is the app's own QMUITabSegment widget and the pager comes from the QMUI
    // library; each must match the view class in the layout or the cast fails.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.qmui_tabsegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.qmui_viewpager, "field 'mViewPager'", QMUIViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_editor_info, "field 'tvEditorInfo' and method 'onViewClicked'");
    target.tvEditorInfo = Utils.castView(view, R.id.tv_editor_info, "field 'tvEditorInfo'", TextView.class);
    viewEditorInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvContentOne = Utils.findRequiredViewAsType(source, R.id.tv_content_one, "field 'tvContentOne'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvContentTwo = Utils.findRequiredViewAsType(source, R.id.tv_content_two, "field 'tvContentTwo'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvContentThere = Utils.findRequiredViewAsType(source, R.id.tv_content_there, "field 'tvContentThere'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_audit_now, "field 'tvAuditNow' and method 'onViewClicked'");
    target.tvAuditNow = Utils.castView(view, R.id.tv_audit_now, "field 'tvAuditNow'", LinearLayout.class);
    viewAuditNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_reason, "field 'tvCheckReason' and method 'onViewClicked'");
    target.tvCheckReason = Utils.castView(view, R.id.tv_check_reason, "field 'tvCheckReason'", TextView.class);
    viewCheckReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAuditFailure = Utils.findRequiredViewAsType(source, R.id.ll_audit_failure, "field 'llAuditFailure'", LinearLayout.class);
    target.tvShopeDesc = Utils.findRequiredViewAsType(source, R.id.tv_shope_desc, "field 'tvShopeDesc'", TextView.class);
    target.ivShopHead = Utils.findRequiredViewAsType(source, R.id.iv_shop_head, "field 'ivShopHead'", ImageView.class);
  }

  /**
   * Succeeds at most once: a second call throws IllegalStateException because the first call set
   * target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    BusinessCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields read as null, so activity code must not touch bound
    // views once the binding is cleared.
    target.titleLeft = null;
    target.titleCenter = null;
    target.cardAddAd = null;
    target.rlBusinessRebate = null;
    target.rlBusinessWalking = null;
    target.rlShop = null;
    target.mTabSegment = null;
    target.mViewPager = null;
    target.tvEditorInfo = null;
    target.tvShopName = null;
    target.tvLeft = null;
    target.tvContentOne = null;
    target.tvCenter = null;
    target.tvContentTwo = null;
    target.tvRight = null;
    target.tvContentThere = null;
    target.tvAuditNow = null;
    target.tvCheckReason = null;
    target.llAuditFailure = null;
    target.tvShopeDesc = null;
    target.ivShopHead = null;

    // Removing each listener stops clicks from reaching the activity after unbinding, and dropping
    // the view fields releases the views this object held.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewCardAddAd.setOnClickListener(null);
    viewCardAddAd = null;
    viewBusinessRebate.setOnClickListener(null);
    viewBusinessRebate = null;
    viewBusinessWalking.setOnClickListener(null);
    viewBusinessWalking = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
    viewEditorInfo.setOnClickListener(null);
    viewEditorInfo = null;
    viewAuditNow.setOnClickListener(null);
    viewAuditNow = null;
    viewCheckReason.setOnClickListener(null);
    viewCheckReason = null;
  }
}
