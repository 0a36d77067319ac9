/*
 * Binds one outstanding order into a home-screen row showing state, car type, an optional
 * appointment time, destination and a distance-duration line. convert turns the order's time in
 * seconds into a month, day and HH:mm label. It cuts distance to a one-decimal string, splits
 * duration into hours and minutes, and colors both numbers in the combined line. orderList is read
 * to hide the divider on the last row and to hide item_home_order_view on the row holding the
 * first order.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.HomeOutstandingOrder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description: 首页订单
 */
public class HomeOrderAdapter extends BaseQuickAdapter {
    private Context context;
    private List orderList;


    public HomeOrderAdapter(@Nullable List data, Context context) {
        super(R.layout.item_home_order, data);
        this.context = context;
        this.orderList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        HomeOutstandingOrder.DataBean.OrderBean orderBean = (HomeOutstandingOrder.DataBean.OrderBean) item;
        int layoutPosition = helper.getLayoutPosition();
        String state_str = orderBean.getStateStr();
        String take_name = orderBean.getTakeName();
        int appointment_time = orderBean.getOrderTime();
        String destination = orderBean.getDestination();
        int distance = orderBean.getDistance();
        int duration = orderBean.getDuration();

        Date date = new Date(System.currentTimeMillis());
        Calendar calendar1 = Calendar.getInstance();
        // The long literal makes the multiplication 64-bit; in int arithmetic, any seconds value
        // above about 2.1 million would overflow.
        calendar1.setTime(new Date(appointment_time * 1000L));
        calendar1.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added.
        int month = calendar1.get(Calendar.MONTH) + 1;
        int day = calendar1.get(Calendar.DAY_OF_MONTH);
        int hour = calendar1.get(Calendar.HOUR_OF_DAY);
        int minute = calendar1.get(Calendar.MINUTE);

        calendar1.setTime(date);//当前时间
        calendar1.get(Calendar.YEAR);
        calendar1.get(Calendar.MONTH);
        calendar1.get(Calendar.DAY_OF_MONTH);
        String mon_day = month + "\u6708" + day + "\u65e5";

        String h_str = String.valueOf(hour);
        String m_str = String.valueOf(minute);
        // Hour and minute are zero-padded to two digits, so 9 and 5 become 09:05.
        if (hour < 10) {
            h_str = "0" + String.valueOf(hour);
        }
        if (minute < 10) {
            m_str = "0" + String.valueOf(minute);
        }
        String h_m = h_str + ":" + m_str;

        mon_day += " " + h_m;

        String make_appointment = context.getString(R.string.make_appointment_time) + mon_day;
        String end_to = context.getString(R.string.home_order_destination) + destination;

        String distance_minute = context.getString(R.string.txt_distance_minute);

        // This is the tenths digit: 3456 / 100 = 34 and 34 % 10 = 4, so km_str becomes 3.4. The
        // digit is truncated, not rounded.
        int distance_km = distance / 100 % 10;

        String km_str = String.valueOf(distance / 1000) + "." + distance_km;

        int minute_second;
        int hour_minte;

        // Seconds become minutes, then split: 4500 gives 75 minutes, so hour_minte is 1 and
        // minute_second is 15. With zero hours the hour part is left out, so 900 yields only the
        // 15-minute text.
        minute_second = duration / 60;

        hour_minte = minute_second / 60;

        minute_second = minute_second % 60;
        String min_sec;
        String km_mp_str = "";

        if (hour_minte > 0) {
            km_mp_str = hour_minte + context.getString(R.string.home_order_hour_unit);
        }

        min_sec = km_mp_str + minute_second + context.getString(R.string.home_order_minute_unit);

        distance_minute = String.format(distance_minute, km_str, min_sec);

        // Span bounds come from the first occurrence of each piece inside the formatted string, so
        // they depend on txt_distance_minute containing both values.
        int km_start = distance_minute.indexOf(String.valueOf(km_str));
        int km_end = km_start + km_str.length();

        int second_start = distance_minute.indexOf(min_sec);
        int second_end = second_start + min_sec.length();

        SpannableStringBuilder distance_minute_builder = new SpannableStringBuilder(distance_minute);
        ForegroundColorSpan color_gray = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.aide_color));
        distance_minute_builder.setSpan(color_gray, km_start, km_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        distance_minute_builder.setSpan(color_gray, second_start, second_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // When orderList is null, the divider keeps whatever visibility the recycled view had.
        if (orderList != null) {
            if (layoutPosition == orderList.size() - 1) {
                helper.setVisible(R.id.view_home_order_line, false);
            } else {
                helper.setVisible(R.id.view_home_order_line, true);
            }
        }
        helper.setText(R.id.tv_order_ongoing, state_str);//订单进行中 ，正在服务中
        helper.setText(R.id.tv_home_car_type, take_name);//快 约请请 出租车
        // The time row is shown only when the order state equals home_order_to_perform; otherwise
        // it is GONE.
        if (context.getString(R.string.home_order_to_perform).equals(state_str)) {
            helper.setText(R.id.tv_home_order_time, make_appointment);//预约时间
            helper.setVisible(R.id.tv_home_order_time, true);
        } else {
            helper.setText(R.id.tv_home_order_time, make_appointment);//预约时间
            helper.setGone(R.id.tv_home_order_time, false);
        }

        helper.setText(R.id.tv_home_end_address, end_to);//地址
        helper.setText(R.id.tv_home_distance_minute, distance_minute_builder);//3.5公里 |8分钟

        // The row whose order id matches the first list element removes item_home_order_view from
        // the layout; all other rows show it.
        if (orderList != null) {
            if (orderList.size() > 0) {
                HomeOutstandingOrder.DataBean.OrderBean orderBean2 = (HomeOutstandingOrder.DataBean.OrderBean) orderList.get(0);
                if (orderBean2 != null) {
                    if (orderBean2.getOrderId() == orderBean.getOrderId()) {
                        helper.setGone(R.id.item_home_order_view, false);
                    } else {
                        helper.setVisible(R.id.item_home_order_view, true);
                    }
                }
            }
        }
    }
}
