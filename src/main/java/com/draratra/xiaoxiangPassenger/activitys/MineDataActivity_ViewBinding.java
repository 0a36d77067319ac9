/*
 * Wires MineDataActivity to its layout: twenty-one views are stored in the activity's fields, and
 * twelve of them also get a click listener that forwards to target.onViewClicked. The constructor
 * keeps an untyped reference to each clickable view in its own field so that unbind can remove the
 * listeners later. unbind may run only once. It nulls the activity's fields first and then
 * detaches each listener and drops each view reference.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class MineDataActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MineDataActivity target;

  /**
   * These twelve fields hold the clickable views only so that unbind can call
   * setOnClickListener(null) on them. Views without a click listener are not kept here.
   */
  private View nameView;

  private View weixinView;

  private View wachatStatusView;

  private View aliyView;

  private View aliyLayoutView;

  private View crashView;

  private View workAddrView;

  private View homeAddrView;

  private View commonAddrView;

  private View workAddrOkView;

  private View homeAddrOkView;

  private View commonAddrOkView;

  @UiThread
  public MineDataActivity_ViewBinding(MineDataActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is found untyped, cast into the
    // activity field, kept in a member field and given a listener.
    View view;
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    // castView checks the type separately from the lookup; a view of the wrong class throws
    // IllegalStateException naming tvName.
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    nameView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // with a post to the main thread. So a second tap on any of these twelve views before that
    // post runs is dropped. All twelve call the same onViewClicked, so the clicked View argument
    // is its only way to tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
    target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wachat_status, "field 'tvWachatStatus' and method 'onViewClicked'");
    target.tvWachatStatus = Utils.castView(view, R.id.tv_wachat_status, "field 'tvWachatStatus'", TextView.class);
    wachatStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Description views such as tvWachatDesc get only a typed lookup and no listener, so they are
    // not kept for unbind.
    target.tvWachatDesc = Utils.findRequiredViewAsType(source, R.id.tv_wachat_desc, "field 'tvWachatDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_aliy, "field 'tvAliy' and method 'onViewClicked'");
    target.tvAliy = Utils.castView(view, R.id.tv_aliy, "field 'tvAliy'", TextView.class);
    aliyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAlipayDesc = Utils.findRequiredViewAsType(source, R.id.tv_alipay_desc, "field 'tvAlipayDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_aliy, "field 'llAliy' and method 'onViewClicked'");
    target.llAliy = Utils.castView(view, R.id.ll_aliy, "field 'llAliy'", LinearLayout.class);
    aliyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_crash, "field 'llCrash' and method 'onViewClicked'");
    target.llCrash = Utils.castView(view, R.id.ll_crash, "field 'llCrash'", LinearLayout.class);
    crashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_addr, "field 'llWorkAddr' and method 'onViewClicked'");
    target.llWorkAddr = Utils.castView(view, R.id.ll_work_addr, "field 'llWorkAddr'", LinearLayout.class);
    workAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_addr, "field 'llHomeAddr' and method 'onViewClicked'");
    target.llHomeAddr = Utils.castView(view, R.id.ll_home_addr, "field 'llHomeAddr'", LinearLayout.class);
    homeAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_common_addr, "field 'llCommonAddr' and method 'onViewClicked'");
    target.llCommonAddr = Utils.castView(view, R.id.ll_common_addr, "field 'llCommonAddr'", LinearLayout.class);
    commonAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvWorkAddr = Utils.findRequiredViewAsType(source, R.id.tv_work_addr, "field 'tvWorkAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_work_addr_ok, "field 'llWorkAddrOk' and method 'onViewClicked'");
    target.llWorkAddrOk = Utils.castView(view, R.id.ll_work_addr_ok, "field 'llWorkAddrOk'", LinearLayout.class);
    workAddrOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvHomeAddr = Utils.findRequiredViewAsType(source, R.id.tv_home_addr, "field 'tvHomeAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_addr_ok, "field 'llHomeAddrOk' and method 'onViewClicked'");
    target.llHomeAddrOk = Utils.castView(view, R.id.ll_home_addr_ok, "field 'llHomeAddrOk'", LinearLayout.class);
    homeAddrOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCommonAddr = Utils.findRequiredViewAsType(source, R.id.tv_common_addr, "field 'tvCommonAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_common_addr_ok, "field 'llCommonAddrOk' and method 'onViewClicked'");
    target.llCommonAddrOk = Utils.castView(view, R.id.ll_common_addr_ok, "field 'llCommonAddrOk'", LinearLayout.class);
    commonAddrOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last plain lookup; this binding gives tvSetContact no click handler.
    target.tvSetContact = Utils.findRequiredViewAsType(source, R.id.tv_set_contact, "field 'tvSetContact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDataActivity target = this.target;
    // This check runs before anything else. Without it, a second call would fail with a
    // NullPointerException on the first field write instead of this clear IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-one fields set in the constructor are nulled here, in the order they were bound.
    target.ivFinish = null;
    target.rlTitle = null;
    target.ivHeader = null;
    target.tvName = null;
    target.llWeixin = null;
    target.tvWachatStatus = null;
    target.tvWachatDesc = null;
    target.tvAliy = null;
    target.tvAlipayDesc = null;
    target.llAliy = null;
    target.llCrash = null;
    target.llWorkAddr = null;
    target.llHomeAddr = null;
    target.llCommonAddr = null;
    target.tvWorkAddr = null;
    target.llWorkAddrOk = null;
    target.tvHomeAddr = null;
    target.llHomeAddrOk = null;
    target.tvCommonAddr = null;
    target.llCommonAddrOk = null;
    target.tvSetContact = null;

    // Removing each listener matters because every DebouncingOnClickListener holds the activity
    // through target. A view that outlives this binding would otherwise keep the activity
    // reachable and still route clicks to it.
    nameView.setOnClickListener(null);
    nameView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    wachatStatusView.setOnClickListener(null);
    wachatStatusView = null;
    aliyView.setOnClickListener(null);
    aliyView = null;
    aliyLayoutView.setOnClickListener(null);
    aliyLayoutView = null;
    crashView.setOnClickListener(null);
    crashView = null;
    workAddrView.setOnClickListener(null);
    workAddrView = null;
    homeAddrView.setOnClickListener(null);
    homeAddrView = null;
    commonAddrView.setOnClickListener(null);
    commonAddrView = null;
    workAddrOkView.setOnClickListener(null);
    workAddrOkView = null;
    homeAddrOkView.setOnClickListener(null);
    homeAddrOkView = null;
    commonAddrOkView.setOnClickListener(null);
    commonAddrOkView = null;
  }
}
