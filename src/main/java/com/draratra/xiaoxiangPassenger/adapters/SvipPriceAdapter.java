/*
 * Lists super-VIP price plans. Each row shows a period suffix built from unit and number, a price
 * converted from hundredths, and a highlighted border when the plan is selected. Selection lives
 * in each PricesBean, so a caller updates isSelected and then notifies the adapter. Taps on the
 * row background reach the caller as child clicks.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.SvipInfobean;

import java.util.List;

public class SvipPriceAdapter extends BaseQuickAdapter<SvipInfobean.PricesBean,BaseViewHolder> {
    private Context context;



    public SvipPriceAdapter(@Nullable List<SvipInfobean.PricesBean> data,Context context) {
        super(R.layout.item_super_vip_price, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, SvipInfobean.PricesBean item) {
        // Registers the background layout for BaseQuickAdapter child-click callbacks.
        helper.addOnClickListener(R.id.ll_svip_bg);
        TextView tvSvipTime = helper.getView(R.id.tv_svip_time);
        TextView tvSvipPrice = helper.getView(R.id.tv_svip_price);
        LinearLayout llSvipBg = helper.getView(R.id.ll_svip_bg);

        // Unit 1 means year, 2 month, 3 week and 4 day, so unit 2 with number 3 gives "/3月". Any
        // other unit leaves the text as it was.
        switch (item.getUnit()) {
            case 1:
                tvSvipTime.setText("/"+item.getNumber() +"年");
                break;
            case 2:
                tvSvipTime.setText("/"+item.getNumber() +"月");
                break;
            case 3:
                tvSvipTime.setText("/"+item.getNumber() +"周");
                break;
            case 4:
                tvSvipTime.setText("/"+item.getNumber() +"天");
                break;

        }

        // Double division keeps fractions: 1990 gives "19.9元" and 2000 gives "20.0元".
        tvSvipPrice.setText(item.getPrice()/100d+"元");

        // Both branches set both colors and the background, so a recycled row drops its old
        // highlight.
        if (item.isSelected()){
            tvSvipTime.setTextColor(context.getResources().getColor(R.color.aide_color));
            tvSvipPrice.setTextColor(context.getResources().getColor(R.color.aide_color));
            llSvipBg.setBackground(context.getResources().getDrawable(R.drawable.shape_aide_3dp_border_1dp));
        }else {
            tvSvipTime.setTextColor(context.getResources().getColor(R.color.main_title_color));
            tvSvipPrice.setTextColor(context.getResources().getColor(R.color.main_title_color));
            llSvipBg.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_3dp_border_1dp));

        }



    }


}
