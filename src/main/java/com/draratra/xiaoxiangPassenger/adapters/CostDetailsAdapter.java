/*
 * Renders a fare breakdown: the first entry is a header (car type and pay type), the last is the
 * total, and each entry in between is a fee line. getItemViewType, onCreateViewHolder and
 * onBindViewHolder must apply the same position rule. The type picks the layout and holder class,
 * and binding casts to the holder chosen by that same test.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.CostDetailsResponseBean;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;

import java.util.List;

public class CostDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May be null. getItemCount then reports zero, so no other method reads it.
     */
    private List<CostDetailsResponseBean.DataBean.DescsBean> descs;


    public CostDetailsAdapter(@Nullable List<CostDetailsResponseBean.DataBean.DescsBean> oss, Context context){
        this.context = context;
        this.descs = oss;
    }

    /**
     * 这个方法很重要，每个不同的item一定要不同的viewType值
     * 0 为页头 下标0的View
     * 2 为页尾 最后一个position的View
     * 1 为中间的费用明细 只有在 数组descs的长度大于2的时候，position才会取到.
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so a one-entry list is a lone header. Two entries give a
        // header and a total with no fee lines.
        if (position == 0) {
            return 0;
        } else if (position == descs.size()-1){
            return 2;
        }else{
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each of the three types maps to its own layout and holder class.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_cost_details_top, viewGroup, false);
            holder = new TopViewHolder(view);
        } else if(viewType == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.item_cost_details_bottom, viewGroup, false);
            holder = new BottomViewHolder(view);
        }else if(viewType == 2){
            View view = LayoutInflater.from(context).inflate(R.layout.item_cost_details_bottom_total, viewGroup, false);
            holder = new BottomTotalViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        // tip is the left-hand label for the header and fee lines. The total row uses only the
        // right value.
        CostDetailsResponseBean.DataBean.DescsBean bean = descs.get(position);
        String title = bean.getTip();
        if (position == 0) {
            String value = bean.getRight();
            TopViewHolder holder = (TopViewHolder)viewHolder;
            holder.carTypeView.setText(title);
            holder.payTypeView.setText(value);
        } else if(position == descs.size() - 1) {
            String value = bean.getRight();
            BottomTotalViewHolder holder = (BottomTotalViewHolder)viewHolder;
            holder.amountView.setText(value);
        }else {
            int state = bean.getState();
            // The amount is formatted by NumberFormatUtils.formatHundreds and followed by the yuan
            // unit string.
            String value = NumberFormatUtils.formatHundreds(bean.getAmount());
            BottomViewHolder holder = (BottomViewHolder)viewHolder;
            // state 2 marks a deduction, shown with a leading minus and in red.
            if (state == 2) {
                String str = "-" + value + context.getString(R.string.yuan_unit);
                holder.leftView.setText(title);
                holder.rightView.setText(str);
                holder.leftView.setTextColor(ContextCompat.getColor(context, R.color.bright_red_color));
                holder.rightView.setTextColor(ContextCompat.getColor(context, R.color.bright_red_color));
            } else {
                String str = value + context.getString(R.string.yuan_unit );
                holder.leftView.setText(title);
                holder.rightView.setText(str);
                // Both colours are set on every bind because holders are recycled. Without this
                // reset, a row that was red would stay red.
                holder.leftView.setTextColor(ContextCompat.getColor(context, R.color.second_level_color));
                holder.rightView.setTextColor(ContextCompat.getColor(context, R.color.second_level_color) );
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of an exception.
        if (descs == null) {
            return 0;
        } else {
            return descs.size();
        }
    }


    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    final class TopViewHolder extends RecyclerView.ViewHolder {
        /**
         * The header's left label shows tip and its right label shows the right value.
         */
        TextView carTypeView;
        TextView payTypeView;
        public TopViewHolder(@NonNull View view) {
            super(view);
            carTypeView = (TextView) view.findViewById(R.id.tv_left_car_type);
            payTypeView = (TextView) view.findViewById(R.id.tv_right_pay_type);
        }
    }
    /**
     * Holder for the fee lines between the header and the total.
     */
    final class BottomViewHolder extends RecyclerView.ViewHolder {
        TextView leftView;
        TextView rightView;
        public BottomViewHolder(@NonNull View view) {
            super(view);
            leftView = (TextView) view.findViewById(R.id.tv_left_mileage_free);
            rightView = (TextView) view.findViewById(R.id.tv_right_cost_amount);
        }
    }

    /**
     * Holder for the last row, which shows only the total amount.
     */
    final class BottomTotalViewHolder extends RecyclerView.ViewHolder {
        TextView amountView;
        public BottomTotalViewHolder(@NonNull View view) {
            super(view);
            amountView = (TextView) view.findViewById(R.id.tv_right_total_amount);
        }
    }
}
