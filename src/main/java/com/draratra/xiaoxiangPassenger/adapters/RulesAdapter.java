/*
 * Lists rebate rules, each showing a spending threshold in whole units and a discount percent. One
 * adapter-wide flag shows or hides the full-reduction label on every row. Taps on that label reach
 * the caller through BaseQuickAdapter's child-click mechanism, which is registered in convert.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.BusinessCenterBean;

import java.util.List;

public class RulesAdapter extends BaseQuickAdapter<BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean, BaseViewHolder> {
    private Context context;
    /**
     * Starts false, so the label stays hidden until setShowReduction(true).
     */
    private boolean showReduction;


    public RulesAdapter(@Nullable List<BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean> data,Context context) {
        super(R.layout.item_freecarback_rules, data);
        this.context=context;
    }

    @Override
    public void convert(BaseViewHolder helper, BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean item) {
        // Registers the label for BaseQuickAdapter child-click callbacks.
        helper.addOnClickListener(R.id.tv_full_reduction);
        TextView tvFreeCarFull = helper.getView(R.id.tv_freecar_price);
        // suffice_cash is a string in hundredths, parsed and divided with integer division, so
        // "1550" shows "15".
        tvFreeCarFull.setText(String.valueOf(Integer.parseInt(item.getSuffice_cash()) / 100));

        tvFreeCarFull.setTextColor(context.getResources().getColor(R.color.aide_second_color));

        TextView tvFreeCarRate = helper.getView(R.id.tv_freecar_discount);
        tvFreeCarRate.setText(item.getDiscount_percent() + "%");
        tvFreeCarRate.setTextColor(context.getResources().getColor(R.color.aide_second_color));

        if(showReduction) {
            helper.getView(R.id.tv_full_reduction).setVisibility(View.VISIBLE);

        }else {
            helper.getView(R.id.tv_full_reduction).setVisibility(View.GONE);
        }
    }

    /**
     * Changes the flag for all rows and rebinds them so the visibility updates.
     */
    public final void setShowReduction(boolean showReduction) {
        this.showReduction = showReduction;
        this.notifyDataSetChanged();
    }
}
