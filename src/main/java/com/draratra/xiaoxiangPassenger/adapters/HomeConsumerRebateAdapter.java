/*
 * Binds one store of the rebate list into a row with up to three pictures, one wide and two
 * smaller squares. The constructor computes both picture sizes once from the screen width and
 * dimension resources. convert reuses those sizes for every row while it fills the text, hides the
 * last divider, registers child click targets and loads images. Distance is truncated to one
 * decimal, and a missing visit count shows as 0.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.HomeConsumerRebateResponseBean;

import java.util.List;

public class HomeConsumerRebateAdapter extends BaseQuickAdapter {
    private Context context;
    /**
     * Pixel sizes computed once in the constructor and applied to every bound row.
     */
    private int screenWidth;
    private int wideItemSize;
    private int itemSize;
    private List storeList;

    public HomeConsumerRebateAdapter(@Nullable List<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean> data, Context context) {
        super(R.layout.item_consumer_rebate_business, data);
        this.context = context;
        this.storeList = data;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float dimen_8 = context.getResources().getDimension(R.dimen.dp_8);
        float dimen_14 = context.getResources().getDimension(R.dimen.dp_14);
        float dimen_18 = context.getResources().getDimension(R.dimen.dp_18);

        screenWidth = dm.widthPixels;  //屏幕宽度像素
        // Subtracts the dp_14 and dp_18 margins and two dp_8 gaps from the screen width, then
        // splits the rest into three cells. At 1080 px with dp_8=24, dp_14=42 and dp_18=54:
        // (1080-42-54-48)/3 = 312.
        itemSize = (int) ((screenWidth - (dimen_14) - (dimen_18) - (dimen_8 * 2)) / 3);
        // The wide cell is two cells plus one dp_8 gap: 312*2+24 = 648 in the example above.
        wideItemSize = (int) (itemSize * 2 + dimen_8);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        HomeConsumerRebateResponseBean.DataBean.RebateStoresBean storesBean = (HomeConsumerRebateResponseBean.DataBean.RebateStoresBean) item;
        int layoutPosition = helper.getLayoutPosition();
        storesBean.getHeadImg();//商家图片
        String store_name = storesBean.getStoreName();//商家名称
        String address = storesBean.getAddress();//商家地址

        int distance = storesBean.getDistance();
        Integer times = storesBean.getTimes();
        String rule = storesBean.getRule();
        List<String> urlList = storesBean.getUrlList();
        // Integer division truncates before the second step: 2589 gives 25, then 2.5 km.
        double distance_m = distance / 100;
        distance_m = distance_m / 10;

        String distance_mts = context.getString(R.string.km_unit);
        String go_store_num = context.getString(R.string.go_store_number);


        address = distance_m + distance_mts + " | " + address;
        int num = times != null ? times.intValue() : 0;
        go_store_num = String.format(go_store_num, String.valueOf(num));

        // Every row resets the divider because rows are recycled; only the last list index hides
        // it.
        if (storeList != null && layoutPosition == storeList.size() - 1) {
            helper.setVisible(R.id.view_consumer_bottom_line, false);
        } else {
            helper.setVisible(R.id.view_consumer_bottom_line, true);
        }


        helper.setText(R.id.tv_consumer_name, store_name);//商家名称
        helper.setText(R.id.tv_left_amount, rule);//20折
        helper.setText(R.id.tv_consumer_addr, address);//距离 | 商家地址
        helper.setText(R.id.tv_consumer_go_store_number, go_store_num);//已有25个乘客到此
        helper.addOnClickListener(R.id.tv_consumer_go_store);//去到店打表
        helper.addOnClickListener(R.id.item_consumer_rebate_busi);//点击整个item
        helper.addOnClickListener(R.id.iv_consumer_rebate_one);//点击图片
        helper.addOnClickListener(R.id.iv_consumer_rebate_two);
        helper.addOnClickListener(R.id.iv_consumer_rebate_three);
        ImageView ivOne = (ImageView) helper.getView(R.id.iv_consumer_rebate_one);
        ImageView ivTwo = (ImageView) helper.getView(R.id.iv_consumer_rebate_two);
        ImageView ivThree = (ImageView) helper.getView(R.id.iv_consumer_rebate_three);

        // The cast requires each picture's layout params to be ConstraintLayout params. Sizes are
        // set on every bind, so a recycled row always gets the computed squares.
        ConstraintLayout.LayoutParams layoutParamsOne = (ConstraintLayout.LayoutParams) ivOne.getLayoutParams();
        layoutParamsOne.width = wideItemSize;
        layoutParamsOne.height = wideItemSize;
        ivOne.setLayoutParams(layoutParamsOne);

        ConstraintLayout.LayoutParams layoutParamsTwo = (ConstraintLayout.LayoutParams) ivTwo.getLayoutParams();
        layoutParamsTwo.width = itemSize;
        layoutParamsTwo.height = itemSize;
        ivTwo.setLayoutParams(layoutParamsTwo);

        ConstraintLayout.LayoutParams layoutParamsThree = (ConstraintLayout.LayoutParams) ivThree.getLayoutParams();
        layoutParamsThree.width = itemSize;
        layoutParamsThree.height = itemSize;
        ivThree.setLayoutParams(layoutParamsThree);


        // Shared by all three loads: the gray outline shape is used while loading and on error,
        // and corners are rounded by dp_2.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.shape_gray_hollow_2px)
                .placeholder(R.drawable.shape_gray_hollow_2px)
                .transform(new RoundedCorners((int) context.getResources().getDimension(R.dimen.dp_2)));
        // All three views are cleared first so a recycled row never keeps pictures from its
        // previous store. Slots beyond the URL count stay cleared.
        Glide.with(context).clear(ivOne);
        Glide.with(context).clear(ivTwo);
        Glide.with(context).clear(ivThree);
        //最多加载三张图片
        if (urlList != null) {
            if (urlList.size() > 0) {
                String head_one_img = urlList.get(0);
                ((GlideRequests) Glide.with(context))
                        .load(head_one_img)
                        .apply(options)
                        .into(ivOne);
            }
            if (urlList.size() > 1) {
                String head_two_img = urlList.get(1);
                ((GlideRequests) Glide.with(context))
                        .load(head_two_img)
                        .apply(options)
                        .into(ivTwo);
            }
            if (urlList.size() > 2) {
                String head_three_img = urlList.get(2);
                ((GlideRequests) Glide.with(context))
                        .load(head_three_img)
                        .apply(options)
                        .into(ivThree);
            }
        }
    }
}
