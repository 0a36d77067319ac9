/*
 * Binds one service entrance into a cell: its image URL is loaded with Glide, its name is set, and
 * the recommended badge follows the entrance's recommend flag.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.HomeDataResponeBean;

import java.util.List;

public class HomeServiceTypeAdapter extends BaseQuickAdapter {
    private Context context;
    public HomeServiceTypeAdapter(@Nullable List data, Context context) {
        super(R.layout.item_home_service_type, data);
        this.context=context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        HomeDataResponeBean.DataBean.EntranceBean entranceBean= (HomeDataResponeBean.DataBean.EntranceBean) item;

        String img=entranceBean.getImg();
        String name=entranceBean.getName();
        boolean isRecommended=entranceBean.isRecommend();

        ImageView ivTaxi=(ImageView)helper.getView(R.id.iv_taxi_img);
        // No placeholder or error image is set, so the view shows nothing until the load finishes.
        Glide.with(context).load(img).into(ivTaxi);
        helper.setText(R.id.tv_service_name,name);

        // The badge is set on each bind, so recycled cells never keep an earlier entrance's badge
        // state.
        helper.setVisible(R.id.tv_service_recommended,isRecommended);

    }
}
