/*
 * Binds each SpellListBean into an item_wait_care_receipt row. Driver head, name, score, plate,
 * times, route endpoints and distances are set directly. Each of the two prices is then split
 * across an integer view and a decimal view. The passenger avatars are rebuilt as circular images,
 * and part of the waiting-people text is colored. The bean is cast from the raw item, so the data
 * list must hold only SpellListBean objects.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.SpellListBean;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class WaitCareReceiptAdapter extends BaseQuickAdapter {

    public WaitCareReceiptAdapter(@Nullable List<SpellListBean> data) {
        super(R.layout.item_wait_care_receipt, data);
    }

    @Override
    public void convert( BaseViewHolder helper, Object item) {
        SpellListBean spellListBean = (SpellListBean) item;
        helper.setImageResource(R.id.iv_driver_head, spellListBean.getDriver_head());
        helper.setText(R.id.tv_care_type, spellListBean.getCare_type());
        helper.setText(R.id.tv_name, spellListBean.getDriver_name());
        // The score fills a rating bar whose maximum is 5, and the same score is shown as text
        // next to it.
        helper.setRating(R.id.diver_ratingbar, spellListBean.getDriver_score(), 5);
        helper.setText(R.id.tv_rating, spellListBean.getDriver_score()+"");
        helper.setText(R.id.tv_care_plate, spellListBean.getCare_plate());
        helper.setText(R.id.tv_care_type, spellListBean.getCare_type());
        helper.setText(R.id.tv_order_time, spellListBean.getOrder_time());
        helper.setText(R.id.tv_with_way, spellListBean.getWith_way());
        helper.setText(R.id.tv_address_end, spellListBean.getOrder_end());
        helper.setText(R.id.tv_distance_end, spellListBean.getDistance_end());
        helper.setText(R.id.tv_address_start, spellListBean.getOrder_start());
        helper.setText(R.id.tv_distance_start, spellListBean.getDistance_start());


        String carpooling_price = spellListBean.getCarpooling_price();
        final TextView tv_carpooling_price_decimal = (TextView) helper.getView(R.id.tv_carpooling_price_decimal);
        // The price arrives as a string. When it has a point, the part before it goes to the
        // integer view and the rest, with a leading point, goes to the decimal view. For example,
        // "12.5" shows "12" and ".5", while "30" shows "30" with the decimal view gone.
        if (carpooling_price.contains(".")){
            //价格为小数
            tv_carpooling_price_decimal.setVisibility(View.VISIBLE);
            // split takes a regex, so the point is escaped; an unescaped "." would match every
            // character.
            String[] temp_distance = carpooling_price.split("\\.");
            String int_distance = temp_distance[0];
            helper.setText(R.id.tv_carpooling_price_integer,int_distance);
            tv_carpooling_price_decimal.setText("."+temp_distance[1]);
        }else{
            //价格为整数
            tv_carpooling_price_decimal.setVisibility(View.GONE);
            helper.setText(R.id.tv_carpooling_price_integer,carpooling_price);
        }

        final TextView tv_exclusive_price_decimal = (TextView) helper.getView(R.id.tv_exclusive_price_decimal);
        String exclusive_price = spellListBean.getExclusive_price();
        // Same integer and decimal split as the carpooling price, applied to the exclusive price.
        if (exclusive_price.contains(".")){
            //价格为小数
            tv_exclusive_price_decimal.setVisibility(View.VISIBLE);
            String[] exclusive_temp_distance = exclusive_price.split("\\.");
            String int_distance = exclusive_temp_distance[0];
            helper.setText(R.id.tv_exclusive_price_integer,int_distance);
            tv_exclusive_price_decimal.setText("."+exclusive_temp_distance[1]);
        }else{
            //价格为整数
            tv_exclusive_price_decimal.setVisibility(View.GONE);
            helper.setText(R.id.tv_exclusive_price_integer,exclusive_price);
        }
        //乘车人,集体布局
        LinearLayout ll_join_user = (LinearLayout) helper.getView(R.id.ll_join_user);
        // Rows are recycled, so avatars from an earlier bind are cleared before this item's are
        // added; otherwise they would pile up.
        ll_join_user.removeAllViews();
        List<Integer> join_user = spellListBean.getJoin_user();
        for (int i = 0; i < join_user.size(); i++) {
            // Each entry is a drawable resource id used directly as the avatar image.
            int integer = join_user.get(i);
            //设置圆形图片
            QMUIRadiusImageView radiusImageView = new QMUIRadiusImageView(mContext);
            radiusImageView.setBorderWidth(0);
            radiusImageView.setCircle(true);
            radiusImageView.setImageResource(integer);
            //设置图片布局
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each avatar is a fixed 22dp square, converted to pixels for this context's screen
            // density.
            int px = AppUtils2.dipToPx(mContext, 22.0f);
            layoutParams.width = px;
            layoutParams.height = px;
            radiusImageView.setLayoutParams(layoutParams);
            ll_join_user.addView(radiusImageView);

        }

        //需等待人数
        String tv_difference_person = spellListBean.getDifference_person();
        SpannableStringBuilder builder = new SpannableStringBuilder(tv_difference_person);
//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#D0021B"));
        // Characters at indices 2 and 3 get the fixed color, because end index 4 is exclusive. The
        // text must be at least 4 characters long or setSpan throws.
        builder.setSpan(yellowSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_difference_person,builder);


    }
}
