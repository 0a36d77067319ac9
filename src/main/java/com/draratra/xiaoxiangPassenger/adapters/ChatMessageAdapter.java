/*
 * Binds chat history to rows, with passenger messages on the right and driver messages on the
 * left. Each uses the avatar URL given at construction, or a default image. A message gets a
 * timestamp header only when it is more than five minutes after the last message that showed one.
 * To decide this, convert replays the list from the top up to the bound row, so each bind costs
 * time in proportion to the row's position.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.chatmodule.bean.MsgHistoryBean;
import com.draratra.xiaoxiangPassenger.utils.CircleCropTransform;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChatMessageAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MsgHistoryBean, BaseViewHolder> {

    /**
     * Recomputed inside convert from the messages above the bound row, so whether a timestamp
     * shows does not depend on the order rows are bound.
     */
    private long lastShowTime = 0;
    /**
     * Five minutes in milliseconds. A gap must exceed this, not just equal it, for a new time to
     * show.
     */
    private long timeGapMillis = 5 * 60 * 1000;
    /**
     * Built once and shared across binds. The placeholder matches that side's default head.
     */
    private final RequestOptions driverHeadOptions = new RequestOptions()
            .placeholder(R.drawable.icon_default_diver_head)
            .transform(new CircleCropTransform());
    private final RequestOptions passengerHeadOptions = new RequestOptions()
            .placeholder(R.drawable.icon_passenger_default_head)
            .transform(new CircleCropTransform());

    private String driverHeadUrl;
    private String passengerHeadUrl;


    public ChatMessageAdapter(@Nullable List<MsgHistoryBean> data, String driverUrl, String passengerHeadUrl) {
        super(R.layout.item_chat_message, data);
        this.driverHeadUrl = driverUrl;
        this.passengerHeadUrl = passengerHeadUrl;
    }


    @Override
    public void convert(BaseViewHolder helper, MsgHistoryBean item) {
        long longTime = item.time * 1000L;
        TextView timeView = helper.getView(R.id.tv_time);
        // Header rows are subtracted so the index matches getData().
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        lastShowTime = 0;
        // Example with messages at t, t+200 s and t+400 s. The first shows, because the last shown
        // time is 0. The second is 200 s after it and hides. The third is 400 s after t and shows,
        // because gaps are measured from the last shown time, not from the previous message.
        for (int i = 0; i < position; i++) {
            long prevTime = getData().get(i).time * 1000L;
            if ((prevTime - lastShowTime) > timeGapMillis) {
                lastShowTime = prevTime;
            }
        }
        boolean bool = (longTime - lastShowTime) > timeGapMillis;
        if (bool) {
            lastShowTime = longTime;
            // The current year and month are read before the calendar is moved to the message
            // time.
            Calendar calendar = Calendar.getInstance();
            int curYear = calendar.get(Calendar.YEAR);
            int curMonth = calendar.get(Calendar.MONTH) + 1;
            Date date = new Date(longTime);
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            // Hours and minutes are zero-padded but seconds are not, so 9:05:07 reads "09:05:7".
            String hourStr = hour < 10 ? "0".concat(String.valueOf(hour)) : String.valueOf(hour);
            String minuteStr = minute < 10 ? "0".concat(String.valueOf(minute)) : String.valueOf(minute);

            String timeStr;
            // A different year shows the full date. The same year but a different month shows
            // month and day. The same month shows the time only, even on another day.
            if (curYear != year) {
                timeStr = year + "年" + month + "月" + day + "日 " + hourStr + ":" + minuteStr + ":" + second;

            } else {
                if (curMonth != month) {
                    timeStr = month + "月" + day + "日 " + hourStr + ":" + minuteStr + ":" + second;
                } else {
                    timeStr = hourStr + ":" + minuteStr + ":" + second;
                }
            }
            timeView.setText(timeStr);
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }


        // senderType 0 is drawn as the passenger on the right. Any other value is drawn as the
        // driver on the left.
        if (item.senderType == 0) {
            helper.setVisible(R.id.rl_right_message, true);
            // The other bubble is set to GONE because a row may be reused for a message from the
            // other sender.
            helper.setGone(R.id.rl_left_message, false);
            helper.setText(R.id.tv_right_message, item.content);
            ImageView ivHead = helper.getView(R.id.iv_right_head);
            if (passengerHeadUrl != null && !TextUtils.isEmpty(passengerHeadUrl)) {
                Glide.with(mContext).load(passengerHeadUrl).apply(passengerHeadOptions).into(ivHead);
            } else {
                Glide.with(mContext).load(R.drawable.icon_passenger_default_head).apply(passengerHeadOptions).into(ivHead);
            }

        } else {

            helper.setVisible(R.id.rl_left_message, true);
            helper.setGone(R.id.rl_right_message, false);
            helper.setText(R.id.tv_left_message, item.content);

            ImageView ivHead = helper.getView(R.id.iv_left_head);
            if (driverHeadUrl != null && !TextUtils.isEmpty(driverHeadUrl)) {
                Glide.with(mContext).load(driverHeadUrl).apply(driverHeadOptions).into(ivHead);
            } else {
                Glide.with(mContext).load(R.drawable.icon_default_diver_head).apply(driverHeadOptions).into(ivHead);
            }

        }
    }
}
