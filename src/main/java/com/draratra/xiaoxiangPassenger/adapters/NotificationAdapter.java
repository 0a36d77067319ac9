/*
 * Binds one notification-center message into a row whose content depends on msg_type. convert
 * first resets the title, time and content text and hides the image block, divider and link. Type
 * 1 then shows text only; types 2 and 3 also load the image and show the divider and link. Unknown
 * types stay in the reset, empty state. Insert times are in seconds and become a month-day time
 * label through formatTime.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.NotificationCenterBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @Description: 通知中心适配器
 */
public class NotificationAdapter extends BaseQuickAdapter {
    private Context context;

    public NotificationAdapter(@Nullable List<NotificationCenterBean> data, Context context) {
        super(R.layout.item_notification_center, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        NotificationCenterBean notificationCenterBean = (NotificationCenterBean) item;
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);//标题
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);//时间
        RelativeLayout rlImg = (RelativeLayout) helper.getView(R.id.rl_img);//显示图片的父布局
        TextView tvContent = (TextView) helper.getView(R.id.tv_content);//内容
        View view = helper.getView(R.id.view);//横线
        TextView tv_url = (TextView) helper.getView(R.id.tv_url);//链接
        //复用时ui错乱解决初始化
        tvTitle.setText("");
        tvContent.setText("");
        tvTime.setText("");
        rlImg.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        tv_url.setVisibility(View.GONE);


        ImageView iv_img = (ImageView) helper.getView(R.id.iv_img);//图片
        helper.getView(R.id.iv_the_new);//new

        TextView m_tvTitle = (TextView) helper.getView(R.id.tv_title);//标题
        TextView m_tvTime = (TextView) helper.getView(R.id.tv_time);//时间
        RelativeLayout m_rlImg = (RelativeLayout) helper.getView(R.id.rl_img);//显示图片的父布局
        TextView m_tvContent = (TextView) helper.getView(R.id.tv_content);//内容
        View m_view = helper.getView(R.id.view);//横线
        TextView m_tv_url = (TextView) helper.getView(R.id.tv_url);//链接

        // The link is registered for child clicks on every row, including type 1 rows where it
        // stays hidden.
        helper.addOnClickListener(R.id.tv_url);


        // getContent() is dereferenced in every handled case, so those messages need a non-null
        // content object.
        switch (notificationCenterBean.getMsg_type()) {
            case 1:
                //纯文字消息
                m_tvTitle.setText(notificationCenterBean.getTitle());
                m_tvTime.setText(formatTime(notificationCenterBean.getInsert_time()));
                m_tvContent.setText(notificationCenterBean.getContent().getContent());

                break;
            case 2:
                //图文链接
                m_rlImg.setVisibility(View.VISIBLE);
                ((GlideRequests) Glide.with(context)).load(notificationCenterBean.getContent().getImage()).into(iv_img);
                m_view.setVisibility(View.VISIBLE);
                m_tv_url.setVisibility(View.VISIBLE);


                m_tvTitle.setText(notificationCenterBean.getTitle());
                m_tvTime.setText(formatTime(notificationCenterBean.getInsert_time()));
                m_tvContent.setText(notificationCenterBean.getContent().getContent());
                break;
            case 3:
                //图文消息
                m_rlImg.setVisibility(View.VISIBLE);
                ((GlideRequests) Glide.with(context)).load(notificationCenterBean.getContent().getImage()).into(iv_img);
                m_view.setVisibility(View.VISIBLE);
                m_tv_url.setVisibility(View.VISIBLE);


                m_tvTitle.setText(notificationCenterBean.getTitle());
                m_tvTime.setText(formatTime(notificationCenterBean.getInsert_time()));
                m_tvContent.setText(notificationCenterBean.getContent().getContent());
                break;
            default:
                break;
        }
    }

    /**
     * Turns seconds into milliseconds in long arithmetic, then formats the result with the
     * device's default locale and time zone.
     */
    private static String formatTime(long date) {
        long time = date * 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy MM-dd HH:mm");
        String tme = format.format(new Date(time));
        // substring(4) drops the four-digit year but keeps the space after it, so the label reads
        // " MM-dd HH:mm".
        String sub = tme.substring(4);

        return sub;
    }
}
