/*
 * Shows voucher cards in a RecyclerView and styles each one by its state and by the adapter's
 * mode. onBindViewHolder builds the usage line, the validity line and the amount text. In mode 1
 * it then shows the spending threshold. In any other mode it shows a clickable link to the
 * issuer's store, which onClick opens through StoreShowInfoActivity using the position stored in
 * the view tag. Vouchers with state 3 are drawn dimmed with a failed icon. The list is shared by
 * reference, and updateVouchers replaces it and rebinds every row.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.businessmodule.StoreShowInfoActivity;
import com.draratra.xiaoxiangPassenger.respone.bean.CouponsVouchersResponseBean;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;

import java.util.List;

public class RideCoupponAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * Null counts as an empty list in getItemCount; it is replaced only through updateVouchers.
     */
    protected List<CouponsVouchersResponseBean.DataBean.VouchersBean> vouchers;
    private LayoutInflater inflater;
    /**
     * Set through setOnItemClickListener; when non-null at bind time, the row gets click and
     * long-click listeners.
     */
    ItemClickListener itemClickListener;
    /**
     * Fixed at construction: 1 shows the threshold text, and any other value shows the store link.
     */
    private int mode;

    public RideCoupponAdapter(Context context, List<CouponsVouchersResponseBean.DataBean.VouchersBean> vouchers, int mode) {
        this.context = context;
        this.vouchers = vouchers;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference and redraws all rows with notifyDataSetChanged.
     */
    public final void updateVouchers(List<CouponsVouchersResponseBean.DataBean.VouchersBean> vouchers){
        this.vouchers = vouchers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return vouchers == null ? 0 : vouchers.size();
    }

    /**
     * Always overwrites the text, with "" for null or empty input, so recycled views never show
     * stale text.
     */
    private static void setTextOrEmpty(TextView textView, String text){
        if (TextUtils.isEmpty(text)) text = "";
        textView.setText(text);
    }

    /**
     * Every style that depends on state or mode is set in both branches, so a recycled holder is
     * fully reset.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final VoucherViewHolder holder = (VoucherViewHolder) viewHolder;
        CouponsVouchersResponseBean.DataBean.VouchersBean vouchersBean = vouchers.get(i);
        String vouName = vouchersBean.getVouName();
        int state = vouchersBean.getState();
        String orderType = vouchersBean.getOrderType();
        String orderTypeStr = vouchersBean.getOrderTypeStr();
        vouchersBean.getReduceRule();
        String expireTime = vouchersBean.getExpireTime();
        int val = vouchersBean.getVal();
        String issuerAvatar = vouchersBean.getIssuerAvatar();
        Integer beyond = vouchersBean.getBeyond();

        String use = "";
        // A null orderType or "0" uses the all-can-use suffix. Any other code uses single-can-use,
        // for example orderType "2" gives orderTypeStr followed by the single_can_use string.
        if (orderType != null && !orderType.equals("0")){
            use = orderTypeStr + context.getString(R.string.single_can_use);
        }else {
            use = orderTypeStr + context.getString(R.string.all_can_use);
        }

        String time = context.getString(R.string.use_period_validity) + expireTime;

        setTextOrEmpty(holder.nameText, vouName);
        setTextOrEmpty(holder.careText, use);
        setTextOrEmpty(holder.timeText, time);

        String money = "";
        // val is treated as hundredths. 500 shows as "5", while 550 is not whole and goes through
        // NumberFormatUtils.formatHundreds.
        if (val % 100 == 0){
            money = String.valueOf(val / 100);
        } else {
            money = NumberFormatUtils.formatHundreds(val);
        }

        // Stays "" when beyond is null; otherwise the same whole-or-formatted rule as money
        // applies, so 2000 gives "20".
        String reduction = "";
        if (beyond != null) {
            if (beyond % 100 == 0){
                reduction =  String.valueOf(beyond / 100);
            } else {
                reduction =  NumberFormatUtils.formatHundreds(beyond);
            }
        }


        setTextOrEmpty(holder.moneyText, money);

        // mode 1 shows the spending threshold, other modes link to the issuing store
        if (mode == 1){
            // Glide shows the coupon default icon while loading and on error; HIGH priority and
            // dontAnimate apply to this request only.
            RequestOptions options = new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_coupon_default)
                    .error(R.mipmap.icon_coupon_default).priority(Priority.HIGH);
            Glide.with(context).load(issuerAvatar).apply(options).into(holder.headImage);
            if (beyond == null){
                setTextOrEmpty(holder.conditionText, context.getString(R.string.use_without_threshold));
            } else {
                // The threshold fills the first format argument and the amount the second. For
                // example, beyond 2000 and val 500 pass "20" and "5".
                String condition = String.format(context.getString(R.string.use_full_reduction), String.valueOf(reduction), String.valueOf(money));
                setTextOrEmpty(holder.conditionText, condition);
            }
            // The condition text is made unclickable in this mode.
            holder.conditionText.setOnClickListener(null);
        } else {
            RequestOptions options = new RequestOptions().dontAnimate().placeholder(R.mipmap.icon_store_default_head)
                    .error(R.mipmap.icon_store_default_head).priority(Priority.HIGH);
            Glide.with(context).load(issuerAvatar).apply(options).into(holder.headImage);
            setTextOrEmpty(holder.conditionText, context.getString(R.string.check_source));
            // The position tag lets onClick find the voucher whose store link was tapped.
            holder.conditionText.setTag(i);
            holder.conditionText.setOnClickListener(this);
        }
        // State 3 sets the avatar alpha to 51 out of 255 and turns texts grey. Other states
        // restore 255, normal colors and a hidden failed icon.
        if (state == 3) {
            holder.headImage.setImageAlpha(51);
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.secondary_color));
            holder.careText.setTextColor(ContextCompat.getColor(context, R.color.but_gray_c2));
            holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.but_gray_c2));
            holder.moneyUnitText.setTextColor(ContextCompat.getColor(context, R.color.secondary_color));
            holder.moneyText.setTextColor(ContextCompat.getColor(context, R.color.secondary_color));
            holder.conditionText.setTextColor(ContextCompat.getColor(context, R.color.but_gray_c2));
            holder.failedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.headImage.setImageAlpha(255);
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.main_title_color));
            holder.careText.setTextColor(ContextCompat.getColor(context, R.color.secondary_color));
            holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.secondary_color));
            holder.moneyUnitText.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.moneyText.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.conditionText.setTextColor(ContextCompat.getColor(context, R.color.aide_color));
            holder.failedIcon.setVisibility(View.GONE);
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getLayoutPosition();
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    holder.getLayoutPosition();
                    return false;    //返回true 不会再执行onclick
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout params but not attached; RecyclerView attaches
        // it.
        View view = inflater.inflate(R.layout.item_ride_coupon, viewGroup, false);
        VoucherViewHolder holder = new VoucherViewHolder(view);
        return holder;
    }


    @Override
    public void onClick(View view) {
        // Only tv_use_condition is routed here, and only in modes other than 1. Nothing opens when
        // the tag, context, voucher or issuer id is null. Otherwise issuerId is sent as the
        // Integer extra "merchantId".
        switch (view.getId()){
            case R.id.tv_use_condition:
                Object tag = view.getTag();
                if (tag != null && context != null){
                    int index = (int) tag;
                    CouponsVouchersResponseBean.DataBean.VouchersBean vouchersBean = vouchers.get(index);
                    if (vouchersBean != null){
                        Integer issuerId = vouchersBean.getIssuerId();
                        if (issuerId != null){
                            Intent intent = new Intent(context, StoreShowInfoActivity.class);
                            intent.putExtra("merchantId", issuerId);
                            context.startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Caches the card's views once per inflated row, for reuse on every bind.
     */
    final class VoucherViewHolder extends RecyclerView.ViewHolder{
        ImageView headImage;
        TextView nameText;
        TextView careText;
        TextView timeText;
        TextView conditionText;
        TextView moneyText;
        TextView moneyUnitText;
        ImageView failedIcon;
        VoucherViewHolder(View view) {
            super(view);
            headImage = view.findViewById(R.id.iv_voucher_head);
            nameText = view.findViewById(R.id.tv_name);
            timeText = view.findViewById(R.id.tv_effective_time);
            conditionText = view.findViewById(R.id.tv_use_condition);
            moneyText = view.findViewById(R.id.tv_money);
            moneyUnitText = view.findViewById(R.id.tv_money_unit);
            careText = view.findViewById(R.id.tv_use_care);
            failedIcon = view.findViewById(R.id.iv_have_failed);
        }
    }

    /**
     * Only rows bound after this call get the row listeners, because they are attached in
     * onBindViewHolder.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
    }
}
