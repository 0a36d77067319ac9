/*
 * Binds a wallet screen's views into a WalletFragment and clears them again. The constructor looks
 * up each view by resource id in a given root view and stores it in the matching field of the
 * fragment, and unbind sets those same fields back to null. One binding object holds the fragment
 * from construction until unbind, and unbind can run only once per binding.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.youth.banner.Banner;

public class WalletFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It stays set until unbind, which treats null here as the
   * sign that the bindings were already cleared.
   */
  private WalletFragment target;

  /**
   * Runs on the UI thread. Source must be the root view that contains every id below, because each
   * lookup is required and fails with an exception naming the field if an id is absent or the view
   * has another type.
   */
  @UiThread
  public WalletFragment_ViewBinding(WalletFragment target, View source) {
    this.target = target;

    // The quoted text is only used to name the field in that failure message, so it should match
    // the field being assigned.
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.tvRedPrice = Utils.findRequiredViewAsType(source, R.id.tv_red_price, "field 'tvRedPrice'", TextView.class);
    target.tvRedUnit = Utils.findRequiredViewAsType(source, R.id.tv_red_unit, "field 'tvRedUnit'", TextView.class);
    target.tvRedCash = Utils.findRequiredViewAsType(source, R.id.tv_red_cash, "field 'tvRedCash'", TextView.class);
    target.tvGoldCoin = Utils.findRequiredViewAsType(source, R.id.tv_gold_coin, "field 'tvGoldCoin'", TextView.class);
    target.tvWalletLine = Utils.findRequiredViewAsType(source, R.id.tv_wallet_line, "field 'tvWalletLine'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceDesc = Utils.findRequiredViewAsType(source, R.id.tv_balance_desc, "field 'tvBalanceDesc'", TextView.class);
    target.ivWalletOne = Utils.findRequiredViewAsType(source, R.id.iv_wallet_one, "field 'ivWalletOne'", ImageView.class);
    target.tvWalletDetails = Utils.findRequiredViewAsType(source, R.id.tv_wallet_details, "field 'tvWalletDetails'", TextView.class);
    target.tvWalletDesc = Utils.findRequiredViewAsType(source, R.id.tv_wallet_desc, "field 'tvWalletDesc'", TextView.class);
    target.ivWalletTwo = Utils.findRequiredViewAsType(source, R.id.iv_wallet_two, "field 'ivWalletTwo'", ImageView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tvInvoiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_invoice_desc, "field 'tvInvoiceDesc'", TextView.class);
    target.ivWalletThree = Utils.findRequiredViewAsType(source, R.id.iv_wallet_three, "field 'ivWalletThree'", ImageView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvDiscountDesc = Utils.findRequiredViewAsType(source, R.id.tv_discount_desc, "field 'tvDiscountDesc'", TextView.class);
    target.ivWalletFour = Utils.findRequiredViewAsType(source, R.id.iv_wallet_four, "field 'ivWalletFour'", ImageView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.tvSaleDesc = Utils.findRequiredViewAsType(source, R.id.tv_sale_desc, "field 'tvSaleDesc'", TextView.class);
    target.tvHotActivity = Utils.findRequiredViewAsType(source, R.id.tv_hot_activity, "field 'tvHotActivity'", TextView.class);
    target.rlInvoice = Utils.findRequiredViewAsType(source, R.id.rl_invoice, "field 'rlInvoice'", RelativeLayout.class);
    target.tvGoldCash = Utils.findRequiredViewAsType(source, R.id.tv_gold_cash, "field 'tvGoldCash'", TextView.class);
    target.tvGoldCoinUnit = Utils.findRequiredViewAsType(source, R.id.tv_gold_coin_unit, "field 'tvGoldCoinUnit'", TextView.class);
    target.rlWalletDetails = Utils.findRequiredViewAsType(source, R.id.rl_wallet_details, "field 'rlWalletDetails'", RelativeLayout.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rlDiscount'", RelativeLayout.class);
    target.bannerWallet = Utils.findRequiredViewAsType(source, R.id.banner_wallet, "field 'bannerWallet'", Banner.class);
    // The id name here does not follow the field name, so renaming either the layout id or the
    // fragment field means changing this line too.
    target.cardViewAdvert = Utils.findRequiredViewAsType(source, R.id.wallet_cardview_advert, "field 'cardViewAdvert'", CardView.class);
    target.llActView = Utils.findRequiredViewAsType(source, R.id.ll_act_view, "field 'llActView'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it. Every field set in the constructor is set back to
   * null here, so code that touches those fields after unbind sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // A second call on the same binding throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment and any later call fails the check above.
    this.target = null;

    // Nulling each view lets the view hierarchy be released while the fragment object itself stays
    // alive.
    target.titleCenter = null;
    target.tvRedPrice = null;
    target.tvRedUnit = null;
    target.tvRedCash = null;
    target.tvGoldCoin = null;
    target.tvWalletLine = null;
    target.tvBalance = null;
    target.tvBalanceDesc = null;
    target.ivWalletOne = null;
    target.tvWalletDetails = null;
    target.tvWalletDesc = null;
    target.ivWalletTwo = null;
    target.tvInvoice = null;
    target.tvInvoiceDesc = null;
    target.ivWalletThree = null;
    target.tvDiscount = null;
    target.tvDiscountDesc = null;
    target.ivWalletFour = null;
    target.tvSale = null;
    target.tvSaleDesc = null;
    target.tvHotActivity = null;
    target.rlInvoice = null;
    target.tvGoldCash = null;
    target.tvGoldCoinUnit = null;
    target.rlWalletDetails = null;
    target.rlCoupon = null;
    target.rlDiscount = null;
    target.bannerWallet = null;
    target.cardViewAdvert = null;
    target.llActView = null;
  }
}
