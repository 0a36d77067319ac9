/*
 * Feeds a RecyclerView with one header row describing a red envelope and the current user's
 * receive record, followed by one row per recorded receive. The constructor puts an empty entry at
 * the front of the receive list so list indexes match adapter positions. Position 0 is bound from
 * the envelope and receive beans, and later positions from the list entry at the same index. The
 * header's activation button uses the adapter itself as click listener. onClick checks the storage
 * permission, then passes both beans and the hosting RedListInfoActivity's share listener to
 * RedEnvelopeShareHelper.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.redmodule.RedListInfoActivity;
import com.draratra.xiaoxiangPassenger.respone.bean.RedEnvelopesInfoResponseBean;
import com.draratra.xiaoxiangPassenger.taxi.dialog.RedEnvelopeShareHelper;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds the three parts of the response bean for the adapter's lifetime; nothing in this class
 * replaces them after construction, so new data needs a new adapter.
 */
public class RedListInfoAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Envelope details shown in the header and passed to the share dialog; when null, the header
     * is left unbound and the share dialog never opens.
     */
    private RedEnvelopesInfoResponseBean.DataBean.RedinfoBean redInfo;
    /**
     * The current user's receive record; when null, the header keeps the layout visibility from
     * its XML and the activation button gets no listener.
     */
    private RedEnvelopesInfoResponseBean.DataBean.ReceiveBean receiveInfo;
    /**
     * After the constructor runs this is never null and holds at least the header placeholder at
     * index 0.
     */
    private List<RedEnvelopesInfoResponseBean.DataBean.RedReceiveListBean> redReceiveList;

    /**
     * dataBean is read at once, so it must be non-null.
     */
    public RedListInfoAdapter(Context context, RedEnvelopesInfoResponseBean.DataBean dataBean) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        redInfo = dataBean.getRedinfo();
        receiveInfo = dataBean.getReceive();
        redReceiveList = dataBean.getRed_receive_list();
        // placeholder entry for the header row at position 0
        if (redReceiveList == null) {
            redReceiveList = new ArrayList<>();
        }
        // Inserting at index 0 shifts every real receive down by one, which is why
        // onBindViewHolder can read redReceiveList.get(position) directly.
        redReceiveList.add(0, new RedEnvelopesInfoResponseBean.DataBean.RedReceiveListBean());
    }

    /**
     * Returning the position makes 0 the header type and gives every other row its own type
     * number; onCreateViewHolder only tells 0 apart from non-zero.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_red_info_top, parent, false);
            return new RedTopViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_red_info_bottom, parent, false);
            return new RedBottomViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // View type 0 equals position 0, so the holder here is always the RedTopViewHolder created
        // for that type.
        if (position == 0) {
            RedTopViewHolder topViewHolder = (RedTopViewHolder) holder;
            // Without envelope details nothing in the header is set, not even the receive status.
            if (redInfo == null) {
                return;
            }
            String headImg = redInfo.getHead_img();
            String storeName = redInfo.getStore_name();
            String adsSlogan = redInfo.getAds_slogan();
            int grantNum = redInfo.getGrant_num();
            int receiveNum = redInfo.getReceive_num();
            String ico_str = redInfo.getIco_str();

            if (receiveInfo != null) {
                int status = receiveInfo.getStatus();
                int money = receiveInfo.getMoney();
                // Status 1 shows the withdraw entry and detaches the click listener, so a reused
                // holder cannot keep the adapter as its listener; any other status shows the
                // activation entry wired to onClick.
                if (status == 1) {
                    topViewHolder.activationLayout.setVisibility(View.GONE);
                    topViewHolder.withdrawLayout.setVisibility(View.VISIBLE);
                    topViewHolder.activationButton.setOnClickListener(null);
                } else {
                    topViewHolder.withdrawLayout.setVisibility(View.GONE);
                    topViewHolder.activationLayout.setVisibility(View.VISIBLE);
                    topViewHolder.activationButton.setOnClickListener(this);
                }
                // The received money goes through NumberFormatUtils.formatHundreds, the same
                // formatter the receive rows use for their amounts.
                topViewHolder.redBodNameHint.setText(NumberFormatUtils.formatHundreds(money));
            }
            // With no icon text, headImg is loaded as a circle with the background mipmap as
            // fallback, and headName is cleared so text from an earlier bind does not linger. With
            // icon text, the background is shown and the text goes in headName instead.
            if (TextUtils.isEmpty(ico_str)) {
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.icon_red_head_background)
                        .error(R.mipmap.icon_red_head_background)
                        .circleCrop();
                Glide.with(context).load(headImg).apply(requestOptions).into(topViewHolder.businessHead);
                topViewHolder.headName.setText("");
            } else {
                topViewHolder.businessHead.setImageResource(R.mipmap.icon_red_head_background);
                topViewHolder.headName.setText(ico_str);
            }
            topViewHolder.businessName.setText(storeName);
            FontManager.getInstance();
            FontManager.setBoldFont(topViewHolder.businessName);
            topViewHolder.redBodName.setText(adsSlogan);
            // R.string.red_number takes grantNum and then receiveNum as its two format arguments,
            // in that order.
            String grantNumberText = String.format(context.getString(R.string.red_number), grantNum, receiveNum);
            topViewHolder.redNumber.setText(grantNumberText);

        } else {
            RedBottomViewHolder bottomViewHolder = (RedBottomViewHolder) holder;
            RedEnvelopesInfoResponseBean.DataBean.RedReceiveListBean receiveListBean = redReceiveList.get(position);
            String headImg = receiveListBean.getHead_img();
            int amount = receiveListBean.getAmount();
            // receive_time is read as whole seconds and scaled to milliseconds below.
            int receiveTime = receiveListBean.getReceive_time();
            int isMax = receiveListBean.getIs_max();
            Date sysDate = new Date(System.currentTimeMillis());
            String receiveDate;
            Calendar calendar = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            // Multiplying by 1000L widens to long first; as int arithmetic, 1,000,000,000 seconds
            // times 1000 would overflow before reaching Date.
            calendar.setTime(new Date(receiveTime * 1000L));
            int receiveYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so both months get one added before they are compared
            // and printed.
            int receiveMonth = calendar.get(Calendar.MONTH) + 1;
            int receiveDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int receiveHour = calendar.get(Calendar.HOUR_OF_DAY);
            int receiveMinute = calendar.get(Calendar.MINUTE);
            calendar2.setTime(sysDate);
            int sysYear = calendar2.get(Calendar.YEAR);
            int sysMonth = calendar2.get(Calendar.MONTH) + 1;
            int sysDayOfMonth = calendar2.get(Calendar.DAY_OF_MONTH);
            // Hours and minutes are padded to two digits, so hour 9 and minute 5 give 09 and 05.
            String receiveHourText = receiveHour < 10 ? "0".concat(String.valueOf(receiveHour)) : String.valueOf(receiveHour);
            String receiveMinuteText = receiveMinute < 10 ? "0".concat(String.valueOf(receiveMinute)) : String.valueOf(receiveMinute);
            // Year, month and day are compared in the device's default time zone. A receive on the
            // current day shows only the time, such as 09:05; otherwise the month with 月 and the
            // day with 日 come before the time, with no year.
            if (receiveYear == sysYear && receiveMonth == sysMonth && receiveDayOfMonth == sysDayOfMonth) {
                receiveDate = receiveHourText + ":" + receiveMinuteText;
            } else {
                receiveDate = receiveMonth + "月" + receiveDayOfMonth + "日 " + receiveHourText + ":" + receiveMinuteText;
            }
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.user_header)
                    .error(R.mipmap.user_header)
                    .circleCrop();
            Glide.with(context).load(headImg).apply(requestOptions).into(bottomViewHolder.headImage);
            bottomViewHolder.userName.setText(receiveListBean.getUser_name());
            String moneyTitle = NumberFormatUtils.formatHundreds(amount) + context.getString(R.string.yuan_unit);
            bottomViewHolder.moneyText.setText(moneyTitle);
            bottomViewHolder.timeText.setText(receiveDate);
            // Both best markers are set on every bind and are shown only when is_max is 1, so a
            // reused row never keeps markers from another receive.
            if (isMax == 1) {
                bottomViewHolder.bestLabel.setVisibility(View.VISIBLE);
                bottomViewHolder.bestIcon.setVisibility(View.VISIBLE);
            } else {
                bottomViewHolder.bestLabel.setVisibility(View.GONE);
                bottomViewHolder.bestIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The count includes the header placeholder, so an envelope with no receives still shows one
     * row.
     */
    @Override
    public int getItemCount() {
        if (redReceiveList == null) {
            return 0;
        }
        return redReceiveList.size();
    }

    /**
     * Holds the header views from item_red_info_top; the outer adapter reads its private fields
     * directly.
     */
    public class RedTopViewHolder extends RecyclerView.ViewHolder {

        private ImageView businessHead;
        private TextView businessName;
        private TextView redBodName;
        private TextView redBodNameHint;
        private LinearLayout withdrawLayout;
        private LinearLayout activationLayout;
        private TextView activationButton;
        private TextView redNumber;
        private TextView headName;

        public RedTopViewHolder(@NonNull View itemView) {
            super(itemView);
            businessHead = itemView.findViewById(R.id.iv_businesses_head);
            businessName = itemView.findViewById(R.id.tv_businesses_name);
            redBodName = itemView.findViewById(R.id.tv_red_bod_name);
            redBodNameHint = itemView.findViewById(R.id.tv_red_bod_name_hint);
            withdrawLayout = itemView.findViewById(R.id.ll_enter_withdraw);
            activationLayout = itemView.findViewById(R.id.ll_enter_activation);
            activationButton = itemView.findViewById(R.id.tv_go_to_activation);
            redNumber = itemView.findViewById(R.id.tv_red_number);
            headName = itemView.findViewById(R.id.tv_head_name);
        }
    }

    /**
     * Holds the views of one receive row from item_red_info_bottom.
     */
    public class RedBottomViewHolder extends RecyclerView.ViewHolder {

        private ImageView headImage;
        private TextView userName;
        private TextView timeText;
        private TextView moneyText;
        private TextView bestLabel;
        private ImageView bestIcon;

        public RedBottomViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_user_head);
            userName = itemView.findViewById(R.id.tv_user_name);
            timeText = itemView.findViewById(R.id.tv_time_red);
            moneyText = itemView.findViewById(R.id.tv_get_money);
            bestLabel = itemView.findViewById(R.id.tv_present_best);
            bestIcon = itemView.findViewById(R.id.iv_present_best);
        }
    }

    /**
     * Acts only on the header's activation button; the id check ignores any other view given this
     * listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go_to_activation) {
            if (context == null) {
                return;
            }
            // The share dialog needs RedListInfoActivity's shareListener, so any other hosting
            // context does nothing.
            if (!(context instanceof RedListInfoActivity)) {
                return;
            }
            RedListInfoActivity activity = (RedListInfoActivity) context;

            // On API 23 and above, a missing write-storage grant triggers a runtime request and
            // ends this click, so the dialog can open only on a later click once the grant exists.
            // Below 23 the grant is taken as given.
            boolean isGrant = true;
            Integer versionCode = Build.VERSION.SDK_INT;
            if (versionCode >= 23) {
                int writeState = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (writeState != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1893);
                }
            }

            if (!isGrant) return;

            if (receiveInfo == null) {
                return;
            }

            // Sharing needs a non-null activation URL on the receive record and non-null envelope
            // details; if either is missing, the click ends silently.
            if (receiveInfo.getActivation_url() == null) {
                return;
            }
            if (redInfo == null) {
                return;
            }

            receiveInfo.getActivation_url();
            int sendType = redInfo.getSend_type();
            // The envelope's send_type, both beans and the activity's share listener go to the
            // shared helper, which gets this context before the dialog is shown.
            RedEnvelopeShareHelper.getInstance().setContext(context).showRedEnvelopeShareDialog(activity.shareListener, sendType, redInfo, receiveInfo);
        }
    }
}
