/*
 * Shows a full-screen activity that fetches a QR code for one merchant store and order and draws
 * it. requestStoreQr reads an order list item from the "store_qr" extra and posts its order id and
 * merchant id as "order_id" and "merchant_store"; qrCallback parses the reply, encodes the
 * returned qr_code text into a 400 by 400 bitmap and loads it into ivQrCode with Glide. A failed
 * response shows the server message as a toast, and the close icon removes the activity through
 * the application object. Views are bound in initView, and the callback writes into ivQrCode.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.base.activity.BasePrimeActivity;
import com.draratra.xiaoxiangPassenger.beans.StoreQrbean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderListBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 优惠活动二维码弹窗
 */
public class RebateQRActivity extends BasePrimeActivity {

    @BindView(R.id.iv_close_dialog)
    ImageView ivCloseDialog;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_merchants_name)
    TextView tvMerchantsName;
    @BindView(R.id.ll_rebate_rule)
    LinearLayout llRebateRule;
    /**
     * Last QR bitmap built by the callback; it stays null until a successful response carries QR
     * data that encodes without error.
     */
    private Bitmap qrBitmap = null;
    @BindView(R.id.tv_rebate_merchants_address)
    TextView tvMerchantsAddress;
    /**
     * Both ids are copied from the extra in requestStoreQr and keep their default 0 when no extra
     * is present.
     */
    private int merchantId;
    private long orderId;

    private BaseStringCallback qrCallback = new BaseStringCallback() {
        @Override
        public final void onSuccess(String responseObj) {
            // A null response is ignored silently; otherwise isSuccess decides between drawing the
            // code and toasting msg.
            if (responseObj != null) {
                boolean http = ResponseHelper.getInstance().isSuccess(responseObj);
                String msg = ResponseHelper.getInstance().getMsg(responseObj);
                if (http) {
                    StoreQrbean storeQr = new StoreQrbean();
                    String data = ResponseHelper.getInstance().getData(responseObj);
                    storeQr = ResponseHelper.fromJson(data, StoreQrbean.class);
                    if (storeQr != null) {
                        // Encodes the qr_code string into a 400 by 400 pixel bitmap with no logo
                        // passed in.
                        qrBitmap = com.yzq.zxinglibrary.encode.CodeCreator.createQRCode(storeQr.getQr_code(), 400, 400, null);
                        if (qrBitmap != null) {
                            ((GlideRequests) Glide.with(RebateQRActivity.this)).load(qrBitmap).into(ivQrCode);
                        }
                    }
                } else {
                    AppUtils2.showToast(RebateQRActivity.this, msg);
                }
            }
        }

        @Override
        public final void onException(Exception exception) {
            new StringBuilder("onFailure: ").append(exception);
        }
    };

    @OnClick(R.id.iv_close_dialog)
    public void onClick(View view) {
        // Only the close icon id is handled; any other view id reaching this method does nothing.
        int id = view.getId();
        if (id == R.id.iv_close_dialog) {
            MyApplication.getApp().removeActivity(this);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_rebate_qr;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);//使dialog充满activity
        // Fills ivQrCode and the other bound fields, which the QR callback relies on when it loads
        // the bitmap.
        ButterKnife.bind(this);
    }

    @Override
    public final void requestStoreQr() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable extra = intent.getSerializableExtra("store_qr");
            if (extra != null) {
                // The cast assumes the extra is a ListBean; a different Serializable under
                // "store_qr" throws ClassCastException here.
                OrderListBean.DataBean.ListBean listBean = (OrderListBean.DataBean.ListBean) extra;
                orderId = listBean.getId();//订单id
                merchantId = listBean.getMerchant_id();//商家店铺id
                Map<String, Object> params = new HashMap<>();
                params.put("merchant_store", merchantId);
                params.put("order_id", orderId);
                ApiClient.getInstance().postJson(params, 564, qrCallback);
            }
        }
    }
}
