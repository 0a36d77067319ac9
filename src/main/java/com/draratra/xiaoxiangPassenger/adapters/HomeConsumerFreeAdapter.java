/*
 * Binds one store of the consumer-free list into an item_consumer_free_business row. For each
 * item, convert reads the store bean and builds a distance-and-address line and a visitor-count
 * line. It hides the divider on the last row, loads the first picture as the store head, and
 * registers three child views for click dispatch. storeList keeps the list given to the
 * constructor and is used only for the last-row check.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.HomeConsumerFreeResponseBean;

import java.util.List;

public class HomeConsumerFreeAdapter extends BaseQuickAdapter {
    private Context context;
    private List storeList;

    public HomeConsumerFreeAdapter(@Nullable List<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean> data, Context context) {
        super(R.layout.item_consumer_free_business, data);
        this.context = context;
        this.storeList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean storesBean = (HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean) item;
        int layoutPosition = helper.getLayoutPosition();
        storesBean.getHeadImg();//商家图片
        String store_name = storesBean.getStoreName();//商家名称
        String address = storesBean.getAddress();//商家地址

        int distance = storesBean.getDistance();
        Integer times = storesBean.getTimes();
        String rule = storesBean.getRule();
        List<String> urlList = storesBean.getUrlList();
        // distance / 100 is integer division, so the value is truncated before the second
        // division. 3456 becomes 34, then 3.4 km; 999 gives 0.9, and 50 gives 0.0.
        double distance_m = distance / 100;
        distance_m = distance_m / 10;

        String distance_mts = context.getString(R.string.km_unit);
        String go_store_num = context.getString(R.string.go_store_number);


        // The distance and unit go in front of the address, separated by " | ". A null address
        // appears as the text null.
        address = distance_m + distance_mts + " | " + address;
        // A missing visit count is shown as 0 instead of failing on unboxing.
        int num = times != null ? times.intValue() : 0;
        go_store_num = String.format(go_store_num, String.valueOf(num));

        // Only the row whose layout position equals the last list index hides its bottom divider.
        // Every other row turns it back on, which matters because rows are recycled.
        if (storeList != null && layoutPosition == storeList.size() - 1) {
            helper.setVisible(R.id.view_consumer_bottom_line, false);
        } else {
            helper.setVisible(R.id.view_consumer_bottom_line, true);
        }

        ImageView ivHead = (ImageView) helper.getView(R.id.iv_consumer_head);
        //第一张图片作为商家头像
        if (urlList != null && urlList.size() > 0) {
            String imgeUrl = urlList.get(0);
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.shape_gray_hollow_2px)
                    .placeholder(R.drawable.shape_gray_hollow_2px)
                    .transform(new RoundedCorners((int) context.getResources().getDimension(R.dimen.dp_2)));

            ((GlideRequests) Glide.with(context))
                    .load(imgeUrl)
                    .apply(options)
                    .into(ivHead);
        } else {
            // With no URL, clear cancels any Glide load still aimed at this recycled view, so an
            // earlier store's picture cannot land here; then the placeholder shape is shown.
            Glide.with(context).clear(ivHead);
            ivHead.setImageResource(R.drawable.shape_gray_hollow_2px);
        }

        helper.setText(R.id.tv_consumer_name, store_name);//商家名称
        helper.setText(R.id.tv_left_amount, rule);//20折
        helper.setText(R.id.tv_consumer_addr, address);//距离 | 商家地址
        helper.setText(R.id.tv_consumer_go_store_number, go_store_num);//已有25个乘客到此
        // Child clicks registered here reach the adapter's item-child click listener, which tells
        // the three targets apart by view id.
        helper.addOnClickListener(R.id.tv_consumer_go_store);//去到店打表
        helper.addOnClickListener(R.id.item_consumer_free_busi);//点击整个item
        helper.addOnClickListener(R.id.iv_consumer_head);//点击图片


    }
}
