/*
 * Binds one merchant store from the near-hot query into a row. The row shows a round head image,
 * name, description, a distance in metres or kilometres, and the address name after a separator.
 * The whole row is registered for child-click dispatch.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.NearHotBean;
import com.draratra.xiaoxiangPassenger.widget.NiceImageView;

import java.math.BigDecimal;
import java.util.List;

public class NearHotStoreAdapter extends BaseQuickAdapter {
    private Context context;

    public NearHotStoreAdapter(@Nullable List<NearHotBean.QueryResultsBean.MerchantStoresBean> data, Context mContext) {
        super(R.layout.item_near_hot_store,data);
        this.context=mContext;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

            // Every bind registers the row click and starts a new Glide load that center-crops and
            // then circle-crops the head image, with no placeholder.
            NearHotBean.QueryResultsBean.MerchantStoresBean merchantStoresBean= (NearHotBean.QueryResultsBean.MerchantStoresBean) item;
            // Clicks on ll_hot_store reach the adapter's item-child click listener, keyed by this
            // view id.
            helper.addOnClickListener(R.id.ll_hot_store);//条目
            //商家头像
            NiceImageView ivHead=(NiceImageView)helper.getView(R.id.hot_store_head);
            ((GlideRequests) Glide.with(context)).load(merchantStoresBean.getHead_img()).centerCrop().circleCrop().into(ivHead);
            //商家名称
            TextView tvStoreName=(TextView)helper.getView(R.id.tv_hot_name);
            //商家描述
            TextView tvDesc=(TextView)helper.getView(R.id.tv_hot_desc);
            //距离
            TextView tvDistance=(TextView)helper.getView(R.id.tv_hot_km);
            //详细地址
            TextView tvLocation=(TextView)helper.getView(R.id.tv_hot_address);
            tvStoreName.setText(merchantStoresBean.getStore_name());
            tvDesc.setText(merchantStoresBean.getDesc());
            int distance=merchantStoresBean.getDistance();
            // Values from 1000 up are divided by 1000 and rounded half-up to one decimal: 1500
            // gives 1.5, 2048 gives 2.0. Smaller values are shown unchanged with the metre label.
            if (distance>=1000){
                tvDistance.setText((new BigDecimal(distance).divide(new BigDecimal(1000),1, BigDecimal.ROUND_HALF_UP)+"公里 "));
            }else {
                tvDistance.setText(merchantStoresBean.getDistance()+"米 ");
            }
            // The address gets a leading "| " so it reads as a second field after the distance
            // text, whose unit suffix already ends in a space.
            tvLocation.setText("| "+merchantStoresBean.getAddress_name());
    }
}
