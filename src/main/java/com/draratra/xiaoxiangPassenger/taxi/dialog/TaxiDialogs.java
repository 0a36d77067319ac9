/*
 * Builds and shows the taxi screen's modal dialogs from one shared instance: order prompts, the
 * dispatch-mode choice, order cancellation, voucher selection, entry of another caller's number,
 * calling the driver, changing the destination, and a three-option help sheet. Callers first call
 * attach with the activity, which later handlers and network callbacks read through the
 * taxiActivity field. Only one dialog is held at a time in the dialog field; most show methods
 * dismiss the previous one before replacing it, and most button handlers dismiss it before acting.
 * Actions go out through ApiClient, the presenter, EventBus and AppState, and two replies come
 * back through the callback fields.
 */
package com.draratra.xiaoxiangPassenger.taxi.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.VoucherAdapter;
import com.draratra.xiaoxiangPassenger.beans.GoBackHomeBean;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.beans.IsShowBackButton;
import com.draratra.xiaoxiangPassenger.beans.request.CallRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.CancelOrderBean;
import com.draratra.xiaoxiangPassenger.beans.request.SetDestinationRequestBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.order.VouchersBean;
import com.draratra.xiaoxiangPassenger.respone.bean.CallDataBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.DrivingFragment;
import com.draratra.xiaoxiangPassenger.taxi.PayFragment;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.taxi.presenter.TaxiOrderPresenter;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class TaxiDialogs {
    /**
     * Receives the reply to the cancel request sent by onCancelOrderClick. Both paths hide the
     * progress indicator first. A successful reply posts GoBackHomeBean(true) on EventBus, shows
     * the server message and drops the dialog; a failed one only shows the message. An empty reply
     * stops after the progress is hidden.
     */
    BaseStringCallback cancelOrderCallback = new BaseStringCallback() {
        @Override
        public final void onSuccess(String paramString) {
            AppUtils2.dismissProgress();

            if (TextUtils.isEmpty(paramString)) {
                return;
            }

            if (ResponseHelper.getInstance().isSuccess(paramString)) {     //取消订单成功
                //回到第一页
                EventBus.getDefault().post(new GoBackHomeBean(true));

                // Showing the message is wrapped so that an exception there cannot keep
                // dismissDialog below from running.
                try {
                    if (taxiActivity != null) {
                        ResponseHelper.getInstance().showMessage(taxiActivity, paramString);
                    }
                } catch (Exception e) {

                }
                dismissDialog();
            } else {    //取消订单失败
                try {
                    if (taxiActivity != null) {
                        ResponseHelper.getInstance().showMessage(taxiActivity, paramString);
                    }

                } catch (Exception e) {

                }
            }
        }

        @Override
        public final void onException(Exception paramException) {
            AppUtils2.dismissProgress();
        }
    };
    /**
     * Receives the reply to the driver call request from onContactDriverClick. On success it
     * parses the body into CallDataBean, keeps the returned number in phone, and opens the call
     * confirmation only if CALL_PHONE is already granted; otherwise checkCallPermission has just
     * asked for it with request code 109 and no dialog appears here.
     */
    private BaseStringCallback callRequestCallback = new BaseStringCallback() {
        @Override
        public final void onSuccess(String paramString) {
            AppUtils2.dismissProgress();

            if (!ResponseHelper.getInstance().isSuccess(paramString)) {
                ResponseHelper.getInstance().showMessage(taxiActivity, paramString);
                return;
            }

            if (taxiActivity == null) {
                return;
            }

            CallDataBean dataBean = new Gson().fromJson(paramString, new TypeToken<CallDataBean>() {
            }.getType());

            // A body that parses to nothing, or has no data object, gives a generic request error
            // toast instead of a dialog.
            if (dataBean == null) {
                AppUtils2.showToast(taxiActivity, taxiActivity.getString(R.string.request_error));
                return;
            }

            CallDataBean.DataBean data = dataBean.getData();
            if (data == null) {
                AppUtils2.showToast(taxiActivity, taxiActivity.getString(R.string.request_error));
                return;
            }

            phone = data.getPhone();

            if (checkCallPermission(taxiActivity, 109)) {
                getInstance().showCallConfirmDialog(taxiActivity, phone);
            }
        }

        @Override
        public final void onException(Exception paramException) {
            AppUtils2.dismissProgress();
        }
    };
    /**
     * Set by showFlightNoInputDialog and read back by onFlightNoConfirm when that dialog's button
     * is pressed.
     */
    EditText flightNoInput;
    /**
     * The one dialog slot shared by every show method. dismissDialog clears it to null, while the
     * per-button dismiss paths leave the dismissed dialog in the field.
     */
    public Dialog dialog;
    public EditText addressInput;
    /**
     * Number from the last successful driver call reply; it is passed on to showCallConfirmDialog.
     */
    public String phone;
    public TaxiActivity taxiActivity;
    public static TaxiDialogs instance;
    private boolean enabled = true;
    public TaxiOrderPresenter orderPresenter;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static TaxiDialogs getInstance() {
        if (instance == null) {
            instance = new TaxiDialogs();
        }
        return instance;
    }

    /**
     * The presenter is built on the first attach and rebuilt whenever a different activity is
     * attached. Returns the shared instance for chaining.
     */
    public final TaxiDialogs attach(TaxiActivity taxiActivity) {
        if (orderPresenter == null || this.taxiActivity != taxiActivity) {
            orderPresenter = new TaxiOrderPresenter(taxiActivity);
        }

        // Stored only after the presenter check, so the comparison above sees the previously
        // attached activity.
        this.taxiActivity = taxiActivity;
        return instance;
    }

    /**
     * Dismisses and forgets the current dialog; with no dialog it does nothing. If dismiss throws,
     * the exception is swallowed before the null assignment, so the field keeps the old dialog.
     */
    public final void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns true when CALL_PHONE may be used now. On API 23 and later without the grant it
     * starts a runtime request with the given code and returns false, so the caller stops and the
     * outcome arrives in the activity's permission result callback. Below API 23 the permission is
     * granted at install, so it returns true. A null activity returns false.
     */
    protected static boolean checkCallPermission(Activity activity, int code) {
        if (activity == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CALL_PHONE},
                        code);
                return false;
            }
        }
        return true;
    }


    /**
     * Shows a prompt about an existing order with the given message. The confirm button takes its
     * label from type, and the other button only dismisses. State, publish type and service type
     * are read from the bean now and handed to the confirm handler.
     */
    public final void showOrderPrompt(TaxiActivity taxiActivity, String message, OrderInfoResponseBean responseBean, int remedyCode, String type) {
        int state = responseBean.getState();
        int mode = responseBean.getPublish_type();
        int orderType = responseBean.getService_type();
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }

        dialog = new Dialog(taxiActivity, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(taxiActivity).inflate(R.layout.dialog_prompt_msg, null);

        TextView phoneTV = (TextView) view.findViewById(R.id.tv_pro_content);
        TextView toFillIn = (TextView) view.findViewById(R.id.tv_to_fill_in);
        TextView confirmBtn = (TextView) view.findViewById(R.id.tv_confirm_btn);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        Window window1 = dialog.getWindow();
        window1.setGravity(Gravity.CENTER);
        // Changes to the attributes take effect only once they are written back with setAttributes
        // below.
        WindowManager.LayoutParams params = window1.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window1.setAttributes(params);

        phoneTV.setText(message);
        toFillIn.setText(taxiActivity.getString(R.string.order_withhold));
        confirmBtn.setText(type);

        toFillIn.setOnClickListener(v -> onWithholdClick(v));

        confirmBtn.setOnClickListener(v -> onOrderConfirm(remedyCode, responseBean, state, mode, orderType, taxiActivity, v));
    }

    private void onWithholdClick(View v) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Chooses the follow-up in priority order. Remedy code 403320 re-queries the order by id
     * whatever the state; otherwise state 2 restores the order on screen, and any other state also
     * re-queries.
     */
    private void onOrderConfirm(int remedyCode, OrderInfoResponseBean responseBean, int state, int mode, int orderType, TaxiActivity taxiActivity, View v) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }


        if (remedyCode == 403320) {
            orderPresenter.queryOrder(responseBean.getId());
        } else if (state == 2) {
            // AppState.status receives the publish type as text, e.g. publish type 1 is stored as
            // "1".
            AppState.status = String.valueOf(mode);

            // Comparing String.valueOf with "1" and "2" is the same as testing orderType == 1 or
            // 2; any other service type refreshes neither view but still reaches handleOrderInfo.
            if (String.valueOf(orderType).equals("1")) {
                taxiActivity.refreshSelectTaxi();
            } else if (String.valueOf(orderType).equals("2")) {
                taxiActivity.refreshSpecialCar();
            }

            if (!AppState.isAvailable("")) {
                EventBus.getDefault().post(new IsShowBackButton(false));
            }
            taxiActivity.handleOrderInfo(0, responseBean);
        } else {
            orderPresenter.queryOrder(responseBean.getId());
        }
    }

    /**
     * Asks the user to pick the dispatch mode: the second button sets special car status 2, the
     * confirm button status 1. The texts come from the attached taxiActivity field, not the
     * parameter, so attach must have run first; the parameter builds the dialog and is handed to
     * both handlers.
     */
    public final void showModeDialog(TaxiActivity taxiActivity) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }

        dialog = new Dialog(taxiActivity, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(taxiActivity).inflate(R.layout.dialog_prompt_msg, null);

        TextView pTV = (TextView) view.findViewById(R.id.tv_pro_content);
        TextView toFillIn = (TextView) view.findViewById(R.id.tv_to_fill_in);
        TextView confirmBtn = (TextView) view.findViewById(R.id.tv_confirm_btn);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        Window window1 = dialog.getWindow();
        window1.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window1.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window1.setAttributes(params);

        pTV.setText(this.taxiActivity.getString(R.string.our_main_mode_content));
        toFillIn.setText(this.taxiActivity.getString(R.string.our_main_mode_distributed));
        confirmBtn.setText(this.taxiActivity.getString(R.string.our_main_mode_grab));

        toFillIn.setOnClickListener(v -> onDistributedClick(taxiActivity, v));

        confirmBtn.setOnClickListener(v -> onGrabClick(taxiActivity, v));
    }

    private void onDistributedClick(TaxiActivity taxiActivity, View v) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }

            // Unlike onGrabClick, the status is set only while a dialog is still held; if the
            // field is null the click does nothing.
            if (taxiActivity == null) {
                return;
            }
            taxiActivity.setSpecialCarStatus(2);
        }
    }

    private void onGrabClick(TaxiActivity taxiActivity, View v) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }

        if (taxiActivity == null) {
            return;
        }
        taxiActivity.setSpecialCarStatus(1);
    }

    /**
     * Confirms order cancellation. The left button keeps the order and only dismisses; the confirm
     * button sends the cancel request for the latest cached order.
     */
    public final void showCancelOrderDialog(TaxiActivity taxiActivity) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }

        dialog = new Dialog(taxiActivity, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(taxiActivity).inflate(R.layout.dialog_prompt_msg, null);

        TextView pTV = (TextView) view.findViewById(R.id.tv_pro_content);
        TextView orderWithholdTV = (TextView) view.findViewById(R.id.tv_to_fill_in);
        TextView confirmTV = (TextView) view.findViewById(R.id.tv_confirm_btn);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        Window window1 = dialog.getWindow();
        window1.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window1.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window1.setAttributes(params);

        pTV.setText(taxiActivity.getString(R.string.order_cancel_prom));
        orderWithholdTV.setText(taxiActivity.getString(R.string.order_withhold));
        confirmTV.setText(taxiActivity.getString(R.string.confirm_btn));

        orderWithholdTV.setOnClickListener(v -> onKeepOrderClick(v));

        confirmTV.setOnClickListener(v -> onCancelOrderClick(v));
    }

    private void onKeepOrderClick(View v) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * The request is sent only while a dialog is held. It cancels the id from
     * CacheManager.getLatestOrderId with cancel type 0, and shows progress if an activity is
     * attached. cancelOrderCallback handles the reply and hides the progress again.
     */
    private void onCancelOrderClick(View v) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }

            long orderId = CacheManager.getInstance().getLatestOrderId();
            CancelOrderBean cancelOrderBean = new CancelOrderBean();
            cancelOrderBean.setOrder_id(orderId);
            cancelOrderBean.setCancel_type(0);
            cancelOrderBean.setCancel_reason("");

            if (taxiActivity != null) {
                AppUtils2.showProgress(taxiActivity);
            }

            ApiClient.getInstance().cancelOrder(cancelOrderBean, cancelOrderCallback);
        }
    }

    /**
     * Single-button message prompt: the second button is hidden and confirm only dismisses.
     */
    public final void showSimplePrompt(TaxiActivity taxiActivity, String message) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }

        dialog = new Dialog(taxiActivity, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(taxiActivity).inflate(R.layout.dialog_prompt_msg, null);

        TextView phoneTV = (TextView) view.findViewById(R.id.tv_pro_content);
        TextView toFillIn = (TextView) view.findViewById(R.id.tv_to_fill_in);
        TextView confirmBtn = (TextView) view.findViewById(R.id.tv_confirm_btn);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        Window window1 = dialog.getWindow();
        window1.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window1.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window1.setAttributes(params);

        phoneTV.setText(message);
        toFillIn.setVisibility(View.GONE);
        confirmBtn.setText(taxiActivity.getString(R.string.confirm_btn));

        confirmBtn.setOnClickListener(v -> onSimplePromptConfirm(v));
    }

    private void onSimplePromptConfirm(View v) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Lists the vouchers through VoucherAdapter in a bottom sheet that fills the width. obj is the
     * requester: on confirm only a PayFragment receives the chosen voucher, and any other object
     * gets nothing. The activity may be any Activity, since this path does not read the attached
     * TaxiActivity.
     */
    public final void showVoucherDialog(Activity taxiActivity, Object obj, List<VouchersBean> vouchersBeans) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
        }

        dialog = new Dialog(taxiActivity, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(taxiActivity).inflate(R.layout.dialog_voucher_list, null);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        // The decor padding is cleared so the content is not inset from the window edges and the
        // full-width setting reaches the screen sides.
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);


        dialog.setContentView(view);
        dialog.show();


        ListView voucherLV = (ListView) view.findViewById(R.id.lv_voucher_list);
        TextView cancelTV = (TextView) view.findViewById(R.id.tv_voucher_cancel);
        TextView commitTV = (TextView) view.findViewById(R.id.tv_voucher_confirm);

        VoucherAdapter adapter = new VoucherAdapter(taxiActivity, vouchersBeans);

        voucherLV.setAdapter(adapter);

        cancelTV.setOnClickListener(v -> onVoucherCancelClick(v));

        commitTV.setOnClickListener(v -> onVoucherConfirmClick(vouchersBeans, obj, v));
    }

    private void onVoucherCancelClick(View v) {
        dismissDialog();
    }

    /**
     * The choice is read from each bean's default flag when confirm is pressed, not from the list
     * view. The loop keeps overwriting, so among several beans with getDefaultX() == 1 the last in
     * list order wins; with none flagged, null is passed to the PayFragment.
     */
    private void onVoucherConfirmClick(List<VouchersBean> vouchersBeans, Object obj, View v) {
        dismissDialog();

        VouchersBean defaultVouchers = null;

        for (VouchersBean vouchersBean : vouchersBeans) {
            if (vouchersBean.getDefaultX() == 1) {
                defaultVouchers = vouchersBean;
            }
        }

        if (obj instanceof PayFragment) {
            ((PayFragment) obj).selectVoucher(defaultVouchers);
        }
    }

    // The soft keyboard counts as shown when the visible frame ends above two thirds of the window height.
    final boolean isKeyboardVisible() {
        // With no attached activity the keyboard counts as hidden, so callers skip their toggle.
        if (taxiActivity == null) {
            return false;
        }
        // Despite its name, heightDiff holds the full decor height. Example: a height of 1920
        // gives 1920 * 2 / 3 = 1280; a visible frame bottom of 1000 counts as keyboard shown, a
        // bottom of 1920 does not. Multiplying before dividing keeps integer division from losing
        // precision early.
        final int heightDiff = taxiActivity.getWindow().getDecorView().getHeight();
        final Rect rect = new Rect();
        taxiActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return heightDiff * 2 / 3 > rect.bottom;
    }

    /**
     * Opens a bottom sheet with one text field whose confirm button shows only while the field
     * holds text; onFlightNoConfirm validates the entry on press. Nothing opens when no activity
     * is attached.
     */
    public final void showFlightNoInputDialog() {
        if (taxiActivity == null) {
            return;
        }
        dialog = new Dialog(taxiActivity, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(taxiActivity).inflate(R.layout.item_phone_dialog, null);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.scale_dialog_animation);
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        dialog.setContentView(view);
        dialog.show();


        flightNoInput = (EditText) view.findViewById(R.id.et_input_flight_no);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm_btn);

        // The entry is displayed as typed rather than masked.
        flightNoInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        tvConfirm.setOnClickListener(v -> onFlightNoConfirm(v));

        flightNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    tvConfirm.setVisibility(View.VISIBLE);
                } else {
                    tvConfirm.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Focus and the keyboard are requested one second later, after the dialog has been shown;
        // the Handler posts to the looper of the thread that calls this method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flightNoInput.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) taxiActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(flightNoInput, 0);
            }
        }, 1000);
    }

    private void onFlightNoConfirm(View v) {
        String flightNo = flightNoInput.getText() == null ? null : flightNoInput.getText().toString().trim();
        if (taxiActivity == null) {
            return;
        }

        // The trimmed entry must be exactly 11 characters. An empty entry or one of, say, 10
        // characters shows the error toast and leaves the dialog open.
        if (TextUtils.isEmpty(flightNo) || flightNo.length() != 11) {
            AppUtils2.showToast(taxiActivity, taxiActivity.getString(R.string.error_input_manual_generation_called_hint));
            return;
        }

        // toggleSoftInput flips the keyboard's state, so it is called only when isKeyboardVisible
        // reports it shown; otherwise it would open the keyboard.
        InputMethodManager imm = (InputMethodManager) taxiActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isKeyboardVisible()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        dialog.dismiss();

        // The accepted value goes to AppState.otherCallPhone. When the condition fragment exists,
        // fillOtherCallPhone is asked to show it.
        AppState.otherCallPhone = flightNo;

        if (taxiActivity.conditionFragment != null) {
            taxiActivity.conditionFragment.fillOtherCallPhone();
        }

    }

    /**
     * Asks before dialing: cancel only dismisses, confirm calls phone. Title and body are fixed
     * resources; the number is not displayed here, only passed to the confirm handler.
     */
    public final void showCallConfirmDialog(Activity taxiActivity, String phone) {
        if (taxiActivity == null) {
            return;
        }
        String proPhone = taxiActivity.getString(R.string.to_call_hint);
        String proContent = taxiActivity.getString(R.string.security_account_call_hint);
        dismissDialog();

        dialog = new Dialog(taxiActivity, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(taxiActivity).inflate(R.layout.dialog_prompt_phone_ver, null);

        TextView phoneTV = (TextView) view.findViewById(R.id.tv_pro_phone);
        TextView pTV = (TextView) view.findViewById(R.id.tv_pro_content);
        TextView toFillIn = (TextView) view.findViewById(R.id.tv_to_fill_in);
        TextView confirmBtn = (TextView) view.findViewById(R.id.tv_confirm_btn);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        Window window1 = dialog.getWindow();
        window1.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window1.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window1.setAttributes(params);

        SpannableString ss = new SpannableString(proContent);
        // Characters 8 to 13 of the body text get the highlight colour; the end index 14 is
        // exclusive, and the resource string must be at least 14 characters long or setSpan
        // throws.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(taxiActivity, R.color.aide_color)), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        pTV.setText(ss);
        phoneTV.setText(proPhone);

        FontManager.getInstance().setBoldFont(phoneTV);

        confirmBtn.setText(taxiActivity.getString(R.string.confirm_btn));

        toFillIn.setText(taxiActivity.getString(R.string.cancel));

        toFillIn.setOnClickListener(v -> onCallCancelClick(v));

        confirmBtn.setOnClickListener(v -> onCallConfirmClick(taxiActivity, phone, v));
    }

    private void onCallCancelClick(View v) {
        dismissDialog();
    }

    /**
     * Permission is checked again at dial time with request code 108. If it is missing, the
     * request is started and no call is placed from this click. ACTION_CALL dials at once using a
     * tel: URI built from phone.
     */
    private void onCallConfirmClick(Activity taxiActivity, String phone, View v) {
        dismissDialog();

        if (taxiActivity == null) {
            return;
        }

        if (!checkCallPermission(taxiActivity, 108)) {
            return;
        }


        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        if (taxiActivity != null) {
            taxiActivity.startActivity(intent);
        }
    }

    /**
     * Confirms a destination change: message is appended to the body text and highlighted, and
     * confirm sends poiItem as the new destination.
     */
    public final void showModifyDestinationDialog(String message, PoiItem poiItem) {
        if (taxiActivity == null) {
            return;
        }
        String proPhone = taxiActivity.getString(R.string.modify_end_address_hint);
        String proContent = taxiActivity.getString(R.string.modify_end_address_content_hint) + message;
        dismissDialog();

        dialog = new Dialog(taxiActivity, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(taxiActivity).inflate(R.layout.dialog_prompt_phone_ver, null);

        TextView phoneTV = (TextView) view.findViewById(R.id.tv_pro_phone);
        TextView pTV = (TextView) view.findViewById(R.id.tv_pro_content);
        TextView toFillIn = (TextView) view.findViewById(R.id.tv_to_fill_in);
        TextView confirmBtn = (TextView) view.findViewById(R.id.tv_confirm_btn);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        Window window1 = dialog.getWindow();
        window1.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window1.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window1.setAttributes(params);

        SpannableString ss = new SpannableString(proContent);
        // The span covers only the appended message. Example: a 10-character hint followed by a
        // 6-character message gives a 16-character text and a span from 10 to 16.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(taxiActivity, R.color.aide_color)), proContent.length() - message.length(), proContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        pTV.setText(ss);
        phoneTV.setText(proPhone);

        FontManager.getInstance().setBoldFont(phoneTV);

        confirmBtn.setText(taxiActivity.getString(R.string.confirm_btn));

        toFillIn.setText(taxiActivity.getString(R.string.cancel));

        toFillIn.setOnClickListener(v -> onModifyCancelClick(v));

        confirmBtn.setOnClickListener(v -> onModifyConfirmClick(poiItem, v));
    }

    private void onModifyCancelClick(View v) {
        dismissDialog();
    }

    /**
     * Sends the change only when every guard passes: an attached activity, a visible driving
     * fragment that has an activity, a POI with coordinates, and a cached latest order whose id is
     * not 0. Any failed guard returns silently after the dialog is gone.
     */
    private void onModifyConfirmClick(PoiItem poiItem, View v) {
        dismissDialog();

        if (taxiActivity == null) {
            return;
        }

        if (taxiActivity.drivingFragment == null) {
            return;
        }

        if (taxiActivity.drivingFragment.isVisible()) {
            DrivingFragment drivingFragment = (DrivingFragment) taxiActivity.drivingFragment;
            LatLonPoint latLonPoint;

            if (poiItem == null || poiItem.getLatLonPoint() == null) {
                return;
            }

            if (drivingFragment.getActivity() == null) {
                return;
            }

            CachedOrder order = CacheManager.getInstance().getLatestOrder();

            if (order == null) {
                return;
            }

            if (order.orderId == 0) {
                return;
            }

            latLonPoint = poiItem.getLatLonPoint();

            // Coordinates are sent as decimal strings; the POI title becomes the end name and its
            // snippet the end address.
            SetDestinationRequestBean rb = new SetDestinationRequestBean();
            rb.setEnd_lat(String.valueOf(latLonPoint.getLatitude()));
            rb.setEnd_lon(String.valueOf(latLonPoint.getLongitude()));
            rb.setEnd_name(poiItem.getTitle());
            rb.setEnd_addr(poiItem.getSnippet());
            rb.setOrder_id(order.orderId);

            AppUtils2.showProgress(drivingFragment.getActivity());
            // The driving fragment's modifyEndAddressCallback handles the reply; no callback in
            // this class does.
            BaseStringCallback callback = drivingFragment.modifyEndAddressCallback;
            // ApiClient builds the POST from the bean's field map with the argument 49. The
            // request carries the user token in the User-Token header, with 20-second read and
            // connect timeouts.
            PostStringBuilder builder = ApiClient.getInstance().buildPostBuilder(rb.getMap(), 49);
            builder.addHeader("User-Token", ApiClient.getToken2());
            builder.build().readTimeOut(20000L).connTimeOut(20000L).execute(callback);
        }
    }

    /**
     * Bottom sheet with three options: close, open the customer service page in WebActivity, or
     * request the driver's number and then offer to call it. Nothing opens when no activity is
     * attached.
     */
    public final void showDidNotCarDialog() {
        if (taxiActivity == null) {
            return;
        }
        dialog = new Dialog(taxiActivity, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(taxiActivity).inflate(R.layout.item_did_not_car_dialog, null);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.scale_dialog_animation);
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        dialog.setContentView(view);
        dialog.show();

        TextView cancelDialogTV = (TextView) view.findViewById(R.id.tv_cancel_dialog);
        TextView contactCSTV = (TextView) view.findViewById(R.id.tv_contact_customer_service);
        TextView contactDriverTV = (TextView) view.findViewById(R.id.tv_contact_phone_driver);

        cancelDialogTV.setOnClickListener(v -> onDidNotCarCancelClick(v));

        contactCSTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer service URL comes from the cached static URL config. A missing
                // config or an empty URL shows a toast and opens nothing, and in every branch the
                // sheet stays open.
                HttpUrlBean.StaticBean urlBean = UrlConfigManager.getInstance().loadStaticBean();
                if (urlBean != null) {
                    String url = urlBean.getCustomer_center();
                    if (url == null || TextUtils.isEmpty(url)) {
                        AppUtils2.showToast(taxiActivity, "信息异常,请稍后再试");
                        return;
                    }

                    Intent intent1 = new Intent(taxiActivity, WebActivity.class);
                    intent1.putExtra("urlPara", url);
                    taxiActivity.startActivity(intent1);
                } else {
                    AppUtils2.showToast(taxiActivity, "信息异常,请稍后再试");
                }

            }
        });

        contactDriverTV.setOnClickListener(v -> onContactDriverClick(v));
    }

    private void onDidNotCarCancelClick(View v) {
        dismissDialog();
    }

    /**
     * Requests the driver's number for the latest cached order. The reply flows through
     * callRequestCallback, which stores it in phone and may open showCallConfirmDialog.
     */
    private void onContactDriverClick(View v) {
        dismissDialog();

        if (taxiActivity != null) {
            long orderId = CacheManager.getInstance().getLatestOrderId();
            CallRequestBean rb = new CallRequestBean();
            rb.setOrder_id(orderId);

            AppUtils2.showProgress(taxiActivity);
            ApiClient.getInstance().callDriver(rb, callRequestCallback);
        }
    }
}
