/*
 * Binds wallet ledger entries into item_wallet_view rows and handles taps on each row's status
 * badge. onBindViewHolder sets the title, the formatted time, a badge styled by is_freeze, the
 * signed amount and its unit. For tappable badges it also stores the row position as the view tag
 * and registers this adapter as the listener. onClick copies that tag into clickedPosition, and
 * shareFreezeItem then either shows the failure reason in a reused popup or opens the red-envelope
 * share dialog. Which one happens depends on the entry's state and on the host being a
 * WalletDetailsActivity.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.activitys.WalletDetailsActivity;
import com.draratra.xiaoxiangPassenger.respone.bean.WalletDetailsResponseBean;
import com.draratra.xiaoxiangPassenger.taxi.dialog.RedEnvelopeShareHelper;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.utils.DateUtils;

import java.util.List;

/**
 * 钱包item
 */
public class WalletItemAdapter extends RecyclerView.Adapter
        implements View.OnClickListener{

    /**
     * 数据
     */
    private List<WalletDetailsResponseBean.DataBean.ListBean> dataList;

    private String[] payTypes;
    private Activity activity;
    /**
     * Position of the last tapped badge. -1 means none, and shareFreezeItem does nothing until
     * onClick sets it.
     */
    private int clickedPosition = -1;

    public WalletItemAdapter(Activity activity, List<WalletDetailsResponseBean.DataBean.ListBean> dataList) {
        this.activity = activity;
        if (activity != null) {
            payTypes = activity.getResources().getStringArray(R.array.pay_type_str);
        }
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(activity);
        // Inflated against the parent but not attached, so the RecyclerView's layout params apply
        // and the RecyclerView adds the row itself.
        View view = from.inflate(R.layout.item_wallet_view, viewGroup, false);
        return new WalletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        WalletViewHolder holder = (WalletViewHolder) viewHolder;

        // getItemCount returns 0 for a null list, so binding is only reached when dataList holds
        // entries.
        WalletDetailsResponseBean.DataBean.ListBean listBean = dataList.get(position);

        String title = listBean.getChange_event_text();
        int insertTime = listBean.getInsert_time();
        int is_freeze = listBean.getIs_freeze();
        listBean.getPayment();
        int amount = listBean.getAmount();
        int changeType = listBean.getChange_type();
        int status = listBean.getStatus();
        final String tips = listBean.getTips();
        final String tags = listBean.getTags();

        setTextOrEmpty(holder.titleView, title);

        setTextOrEmpty(holder.timeView, DateUtils.formatTimestamp(insertTime));

        //1表示未到账
        if (is_freeze == 1) {
            holder.statusView.setText(activity.getString(R.string.wallet_not_account));
            holder.statusView.setBackgroundResource(R.drawable.shape_hollow_orange_2dp);
            holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.orange_color_bg));
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setClickable(true);
            holder.statusView.setTag(position);
            holder.statusView.setOnClickListener(this);
            // The bean's tags text is the last value set, so it is what the badge shows.
            holder.statusView.setText(tags);
        } else if(is_freeze == 2){
            //2表示审核中
            holder.statusView.setText(activity.getString(R.string.in_the_review));
            holder.statusView.setBackgroundResource(R.drawable.shape_hollow_gray_2dp);
            holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.but_gray_c2));
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setClickable(false);
            holder.statusView.setTag(null);
            holder.statusView.setOnClickListener(null);
            holder.statusView.setText(tags);
        } else if (is_freeze == 3){
            //3表示审核失败
            holder.statusView.setText(activity.getString(R.string.audit_failure));
            holder.statusView.setBackgroundResource(R.drawable.shape_hollow_red_2dp);
            holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.bright_red_color));
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setClickable(true);
            holder.statusView.setTag(position);
            holder.statusView.setOnClickListener(this);
            holder.statusView.setText(tags);
        } else if (is_freeze == 4){
            //4表示审核无效
            holder.statusView.setText(activity.getString(R.string.audit_invalid));
            holder.statusView.setBackgroundResource(R.drawable.shape_hollow_red_2dp);
            holder.statusView.setTextColor(ContextCompat.getColor(activity, R.color.bright_red_color));
            holder.statusView.setVisibility(View.VISIBLE);
            // A tap on state 4 reaches shareFreezeItem, which matches neither its failure case nor
            // its share case and returns without doing anything.
            holder.statusView.setClickable(true);
            holder.statusView.setTag(position);
            holder.statusView.setOnClickListener(this);
            holder.statusView.setText(tags);
        } else {
            // INVISIBLE keeps the badge's space in the row layout, unlike GONE.
            holder.statusView.setVisibility(View.INVISIBLE);
            holder.statusView.setClickable(false);
            holder.statusView.setTag(null);
            holder.statusView.setOnClickListener(null);
        }

        setTextOrEmpty(holder.payTypeView, tips);
        // change_type 1 is shown with a minus sign and 2 with a plus sign; any other value leaves
        // the amount blank.
        if (changeType == 1) {
            String strAmount;
            // Entries with status 3 show the raw integer with the gold unit below; other statuses
            // go through formatHundreds with the yuan unit. For example, change_type 2, status 3
            // and amount 500 show "+500" in gold units.
            if (status == 3) {
                strAmount = "-" + amount;
            } else {
                strAmount = "-" + NumberFormatUtils.formatHundreds(amount);
            }
            holder.amountView.setText(strAmount);
        } else if (changeType == 2) {
            String strAmount;
            if (status == 3) {
                strAmount = "+" + amount;
            } else {
                strAmount = "+" + NumberFormatUtils.formatHundreds(amount);
            }
            holder.amountView.setText(strAmount);
        } else {
            holder.amountView.setText("");
        }
        if (status == 3) {
            holder.unitView.setText(activity.getString(R.string.gold_unit));
        } else {
            holder.unitView.setText(activity.getString(R.string.yuan_unit));
        }
    }

    /**
     * Replaces the whole list and redraws every row; clickedPosition keeps its earlier value.
     */
    public final void setData(List<WalletDetailsResponseBean.DataBean.ListBean> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.tv_wallet_not_amount:
                // The tag is null for badges in states without a tap action, so those clicks stop
                // here. Otherwise it holds the Integer position set during binding, which the cast
                // unboxes.
                Object t = v.getTag();
                if (t == null) return;
                clickedPosition = (int) t;
                shareFreezeItem(v);
                break;
        }
    }

    public final void shareFreezeItem(View tipView) {
        // Needs a prior badge tap and a WalletDetailsActivity host, since the share path asks that
        // activity whether sharing is allowed.
        if (clickedPosition == -1) return;

        if (!(activity instanceof WalletDetailsActivity)) return;

        // The entry is looked up by the stored position in whatever list is current at tap time.
        WalletDetailsResponseBean.DataBean.ListBean listBean = dataList.get(clickedPosition);
        int status = listBean.getStatus();
        //is_freeze 1表示未到账，2表示审核中，3表示审核失败，4表示审核无效
        int is_freeze = listBean.getIs_freeze();
        String fail_msg = listBean.getFail_msg();
        // A failed audit shows fail_msg anchored to the tapped badge and skips sharing.
        if (is_freeze == 3 && tipView != null) {
            showFailPopup(fail_msg, tipView);
            return;
        }

        // Sharing is offered only for entries with status 2 that are not yet credited (is_freeze
        // 1). It also requires the activity to allow it and the entry to carry share content.
        if (status == 2 && is_freeze == 1){
            WalletDetailsActivity walletDetailsActivity = (WalletDetailsActivity) activity;
            boolean allowClick = walletDetailsActivity.isShareAllowed();
            if (!allowClick) return;

            WalletDetailsResponseBean.DataBean.ListBean.ShareContentBean shareContent = listBean.getShare_content();
            if (null == shareContent) return;

            String url = shareContent.getActivation_url();
            String recommendTitle = shareContent.getAds_slogan();
            String recommendContent = shareContent.getRedpack_ads();
            String recommendImg = shareContent.getTrick_img();
            RedEnvelopeShareHelper redEnvelopeShareHelper = RedEnvelopeShareHelper.getInstance();
            // The shared helper instance is pointed at this activity before the dialog is shown
            // with the entry's link, slogan, text and image.
            redEnvelopeShareHelper.setContext(activity).showShareDialog(url, recommendTitle, recommendContent, recommendImg);
        }
    }

    /**
     * Caches the six text views of a wallet row so binding does not search the layout each time.
     */
    final class WalletViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private TextView timeView;
        private TextView statusView;
        private TextView payTypeView;
        private TextView amountView;
        private TextView unitView;
        public WalletViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_wallet_title);
            timeView = itemView.findViewById(R.id.tv_wallet_time);
            statusView = itemView.findViewById(R.id.tv_wallet_not_amount);
            payTypeView = itemView.findViewById(R.id.tv_wallet_pay_type);
            amountView = itemView.findViewById(R.id.tv_wallet_amount);
            unitView = itemView.findViewById(R.id.tv_amount_unit);
        }
    }

    /**
     * Null or empty strings are shown as empty text.
     */
    private static void setTextOrEmpty(TextView tv, String text) {
        tv.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * Created on the first failure tap and reused afterwards; popupTextView is its content view.
     */
    private com.qmuiteam.qmui.widget.popup.QMUIPopup popup;
    TextView popupTextView;
    private void showFailPopup(String text, View tipView) {
        // The first call builds the text view: 100 to 200dp wide, 4dp extra line spacing and 20dp
        // padding. Later calls only swap the text.
        if (popup == null) {
            popup = new com.qmuiteam.qmui.widget.popup.QMUIPopup(activity);
            popupTextView = new TextView(activity);
            popupTextView.setLayoutParams(popup.generateLayoutParam(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupTextView.setMinWidth(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(activity, 100));
            popupTextView.setMaxWidth(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(activity, 200));
            popupTextView.setLineSpacing(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(activity, 4), 1.0f);
            int padding = com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(activity, 20);
            popupTextView.setPadding(padding, padding, padding, padding);
            popupTextView.setText(text);
            popupTextView.setTextColor(ContextCompat.getColor(activity, R.color.main_title_color));

            popup.setContentView(popupTextView);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else {
            if (popupTextView != null) {
                popupTextView.setText(text);
            }
        }
        // Animation and direction are reapplied on every show, and the popup opens with the tapped
        // badge as its anchor.
        popup.setAnimStyle(com.qmuiteam.qmui.widget.popup.QMUIPopup.ANIM_GROW_FROM_CENTER);
        popup.setPreferredDirection(com.qmuiteam.qmui.widget.popup.QMUIPopup.DIRECTION_BOTTOM);
        popup.show(tipView);
    }
}
