/*
 * Shows a centered dialog with a sign-in streak count, a withdraw rule, a time text, an optional
 * ad image and either a sign-now or a come-again button, depending on the status. show() inflates
 * the layout, stores the views in fields and fills them through bindData. Tapping sign-now calls
 * ApiClient.get(101, callback), and a successful parsed reply is bound onto the same views, so the
 * open dialog updates in place. The context stored by show is reused by bindData and onAdClick,
 * and bindData does nothing until show has set it.
 */
package com.draratra.xiaoxiangPassenger.taxi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.SignPoliteResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;

import java.lang.reflect.Type;

public final class SignPoliteDialog {
    private Context context;
    private Dialog dialog;
    private ImageView adImage;
    private TextView ruleText;
    private TextView dayText;
    private TextView timeText;
    private TextView signNowButton;
    private TextView comeAgainButton;
    private String adUrl;

    /**
     * Shows the server message through the application context before checking success, so the
     * message appears for failures too. Only a successful response that parses to a bean with data
     * is bound onto the views.
     */
    private BaseStringCallback callback = new BaseStringCallback() {
        @Override
        public final void onSuccess(String response) {
            if (TextUtils.isEmpty(response)) {
                return;
            }

            ResponseHelper.getInstance().showMessage(MyApplication.getApp(), response);

            if (!ResponseHelper.getInstance().isSuccess(response)) {
                return;
            }

            Gson gson = new Gson();
            Type type = new TypeToken<SignPoliteResponseBean>() {}.getType();
            SignPoliteResponseBean signPoliteResponseBean = gson.fromJson(response, type);

            if (signPoliteResponseBean == null || signPoliteResponseBean.getData() == null) {
                return;
            }

            bindData(signPoliteResponseBean);
        }

        // Errors are ignored, and the dialog keeps its current content.
        @Override
        public final void onException(Exception ex) {

        }
    };

    /**
     * Returns without changing any field when context, the bean or its data is null.
     */
    public final void show(Context context, SignPoliteResponseBean signPoliteResponseBean) {
        if (context == null || signPoliteResponseBean == null || signPoliteResponseBean.getData() == null) {
            return;
        }

        // Stored before bindData runs, because bindData returns early without a context; onAdClick
        // reads it as well.
        this.context = context;
        // Any previous dialog is closed, ignoring exceptions, before the field is replaced.
        if (this.dialog != null) {
            try {
                this.dialog.dismiss();
            } catch (Exception ex) {

            }
        }

        this.dialog = new Dialog(context, R.style.Theme_Light_Dialog);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_polite, null);

        this.ruleText = (TextView) dialogView.findViewById(R.id.tv_sign_polite_number);
        this.dayText = (TextView) dialogView.findViewById(R.id.tv_first_day);
        this.timeText = (TextView) dialogView.findViewById(R.id.tv_sign_time);
        this.signNowButton = (TextView) dialogView.findViewById(R.id.tv_sign_immediately);
        this.comeAgainButton = (TextView) dialogView.findViewById(R.id.tv_come_again_tomorrow);
        this.adImage = (ImageView) dialogView.findViewById(R.id.iv_ad_polite_img);

        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setContentView(dialogView);
        this.dialog.show();

        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        this.signNowButton.setOnClickListener(v -> onSignClick(v));
        this.comeAgainButton.setOnClickListener(v -> onComeAgainClick(v));
        // Runs after every view field is assigned, since bindData skips any view field that is
        // still null.
        this.bindData(signPoliteResponseBean);

        // Opens the adUrl stored by the latest bind that had an ad config. Without an ad config,
        // the image is hidden and cannot be tapped.
        this.adImage.setOnClickListener((v) -> onAdClick(v));

        // Tapping the time text opens the sign rule page taken from the static URL config.
        this.timeText.setOnClickListener(v -> onRuleClick(context, v));
    }

    private void onAdClick(View view) {
        if (this.context == null) {
            return;
        }

        final Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("urlPara", this.adUrl);
        context.startActivity(intent);
    }

    /**
     * Does nothing when no static config has been loaded.
     */
    private static void onRuleClick(Context context, View view) {
        HttpUrlBean.StaticBean staticBean = UrlConfigManager.getInstance().loadStaticBean();
        if (staticBean != null) {
            String signRule = staticBean.getSign_rule();
            UrlConfigManager.getInstance().openWebPage(context, signRule);
        }
    }

    private static void onComeAgainClick(View view) {
    }

    /**
     * The reply arrives in callback, which binds it onto these same views on success.
     */
    private void onSignClick(View view) {
        ApiClient.getInstance().get(101, callback);
    }

    /**
     * Package-private, so both show and callback can call it. Each view field is null-checked, but
     * the bean's data must be present.
     */
    final void bindData(SignPoliteResponseBean signPoliteResponseBean) {
        if (this.context == null) {
            return;
        }
        SignPoliteResponseBean.DataBean dataBean = signPoliteResponseBean.getData();

        int signCombo = dataBean.getSignCombo();
        String withdrawRule = dataBean.getWithdrawRule();
        String signTimeRules = dataBean.getSignTimeRules();
        String status = dataBean.getStatus();
        SignPoliteResponseBean.DataBean.SignAddContentBean signAdConfig = dataBean.getSignAddContent();

        if (this.adImage != null) {
            if (signAdConfig != null) {
                this.adUrl = signAdConfig.getHttpUrl();
                String addImgUrl = signAdConfig.getAddImgUrl();

                // dontAnimate makes the loaded image appear without Glide's default transition.
                RequestOptions options = new RequestOptions().dontAnimate();
                Glide.with(this.context).load(addImgUrl).apply(options).into(this.adImage);
                this.adImage.setVisibility(View.VISIBLE);
            } else {
                this.adImage.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(withdrawRule)) {
            withdrawRule = "";
        }

        if (ruleText != null) {
            ruleText.setText(withdrawRule);
        }

        if (this.dayText != null) {
            dayText.setText(String.valueOf(signCombo));
        }

        // signTimeRules is inserted into the sign_in_polite_time template; the string is built
        // even when timeText is null.
        String time = String.format(this.context.getString(R.string.sign_in_polite_time), signTimeRules);
        if (this.timeText != null) {
            this.timeText.setText(time);
        }

        // Only status "1" shows the come-again button; any other value, null included, shows
        // sign-now. Both buttons must exist, or neither visibility changes.
        if ("1".equals(status)) {
            if (this.signNowButton != null && this.comeAgainButton != null) {
                this.signNowButton.setVisibility(View.GONE);
                this.comeAgainButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.signNowButton != null && this.comeAgainButton != null) {
                this.signNowButton.setVisibility(View.VISIBLE);
                this.comeAgainButton.setVisibility(View.GONE);
            }
        }
    }
}
