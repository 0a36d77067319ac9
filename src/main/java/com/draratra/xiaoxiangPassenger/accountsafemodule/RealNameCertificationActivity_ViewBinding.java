/*
 * Binds RealNameCertificationActivity's nineteen view fields to a source tree and routes taps on
 * twelve of them to its single onViewClicked. The activity must therefore tell the clicks apart by
 * view id. The constructor looks each id up as a required view and casts it to the field's type.
 * For each clickable view it also installs a debouncing listener and keeps the view in a private
 * field. The other seven fields are bound for display only. unbind clears every activity field,
 * then uses the kept views to detach all twelve listeners; a second call throws.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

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

public class RealNameCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and used as its guard.
   */
  private RealNameCertificationActivity target;

  /**
   * Each private view field mirrors one clickable activity field; twelve in all, one per listener
   * installed below.
   */
  private View viewFront;

  private View viewReverse;

  private View viewNext;

  private View viewInfoData;

  private View viewTitleLeft;

  private View viewShow;

  private View viewPassInfo;

  private View viewQkFront;

  private View viewCpFront;

  private View viewPassInfoBack;

  private View viewQkBack;

  private View viewCpBack;

  /**
   * Lookups run in declaration order; the first missing id or wrong type throws and stops the
   * constructor, leaving the fields bound up to that point set.
   */
  @UiThread
  public RealNameCertificationActivity_ViewBinding(final RealNameCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Same pattern for every clickable view: one findRequiredView, then castView for the field and
    // setOnClickListener on the same object.
    view = Utils.findRequiredView(source, R.id.iv_front, "field 'ivFront' and method 'onViewClicked'");
    target.ivFront = Utils.castView(view, R.id.iv_front, "field 'ivFront'", ImageView.class);
    viewFront = view;
    // Every listener calls the same onViewClicked, so adding a clickable id also needs a matching
    // case in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reverse, "field 'ivReverse' and method 'onViewClicked'");
    target.ivReverse = Utils.castView(view, R.id.iv_reverse, "field 'ivReverse'", ImageView.class);
    viewReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_data, "field 'llInfoData' and method 'onViewClicked'");
    target.llInfoData = Utils.castView(view, R.id.ll_info_data, "field 'llInfoData'", LinearLayout.class);
    viewInfoData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // titleCenter gets no listener; taps on it are not routed.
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
    // Display-only, like ivShow, rlNopassFront, llFooterFront, rlNopassBack and llFooterBack
    // further down.
    target.tvInfoData = Utils.findRequiredViewAsType(source, R.id.tv_info_data, "field 'tvInfoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_show, "field 'rlShow' and method 'onViewClicked'");
    target.rlShow = Utils.castView(view, R.id.rl_show, "field 'rlShow'", RelativeLayout.class);
    viewShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pass_info, "field 'ivPassInfo' and method 'onViewClicked'");
    target.ivPassInfo = Utils.castView(view, R.id.iv_pass_info, "field 'ivPassInfo'", ImageView.class);
    viewPassInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No listener here; the clickable rlQkFront and rlCpFront that follow are wired separately.
    target.rlNopassFront = Utils.findRequiredViewAsType(source, R.id.rl_nopass_front, "field 'rlNopassFront'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_qk_front, "field 'rlQkFront' and method 'onViewClicked'");
    target.rlQkFront = Utils.castView(view, R.id.rl_qk_front, "field 'rlQkFront'", RelativeLayout.class);
    viewQkFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cp_front, "field 'rlCpFront' and method 'onViewClicked'");
    target.rlCpFront = Utils.castView(view, R.id.rl_cp_front, "field 'rlCpFront'", RelativeLayout.class);
    viewCpFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llFooterFront = Utils.findRequiredViewAsType(source, R.id.ll_footer_front, "field 'llFooterFront'", LinearLayout.class);
    // The back-side group repeats the front-side pattern: one clickable image, one display-only
    // layout, two clickable layouts, then a display-only footer.
    view = Utils.findRequiredView(source, R.id.iv_pass_info_back, "field 'ivPassInfoBack' and method 'onViewClicked'");
    target.ivPassInfoBack = Utils.castView(view, R.id.iv_pass_info_back, "field 'ivPassInfoBack'", ImageView.class);
    viewPassInfoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlNopassBack = Utils.findRequiredViewAsType(source, R.id.rl_nopass_back, "field 'rlNopassBack'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_qk_back, "field 'rlQkBack' and method 'onViewClicked'");
    target.rlQkBack = Utils.castView(view, R.id.rl_qk_back, "field 'rlQkBack'", RelativeLayout.class);
    viewQkBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cp_back, "field 'rlCpBack' and method 'onViewClicked'");
    target.rlCpBack = Utils.castView(view, R.id.rl_cp_back, "field 'rlCpBack'", RelativeLayout.class);
    viewCpBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last lookup; it has no listener, so no private view field is kept for it.
    target.llFooterBack = Utils.findRequiredViewAsType(source, R.id.ll_footer_back, "field 'llFooterBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameCertificationActivity target = this.target;
    // A second unbind call fails here rather than dereferencing the views already set to null
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are detached, which is why the listener removal below
    // goes through the private view fields rather than the activity's.
    target.ivFront = null;
    target.ivReverse = null;
    target.tvNext = null;
    target.llInfoData = null;
    target.titleCenter = null;
    target.titleLeft = null;
    target.tvInfoData = null;
    target.rlShow = null;
    target.ivShow = null;
    target.ivPassInfo = null;
    target.rlNopassFront = null;
    target.rlQkFront = null;
    target.rlCpFront = null;
    target.llFooterFront = null;
    target.ivPassInfoBack = null;
    target.rlNopassBack = null;
    target.rlQkBack = null;
    target.rlCpBack = null;
    target.llFooterBack = null;

    // Removing each listener drops the view's reference to the activity held by the anonymous
    // listener; all twelve kept views are cleared here.
    viewFront.setOnClickListener(null);
    viewFront = null;
    viewReverse.setOnClickListener(null);
    viewReverse = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewInfoData.setOnClickListener(null);
    viewInfoData = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewShow.setOnClickListener(null);
    viewShow = null;
    viewPassInfo.setOnClickListener(null);
    viewPassInfo = null;
    viewQkFront.setOnClickListener(null);
    viewQkFront = null;
    viewCpFront.setOnClickListener(null);
    viewCpFront = null;
    viewPassInfoBack.setOnClickListener(null);
    viewPassInfoBack = null;
    viewQkBack.setOnClickListener(null);
    viewQkBack = null;
    viewCpBack.setOnClickListener(null);
    viewCpBack = null;
  }
}
