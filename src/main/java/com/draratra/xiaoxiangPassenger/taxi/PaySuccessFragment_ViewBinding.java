/*
 * Looks up the views of a PaySuccessFragment layout by id, stores them in the fragment's fields,
 * and sends clicks on seven of them to the fragment's single onViewClicked method. The constructor
 * must run on the UI thread against an inflated view tree that contains every id listed, because
 * each lookup is a required one. References to the seven clickable views are kept in this object
 * so that unbind can remove their listeners later. unbind may be called only once; it clears the
 * fragment's view fields and these listeners.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.widget.InterceptionRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class PaySuccessFragment_ViewBinding implements Unbinder {
  private PaySuccessFragment target;

  /**
   * This field and the six View fields below each hold one view that received a click listener in
   * the constructor; unbind needs them to detach those listeners.
   */
  private View ivCloseView;

  private View llLikeView;

  private View llBadReviewView;

  private View llSendEnvelopeView;

  private View llSendCouponView;

  private View llSecretView;

  private View tvSubmitCommentView;

  /**
   * The quoted strings passed to each lookup only describe the field or method; ButterKnife's
   * Utils puts them in the exception it throws when an id is missing or the view has the wrong
   * type.
   */
  @UiThread
  public PaySuccessFragment_ViewBinding(final PaySuccessFragment target, View source) {
    this.target = target;

    // Reused for each clickable view so that one View instance both fills the fragment field and
    // gets the listener.
    View view;
    target.llPaySuccessMain = Utils.findRequiredViewAsType(source, R.id.ll_pay_success_main, "field 'llPaySuccessMain'", InterceptionRelativeLayout.class);
    target.viewConverLayer = Utils.findRequiredView(source, R.id.view_cover_layer, "field 'viewConverLayer'");
    target.cboxUpDown = Utils.findRequiredViewAsType(source, R.id.cbox_up_down, "field 'cboxUpDown'", CheckBox.class);
    // Clickable views are first fetched as a plain View and then cast, because the listener is
    // attached to the View while the field needs the concrete type.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops a click that comes in while an earlier click from any such
    // listener is still pending, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method, so onViewClicked has to tell the views apart
        // by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bad_review, "field 'llBadReview' and method 'onViewClicked'");
    target.llBadReview = Utils.castView(view, R.id.ll_bad_review, "field 'llBadReview'", LinearLayout.class);
    llBadReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views from here on that get no listener are only looked up and cast.
    target.rlPaySucceedTop = Utils.findRequiredViewAsType(source, R.id.rl_pay_succeed_top, "field 'rlPaySucceedTop'", RelativeLayout.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.ivBad = Utils.findRequiredViewAsType(source, R.id.iv_bad, "field 'ivBad'", ImageView.class);
    target.flexBox = Utils.findRequiredViewAsType(source, R.id.flex_box, "field 'flexBox'", QMUIFloatLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_send_envelope, "field 'llSendEnvelope' and method 'onViewClicked'");
    target.llSendEnvelope = Utils.castView(view, R.id.ll_send_envelope, "field 'llSendEnvelope'", LinearLayout.class);
    llSendEnvelopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_coupon, "field 'llSendCoupon' and method 'onViewClicked'");
    target.llSendCoupon = Utils.castView(view, R.id.ll_send_coupon, "field 'llSendCoupon'", LinearLayout.class);
    llSendCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field rlSwatch is filled from R.id.rl_swatch_to_open, so the field name and the id do
    // not match.
    target.rlSwatch = Utils.findRequiredViewAsType(source, R.id.rl_swatch_to_open, "field 'rlSwatch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_secret, "field 'llSecret' and method 'onViewClicked'");
    target.llSecret = Utils.castView(view, R.id.ll_secret, "field 'llSecret'", LinearLayout.class);
    llSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_comment, "field 'tvSubmitComment' and method 'onViewClicked'");
    target.tvSubmitComment = Utils.castView(view, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
    tvSubmitCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * target is read into a local and cleared first, so a second call finds null and throws instead
   * of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaySuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the fragment release its views after its view is
    // destroyed.
    target.llPaySuccessMain = null;
    target.viewConverLayer = null;
    target.cboxUpDown = null;
    target.ivClose = null;
    target.llLike = null;
    target.llBadReview = null;
    target.rlPaySucceedTop = null;
    target.ivPraise = null;
    target.ivBad = null;
    target.flexBox = null;
    target.llSendEnvelope = null;
    target.llSendCoupon = null;
    target.rlSwatch = null;
    target.llSecret = null;
    target.tvSubmitComment = null;

    // Each anonymous listener holds the fragment, so detaching it stops the views from keeping the
    // fragment reachable.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llLikeView.setOnClickListener(null);
    llLikeView = null;
    llBadReviewView.setOnClickListener(null);
    llBadReviewView = null;
    llSendEnvelopeView.setOnClickListener(null);
    llSendEnvelopeView = null;
    llSendCouponView.setOnClickListener(null);
    llSendCouponView = null;
    llSecretView.setOnClickListener(null);
    llSecretView = null;
    tvSubmitCommentView.setOnClickListener(null);
    tvSubmitCommentView = null;
  }
}
