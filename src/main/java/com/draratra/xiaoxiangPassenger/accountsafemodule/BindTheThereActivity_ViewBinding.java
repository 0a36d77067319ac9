/*
 * Connects BindTheThereActivity's view fields to views found under a source view and sends clicks
 * on five of them to onViewClicked. The constructor looks up each required view and assigns it to
 * the target field. For each clickable view it also keeps the view in a field of its own so unbind
 * can later remove the listener. unbind clears the target's fields and those listeners, and may
 * run only once.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class BindTheThereActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private BindTheThereActivity target;

  /**
   * Each of these view fields is kept only so unbind can detach the click listener from that view.
   */
  private View viewTvWachatStatus;

  private View viewLlWeixin;

  private View viewTvAliy;

  private View viewLlAliy;

  private View viewTitleLeft;

  @UiThread
  public BindTheThereActivity_ViewBinding(final BindTheThereActivity target, View source) {
    this.target = target;

    View view;
    target.tvWachatDesc = Utils.findRequiredViewAsType(source, R.id.tv_wachat_desc, "field 'tvWachatDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wachat_status, "field 'tvWachatStatus' and method 'onViewClicked'");
    target.tvWachatStatus = Utils.castView(view, R.id.tv_wachat_status, "field 'tvWachatStatus'", TextView.class);
    viewTvWachatStatus = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
    target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    viewLlWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAlipayDesc = Utils.findRequiredViewAsType(source, R.id.tv_alipay_desc, "field 'tvAlipayDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_aliy, "field 'tvAliy' and method 'onViewClicked'");
    target.tvAliy = Utils.castView(view, R.id.tv_aliy, "field 'tvAliy'", TextView.class);
    viewTvAliy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aliy, "field 'llAliy' and method 'onViewClicked'");
    target.llAliy = Utils.castView(view, R.id.ll_aliy, "field 'llAliy'", LinearLayout.class);
    viewLlAliy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindTheThereActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWachatDesc = null;
    target.tvWachatStatus = null;
    target.llWeixin = null;
    target.tvAlipayDesc = null;
    target.tvAliy = null;
    target.llAliy = null;
    target.titleCenter = null;
    target.titleLeft = null;
    target.rlTitle = null;

    // Removing the listeners means these views no longer reach the activity through them.
    viewTvWachatStatus.setOnClickListener(null);
    viewTvWachatStatus = null;
    viewLlWeixin.setOnClickListener(null);
    viewLlWeixin = null;
    viewTvAliy.setOnClickListener(null);
    viewTvAliy = null;
    viewLlAliy.setOnClickListener(null);
    viewLlAliy = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
