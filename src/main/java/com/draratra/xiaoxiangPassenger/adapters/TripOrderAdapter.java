/*
 * Binds trip order rows with the car type, formatted send time, state text, addresses, and
 * conditional price and rebate indicators. setContext must run before any row binds, because
 * convert reads strings through the context. Price visibility depends on the order state, and the
 * rebate area picks one of three displays from the rebate flag, amount and payment state. Taps on
 * the go-rebate view reach the caller as child clicks.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderListBean;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.utils.DateUtils;

import java.util.List;

public class TripOrderAdapter extends BaseQuickAdapter<OrderListBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;
    /**
     * Loaded from the taxi_status array in setContext, or lazily on the first bind if still null.
     */
    private String[] statusNames;

    public TripOrderAdapter(int layoutResId, @Nullable List<OrderListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Must be called before rows bind; it also loads the status names.
     */
    public final void setContext(Context context) {
        this.context = context;
        statusNames = context.getResources().getStringArray(R.array.taxi_status);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderListBean.DataBean.ListBean item) {
        //订单状态
        int status = item.getState();
        //支付状态
        int payState = item.getPay_state();
        //是否返用分享减免金额
        int hasRebate = item.getHas_rebate();
        //返用分享减免金额
        int rebateCash = item.getRebate();
        //每个订单实际花费
        int cash = item.getFact_price();

        // A value of 1 forces the price text to "0.00" plus the unit, whatever the fact price is.
        int isFreeCar = item.getIs_free();

        if(statusNames == null) {
            statusNames = context.getResources().getStringArray(R.array.taxi_status);
        }

        if (status < 0 || status >= 10){
            context.getString(R.string.unknown_state);
        }
        String orderName =  item.getState_str(); //订单描述
        String carType =  item.getTake_str();//车型描述
        //订单时间
        int createdAt =  item.getSend_time();
        helper.setText(R.id.tv_care_type, carType);
        // A timestamp of zero or less leaves the date blank, which also clears recycled rows.
        if (createdAt > 0) {
            helper.setText(R.id.tv_order_date, DateUtils.formatTimestamp(createdAt));
        } else {
            helper.setText(R.id.tv_order_date, "");
        }



        // The price shows for states 0 and 1 only when cash is above 0, and for every state 7 or
        // above. States 2 to 6 always hide it. For example, state 1 with cash 0 hides it, while
        // state 8 with cash 0 shows formatHundreds(0) plus the unit.
        if (status >= 7 || status == 0 || status == 1) {
            //状态0或1时，只有实际价格大于0才显示价格
            if((status==0||status==1)&&cash<=0) {
                // setGone with false removes these views from the layout, not just their drawing.
                helper.setGone(R.id.tv_price_front,false);
                helper.setGone(R.id.tv_price,false);
                helper.setGone(R.id.rl_cost_order,false);

            }else{
                helper.setText(R.id.tv_price, isFreeCar==1?("0.00"+context.getString(R.string.yuan_unit)):(
                        NumberFormatUtils.formatHundreds(cash) + context.getString(R.string.yuan_unit)));

                // setVisible brings back views that an earlier bind of this recycled row may have
                // hidden.
                helper.setVisible(R.id.tv_price_front, true);
                helper.setVisible(R.id.tv_price, true);
                helper.setVisible(R.id.rl_cost_order, true);
            }



        } else {
            helper.setGone(R.id.tv_price_front, false);
            helper.setGone(R.id.tv_price, false);
            helper.setGone(R.id.rl_cost_order, false);
        }

        // When a rebate exists, a negative amount shows the rebate icon: unpaid orders (payState
        // 0) get the unable text and others get the go-rebate action. An amount of 0 or more shows
        // only the amount text, so 250 gives rebate_left + formatHundreds(250) + unit.
        if (hasRebate == 1) {
        //have rebate
            if (rebateCash < 0) {

                if (payState == 0) {
                    helper.setVisible(R.id.tv_rebate_ic, true);
                    helper.setVisible(R.id.tv_unable_rebate, true);
                    helper.setGone(R.id.tv_go_rebate,false);
                    helper.setGone(R.id.tv_rebate_amount, false);
                } else {
                    helper.setVisible(R.id.tv_rebate_ic, true);
                    helper.setVisible(R.id.tv_go_rebate, true);
                    helper.setGone(R.id.tv_unable_rebate,false);
                    helper.setGone(R.id.tv_rebate_amount, false);
                }
            } else {
                helper.setGone(R.id.tv_rebate_ic, false);
                helper.setGone(R.id.tv_go_rebate, false);
                helper.setGone(R.id.tv_unable_rebate,false);
                helper.setText(R.id.tv_rebate_amount, context.getString(R.string.rebate_left) + NumberFormatUtils.formatHundreds(rebateCash) + context.getString(R.string.yuan_unit));
                helper.setVisible(R.id.tv_rebate_amount, true);
            }
        }else {//没有返现
            // Without a rebate, all four indicators are removed so a recycled row shows none.
            helper.setGone(R.id.tv_rebate_ic,false);
            helper.setGone(R.id.tv_unable_rebate,false);
            helper.setGone(R.id.tv_go_rebate, false);
            helper.setGone(R.id.tv_rebate_amount, false);
        }


        helper.setText(R.id.tv_order_type, orderName);
        helper.setText(R.id.tv_address_start, item.getDep_name());
        helper.setText(R.id.tv_address_end, item.getDestination());

        // Registers go-rebate for BaseQuickAdapter child-click callbacks; it is visible only for
        // paid orders with a negative rebate.
        helper.addOnClickListener(R.id.tv_go_rebate);
    }
}
