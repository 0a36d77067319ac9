/*
 * Shows a centred, full-width prompt about phone number use, with a title, a partly coloured
 * message and two buttons. showPromptDialog first dismisses any dialog this object still holds, so
 * one instance keeps at most one dialog open. One button just closes the dialog. The other opens
 * the customer-center page from the URL config in WebActivity, or shows a toast when no URL is
 * set, and closes the dialog too.
 */
package com.draratra.xiaoxiangPassenger.taxi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;

/**
 * 手机号使用规范声明弹框
 */
public final class PhoneVerifyPromptDialog {

    public final void showPromptDialog(Context mContext, String title, String contentStr) {
        dismissDialog();

        dialog = new Dialog(mContext, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_prompt_phone_ver, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_pro_phone);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_pro_content);
        TextView tvBtn2 = (TextView) dialogView.findViewById(R.id.tv_to_fill_in);
        TextView tvBtn1 = (TextView) dialogView.findViewById(R.id.tv_confirm_btn);

        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
        // Window size is set after show(), making the dialog span the screen width and wrap its
        // content height.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // Characters 8 to 13 of contentStr get the aide colour, so contentStr must be at least 14
        // characters long or setSpan throws.
        SpannableString spannableString = new SpannableString(contentStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.aide_color));
        spannableString.setSpan(colorSpan, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);

        tvTitle.setText(title);
        FontManager.getInstance().setBoldFont(tvTitle);
        tvBtn1.setText(mContext.getString(R.string.did_not_in_car_prompt_4));
        tvBtn2.setText(mContext.getString(R.string.not_give_close));
        tvBtn2.setOnClickListener(this::onCloseClick);
        // The confirm-id button carries the customer-service action, and the to-fill-in-id button
        // carries the close action.
        tvBtn1.setOnClickListener(v -> onCustomerServiceClick(mContext, v));
    }

    private Dialog dialog;

    //弹框取消
    private void onCloseClick(View v) {
        dismissDialog();
    }

    //在线客服
    private void onCustomerServiceClick(Context mContext, View v) {
        // A null config bean or an empty customer_center value falls to the toast branch.
        String url = null;
        HttpUrlBean.StaticBean bean = UrlConfigManager.getInstance().loadStaticBean();
        if (null != bean) url = bean.getCustomer_center();
        if (null != url && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("urlPara", url);
            mContext.startActivity(intent);
        } else {
            AppUtils2.showToast(mContext, "");
        }
        dismissDialog();
    }

    /**
     * The field is cleared after dismissing so a later call does not dismiss twice. Any exception
     * from dismiss is dropped, and the field then stays set.
     */
    private void dismissDialog() {
        try {
            if (null != dialog) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
        }
    }
}
