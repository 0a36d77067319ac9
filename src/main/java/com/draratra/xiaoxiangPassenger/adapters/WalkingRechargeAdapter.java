/*
 * Renders each recharge option as a selectable card. The bean's selected flag decides the
 * background, the text colors and the check icon. The travel and recharge amounts are formatted
 * through NumberFormatUtils with a yuan suffix. Taps on the card are routed through
 * BaseQuickAdapter's child-click listener rather than handled here.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.WalkingRechargeBean;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;

import java.util.List;

public class WalkingRechargeAdapter extends BaseQuickAdapter<WalkingRechargeBean.ChargesBean, BaseViewHolder> {

    /**
     * Kept for looking up the drawables and colors that switch between the selected and unselected
     * looks.
     */
    private Context context;

    public WalkingRechargeAdapter(@Nullable List<WalkingRechargeBean.ChargesBean> data, Context context) {
        super(R.layout.item_walk_recharge, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, WalkingRechargeBean.ChargesBean item) {
            // Registers the card for the adapter's item-child click callback, so whoever owns the
            // adapter decides what selecting an option does.
            helper.addOnClickListener(R.id.rl_walk_recharge);
            ImageView iv = ((ImageView) helper.getView(R.id.iv_walk_cover));
            TextView tv_travel = (TextView) helper.getView(R.id.tv_choose_money);
            TextView tv_trick = (TextView) helper.getView(R.id.tv_real_money);
            RelativeLayout rl_walk_recharge = (RelativeLayout) helper.getView(R.id.rl_walk_recharge);

            boolean selected = item.isSelected();
            // Both branches set the same four properties, so a recycled card never keeps the look
            // of a previously selected option.
            if (selected) {
                rl_walk_recharge.setBackground(context.getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
                tv_travel.setTextColor(context.getResources().getColor(R.color.aide_color));
                tv_trick.setTextColor(context.getResources().getColor(R.color.aide_color));
                iv.setVisibility(View.VISIBLE);
            } else {
                rl_walk_recharge.setBackground(context.getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
                tv_travel.setTextColor(context.getResources().getColor(R.color.main_title_color));
                tv_trick.setTextColor(context.getResources().getColor(R.color.no_selected_color));
                iv.setVisibility(View.GONE);
            }

            int travel = item.getTravel();
            String formatHundreds = NumberFormatUtils.formatHundreds(travel);
            // The travel amount is shown as the face value; the recharge amount below it is
            // prefixed as the sale price.
            tv_travel.setText(formatHundreds + "元");

            int trick = item.getRecharge();
            tv_trick.setText("售价：" + NumberFormatUtils.formatHundreds(trick) + "元");
    }

}
