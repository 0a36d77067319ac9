/*
 * Renders gold-to-cash withdrawal amounts as cards. The item flagged is_default 1 is drawn as
 * selected and also writes its amount hint and remark into the host GoldCashActivity's rule views.
 * The is_fast flag toggles the arrival badge, and card taps go to the adapter's child-click
 * listener.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.activitys.GoldCashActivity;
import com.draratra.xiaoxiangPassenger.respone.bean.WalkingRechargeResponseBean;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;

import java.util.List;

public class WithdrawalGoldCashAdapter extends BaseQuickAdapter<WalkingRechargeResponseBean.DataBean.AmouuntsBean, BaseViewHolder> {
    private Context context;

    public WithdrawalGoldCashAdapter(@Nullable List<WalkingRechargeResponseBean.DataBean.AmouuntsBean> data, Context context) {
        super(R.layout.item_gold_cash_amount, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, WalkingRechargeResponseBean.DataBean.AmouuntsBean item) {
        int is_default = item.getIs_default();
        int is_fast = item.getIs_fast();
        int amount = item.getAmount();
        int gold = item.getGold();

        if (is_default == 1) {
            helper.setBackgroundRes(R.id.rl_cash_price_one, R.drawable.shape_invoice_checked_bg);
            helper.setVisible(R.id.iv_cash_one, true);
            // Only a GoldCashActivity host receives the hint; with any other context the card is
            // still styled as selected but no hint appears.
            if (context instanceof GoldCashActivity) {
                GoldCashActivity goldCashActivity = (GoldCashActivity) context;

                if (item != null) {
                    String remark = item.getRemark();
                    int i = item.getAmount() / 100;
                    // selected_amount_hint is filled with the whole amount in hundredths-divided
                    // form; for example, 2000 gives "20".
                    String format = String.format(goldCashActivity.getString(R.string.selected_amount_hint),String.valueOf(i));
                    goldCashActivity.tvCashRuleTitle.setText(format);
                    String remarkValue = TextUtils.isEmpty(remark) ? "" : remark;
                    goldCashActivity.tvCashRuleSelectedContent.setText(remarkValue);
                    goldCashActivity.rlCashHint.setVisibility(View.VISIBLE);
                }
            }
            helper.setTextColor(R.id.tv_cash_one, ContextCompat.getColor(mContext, R.color.aide_color));
            helper.setTextColor(R.id.tv_cash_gold, ContextCompat.getColor(mContext, R.color.aide_color));
        } else {
            helper.setBackgroundRes(R.id.rl_cash_price_one, R.drawable.shape_invoice_unchecked_bg);
            // setGone with false hides the check icon completely, and the unselected colors reset
            // both labels on recycled cards.
            helper.setGone(R.id.iv_cash_one, false);
            helper.setTextColor(R.id.tv_cash_one, ContextCompat.getColor(mContext, R.color.main_title_color));
            helper.setTextColor(R.id.tv_cash_gold, ContextCompat.getColor(mContext, R.color.no_selected_color));
        }

        // setVisible(false) makes the badge invisible while keeping its space in the card.
        if (is_fast == 1) {
            helper.setVisible(R.id.tv_arrival_account, true);
        } else {
            helper.setVisible(R.id.tv_arrival_account, false);
        }
        // amount / 100 is integer division, so 1050 displays as 10 followed by the yuan unit.
        helper.setText(R.id.tv_cash_one, amount / 100 + context.getString(R.string.yuan_unit));
        // Gold is formatted with formatThousands and placed into the gold_exchange_yuan text.
        helper.setText(R.id.tv_cash_gold, String.format(mContext.getString(R.string.gold_exchange_yuan), NumberFormatUtils.formatThousands(gold)));
        helper.addOnClickListener(R.id.rl_cash_price_one);
    }

}
