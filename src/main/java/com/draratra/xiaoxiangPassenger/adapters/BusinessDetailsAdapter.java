/*
 * Binds packet-receipt records to rows: a circle-cropped avatar, the user name, the receive time
 * as hour:minute, the amount in yuan, and a badge for the largest share.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.BusinessDetailsRecyBean;

import java.util.List;
import java.util.TimeZone;

public class BusinessDetailsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<BusinessDetailsRecyBean.ListBean, BaseViewHolder> {


    public BusinessDetailsAdapter(@Nullable List<BusinessDetailsRecyBean.ListBean> data) {
        super(R.layout.item_business_details, data);
    }


    @Override
    public void convert(BaseViewHolder helper, BusinessDetailsRecyBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getUser_name());
        ImageView tv_head = helper.getView(R.id.tv_head);
        // The avatar is circle-cropped, and the default head image is shown while loading and on
        // error.
        Glide.with(mContext).load(item.getHead_img()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_defualt_head).placeholder(R.mipmap.icon_defualt_head)).into(tv_head);
        // receive_time is in seconds. Hours and minutes are taken within the day counted from the
        // epoch, after adding the device's time-zone offset. Minutes are not zero-padded, so 3,723 s shows "1:2" in UTC.
        long l = item.getReceive_time() * 1000L;
        l += TimeZone.getDefault().getOffset(l);
        long day = l / (1000 * 24 * 60 * 60);
        long hour = l / (1000 * 60 * 60) - day * 24;
        long min = l / (1000 * 60) - day * 24 * 60 - hour * 60;

        String time = hour + ":" + min;
        helper.setText(R.id.tv_time, time + "");
        // Amount is in cents: 1250 shows "12.5元" and 100 shows "1.0元", because a double's string
        // form carries a decimal point.
        double v = item.getAmount();
        double money = v / 100;
        String s = String.valueOf(money);
        // The ".00" suffix is added only to strings that have no point.
        if (s.contains(".")) {
            helper.setText(R.id.tv_money, s + "元");
        } else {
            helper.setText(R.id.tv_money, s + ".00元");
        }
        int is_max = item.getIs_max();
        TextView tv_isBest = helper.getView(R.id.tv_isBest);

        // Only is_max 1 shows the badge. Rows are reused, so the GONE branch clears the badge from
        // a row that showed it before.
        if (is_max == 1) {
            tv_isBest.setVisibility(View.VISIBLE);
        } else {
            tv_isBest.setVisibility(View.GONE);
        }
    }
}
