/*
 * Binds red-packet ad entries to list rows. Each row shows a status line chosen by the
 * adapter-wide type and the item's status, plus the packet kind, slogan, a rounded image, and
 * claimed-versus-granted counts and amounts. Every time check uses the moment the adapter was
 * constructed, not the moment a row is bound. setShowInfo stores a flag and rebinds all rows.
 * convert applies that flag first, and the type branches may then override the info block's
 * visibility.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.AdListBean;

import java.util.List;

public class AddAdAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<AdListBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    /**
     * Captured once in the constructor. Remaining time and the before/after checks are measured
     * from it, so a long-lived adapter shows values as of its creation.
     */
    private long createTime;
    /**
     * 1 is active or closed campaigns, 2 is awaiting review and 3 is rejected. For any other
     * value, convert sets no status text and leaves the info block as showInfo set it.
     */
    private int type;
    private boolean showInfo;

    public AddAdAdapter(@Nullable List<AdListBean.DataBean.ListBean> data, int type, Context context) {
        super(R.layout.item_addad_layout, data);
        this.context = context;
        createTime = System.currentTimeMillis();
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder helper, final AdListBean.DataBean.ListBean item) {
        // This is only the default. Types 1, 2 and 3 all set the info block's visibility again
        // below, so the flag decides alone only for other type values.
        if (showInfo) {
            helper.getView(R.id.ll_info).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_info).setVisibility(View.GONE);
        }
        long now = 0;
        long start = 0;
        long end = 0;
        int status = 0;

        status = item.getStatus();
        TextView timeDesc = helper.getView(R.id.tv_time);
        // Grant times arrive in seconds and are scaled to milliseconds so they can be compared
        // with createTime.
        end = item.getGrant_time_off() * 1000L;
        start = item.getGrant_time_on() * 1000L;

        if (type == 1) {
            helper.getView(R.id.ll_info).setVisibility(View.VISIBLE);
            // Outside the grant window the info block is hidden and the item's status is ignored.
            // Only inside the window does status pick the text.
            if (createTime < start) {
                timeDesc.setText("此红包活动还未开始");
                helper.getView(R.id.ll_info).setVisibility(View.GONE);
                // 待投放
            } else if (createTime > end) {
                timeDesc.setText("此红包活动已结束");
                helper.getView(R.id.ll_info).setVisibility(View.GONE);
            } else {
                switch (status) {
                    case 1:
                        // 广告进行中
                        now = end - createTime;
                        long day = now / (1000 * 24 * 60 * 60);
                        long hour = now / (1000 * 60 * 60) - (day * 24);
                        timeDesc.setText("剩余时间  " + day + "天 " + hour + "小时");
                        break;
                    case 2:
                        timeDesc.setText("此红包活动已领取完");
                        // 广告已结束
                        break;
                    case 3:
                        timeDesc.setText("此红包活动已经退款");
                        // 广告申请退款
                        break;
                }
            }

        } else if (type == 2) {
            // 广告待审核
            helper.getView(R.id.ll_info).setVisibility(View.GONE);
            // Days until the end are truncated by integer division, so 1.9 days left shows 1.
            now = end - createTime;
            timeDesc.setText("投放时间还剩" + now / (1000 * 24 * 60 * 60) +
                    "天，通过审核后开启");
        } else if (type == 3) {
            // 广告审核失败
            helper.getView(R.id.ll_info).setVisibility(View.GONE);
            // Red text marks the rejected state.
            timeDesc.setTextColor(context.getResources().getColor(R.color.bright_red_color));
            timeDesc.setText("图片存在涉黄、涉爆嫌疑");
        }
        helper.getLayoutPosition();


        // send_type 1 is labelled a random packet, and every other value is labelled a
        // fixed-amount packet.
        if (item.getSend_type() == 1) {
            helper.setText(R.id.tv_type, "随机红包");
        } else {
            helper.setText(R.id.tv_type, "定额红包");
        }
        helper.setText(R.id.tv_title, item.getAds_slogan());
        ImageView imageView = helper.getView(R.id.iv_ad_img);
        if (!TextUtils.isEmpty(item.getTrick_img())) {
            GlideRequests with = (GlideRequests) Glide.with(context);
            // Corners are rounded by the dp_4 dimension. The signature is the current time, so
            // each bind uses a new cache key and Glide does not reuse an earlier cached copy.
            with.load(item.getTrick_img())
                    .apply(new RequestOptions()
                            .transform(new RoundedCorners((int) context.getResources().getDimension(R.dimen.dp_4))))
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .placeholder()
                    .error().into(imageView);
        }
        TextView tv_number_total = helper.getView(R.id.tv_number_total);
        TextView tv_number_now = helper.getView(R.id.tv_number_now);
        // A zero grant count hides both count labels. Otherwise they read granted then received,
        // e.g. "10/" and "3个".
        if (item.getGrant_num() != 0) {
            tv_number_total.setVisibility(View.VISIBLE);
            tv_number_now.setVisibility(View.VISIBLE);
            tv_number_total.setText(item.getGrant_num() + "/");
            tv_number_now.setText(item.getReceive_num() + "个");
        } else {
            tv_number_total.setVisibility(View.GONE);
            tv_number_now.setVisibility(View.GONE);
        }


        TextView tv_money_total = helper.getView(R.id.tv_money_total);
        TextView tv_money_now = helper.getView(R.id.tv_money_now);
        // A zero grant total hides both amount labels.
        if (item.getGrant_total() != 0) {
            tv_money_total.setVisibility(View.VISIBLE);
            tv_money_now.setVisibility(View.VISIBLE);
            // Amounts are in cents: 1250 becomes 12.5 and prints as "12.5/". A double's string
            // form keeps a decimal point, so 100 prints "1.0".
            double v = item.getGrant_total();
            Double s = v / 100;
            double v_1 = item.getReceive_total();
            Double s_1 = v_1 / 100;
            tv_money_total.setText(s + "/");
            tv_money_now.setText(s_1 + "元");
        } else {
            tv_money_total.setVisibility(View.GONE);
            tv_money_now.setVisibility(View.GONE);
        }
    }


    /**
     * Rebinds every row so the new flag takes effect at once.
     */
    public final void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
        this.notifyDataSetChanged();
    }

}
