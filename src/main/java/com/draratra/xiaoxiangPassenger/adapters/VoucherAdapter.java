/*
 * Lists vouchers as single-choice rows, each with a title, an optional description and a
 * RadioButton whose checked state follows the bean's defaultX flag. Row views are reused through a
 * VoucherViewHolder kept in the view's tag. When a button becomes checked, onCheckedChanged sets
 * that bean's defaultX to 1 and every voucher with a different id to 0, then notifyDataSetChanged
 * redraws all rows from those flags, so the beans, not the buttons, hold the selection.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.mode.order.VouchersBean;

import java.util.List;

public final class VoucherAdapter extends BaseAdapter implements CompoundButton
        .OnCheckedChangeListener {
    private List<VouchersBean> vouchers;

    public VoucherAdapter(Context context, List<VouchersBean> vouchers) {
        this.context = context;
        this.vouchers = vouchers;
    }

    private Context context;

    @Override
    public final int getCount() {
        if (vouchers == null) return 0;

        return vouchers.size();
    }

    @Override
    public final Object getItem(int i) {
        return vouchers.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        VoucherViewHolder holder;

        // A recycled view that already carries its holder skips inflation and the findViewById
        // lookups; otherwise a new row and holder are built and linked through setTag.
        if (view != null && view.getTag() != null) {
            holder = (VoucherViewHolder) view.getTag();
        } else {
            holder = new VoucherViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_voucher_view, null);
            holder.leftLayout = (LinearLayout) view.findViewById(R.id.ll_voucher_left);
            holder.titleView = (TextView) view.findViewById(R.id.tv_voucher_title);
            holder.describeView = (TextView) view.findViewById(R.id.tv_voucher_describe);
            holder.checkBox = (RadioButton) view.findViewById(R.id.rbtn_menu_check);
            view.setTag(holder);
        }

        VouchersBean bean = vouchers.get(i);

        // Only the padding depends on the id: a voucher with id 0 gets dp_19 top and bottom
        // padding, and every other voucher gets dp_16.
        if (bean.getId() == 0) {
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.dp_19);
            holder.leftLayout.setPadding(0, padding, 0, padding);
        } else {
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
            holder.leftLayout.setPadding(0, padding, 0, padding);
        }
        //标题
        holder.titleView.setText(bean.getVou_name());
        //判断是否有使用条件
        if (TextUtils.isEmpty(bean.getDescribes())) {//是否填充
            holder.describeView.setText("");
            //隐藏描述
            holder.describeView.setVisibility(View.GONE);
        } else {
            //填充-详情
            holder.describeView.setText(bean.getDescribes());
            holder.describeView.setVisibility(View.VISIBLE);
        }
        //判断是否被选中
        holder.checkBox.setOnCheckedChangeListener(null);
        // The listener was removed just above, so setting the state of a reused button here cannot
        // call onCheckedChanged with the index still tagged from the row the view showed before.
        if (bean.getDefaultX() == 1) {//1选中，0未选中
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setTag(i);//每一行的View包含一个RadioButton，每个RadioButton有个索引
        holder.checkBox.setOnCheckedChangeListener(this);//设置包含的RadioButton监听事件

        return view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a change to checked is handled; an unchecked event changes no flags.
        if (b) {//是否是Checked状态
            Object tag = compoundButton.getTag();//获得在Tag里的索引
            if (tag == null) return;

            // The tag is the row index that getView stored as an Integer, unboxed here.
            int pos = (int) tag;
            VouchersBean bean = vouchers.get(pos);//通过索引获取当前对应Item实体类
            bean.setDefaultX(1);//设置索引实体设置为Checked状态

            int voucherId = bean.getId();//当前优惠券的id
            // Clearing by id rather than by position means any voucher sharing the tapped id keeps
            // its old flag; with ids [0, 5, 7] and row 2 tapped, id 7 becomes 1 and ids 0 and 5
            // become 0.
            for (VouchersBean vouncher : vouchers) {//使用增强for循环，遍例
                if (vouncher.getId() != voucherId)//实现单选效果
                    vouncher.setDefaultX(0);//设置除当前索引之外，其余都为未Checked状态
            }
            notifyDataSetChanged();
        }
    }

    //ViewHolder
    final class VoucherViewHolder {
        /**
         * 左侧的布局
         */
        LinearLayout leftLayout;
        /**
         * 优惠券标题
         */
        TextView titleView;
        /**
         * 优惠券描述
         */
        TextView describeView;
        /**
         * 是否被选中
         */
        RadioButton checkBox;
    }
}
