/*
 * Starts a WeChat Pay payment. startPay builds the same request bean as the Alipay flow, using the
 * payment type, the cached latest order and the amount, and posts it to the server. wxSignCallback
 * then copies the returned data into a PayReq and sends it through the WeChat API that withContext
 * registered. The shared instance keeps both context and wxApi. wxApi is created and registered
 * with WxConstants.appId only on the first withContext call, so a later call replaces only
 * context.
 */
package com.draratra.xiaoxiangPassenger.pay.wechat;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.beans.WalkingRechargPayInfoBean;
import com.draratra.xiaoxiangPassenger.beans.request.AlipayPayRequestBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.WXSignatureBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.lang.reflect.Type;

/**
 * 微信支付帮助类
 */
public final class WxPayHelper {
    private static WxPayHelper instance;

    public Context context;
    /**
     * Stays null until withContext is called. While it is null, both pay callbacks skip sendReq
     * and show no message.
     */
    IWXAPI wxApi;

    private WxPayHelper() {

    }

    public static WxPayHelper getInstance() {
        if (instance == null) {
            instance = new WxPayHelper();
        }
        return instance;
    }

    /**
     * The WeChat API is bound to the first context ever passed here. Later calls only update the
     * context used for progress dialogs and messages.
     */
    public WxPayHelper withContext(Context context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, WxConstants.appId);
            wxApi.registerApp(WxConstants.appId);
        }
        this.context = context;
        return instance;
    }

    /**
     * Uses the same rules as the Alipay flow for order ids: only payType 3 keeps the passed
     * orderId, types 1 and 2 use the cached order id or 0, and any other type sends 0. It proceeds
     * even with no context, only skipping the progress dialog.
     */
    public void startPay(int payType, String voucherAmount, long orderId, long voucherId) {
        String subject = "";
        String body = "";
        CachedOrder order = CacheManager.getInstance().getLatestOrder();
        if (payType == 3) {
            subject = "超时费支付";
            body = "超时费支付";
        } else if (payType == 1) {
            subject = "订单支付";
            body = "订单支付";

            if (order != null) {
                orderId = order.orderId;
            } else {
                orderId = 0L;
            }

        } else if (payType == 2) {
            subject = "免单支付";
            body = "免单支付";

            if (order != null) {
                orderId = order.orderId;
            } else {
                orderId = 0L;
            }

        } else {
            orderId = 0L;
        }
        AlipayPayRequestBean requestBean = new AlipayPayRequestBean();
        requestBean.setSubject(subject);
        requestBean.setBody(body);
        requestBean.setOrder_no(String.valueOf(orderId));
        requestBean.setOrder_id(String.valueOf(orderId));
        requestBean.setAmount(voucherAmount);
        requestBean.setVoucher_id(voucherId);

        if (this.context != null) {
            AppUtils2.showProgress(this.context);
        }
        ApiClient httpClient = ApiClient.getInstance();
        int requestUrl;
        // Types 1 and 3, and any unknown type, go to request 38. Type 2 goes to request 66 and
        // also sets the bean's type to 1.
        if (payType == 1 || payType == 3) {
            requestUrl = 38;
        } else if (payType == 2) {
            requestUrl = 66;
            requestBean.setType(1);
        } else {
            requestUrl = 38;
        }
        PostStringBuilder builder = httpClient.buildPostBuilder(requestBean.getMap(), requestUrl);
        builder.addHeader("User-Token", httpClient.getToken2());
        builder.build().readTimeOut(20000L).connTimeOut(20000L).execute(wxSignCallback);
    }

    /**
     * Reads the pay fields from the reply's data object through ResponseHelper and sends a PayReq
     * with them. A failed reply shows the server message, while an exception or unparsable data
     * does nothing.
     */
    private BaseStringCallback wxPayCallback = new BaseStringCallback() {

        @Override
        public void onException(Exception exception) {
            // 失败时不做处理
        }

        @Override
        public void onSuccess(String response) {
            if (response != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
                String msg = ResponseHelper.getInstance().getMsg(response);
                if (isSuccess) {
                    String dataStr = ResponseHelper.getInstance().getData(response);
                    WalkingRechargPayInfoBean bean = ResponseHelper.getInstance().fromJson(dataStr, WalkingRechargPayInfoBean.class);
                    if (bean != null) {
                        final PayReq request = new PayReq();
                        request.appId = bean.getAppid();
                        request.partnerId = bean.getPartnerid();
                        request.prepayId = bean.getPrepayid();
                        request.nonceStr = bean.getNoncestr();
                        request.timeStamp = String.valueOf(bean.getTimestamp());
                        request.packageValue = bean.getPackageX();
                        request.sign = bean.getSign();
                        request.signType = "md5";

                        if (wxApi != null) {
                            wxApi.sendReq(request);
                        }
                    }
                } else {
                    AppUtils2.showToast(context, msg);
                }
            }
        }

    };

    /**
     * Ignores both the success and the exception outcomes of whatever request it is given.
     */
    private BaseStringCallback emptyCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception exception) {
        }

        @Override
        public void onSuccess(String response) {
        }
    };

    /**
     * An exception only closes the progress dialog and shows no message. A failed flag, a null
     * bean or null data shows the server message.
     */
    public BaseStringCallback wxSignCallback = new BaseStringCallback() {

        @Override
        public void onException(Exception exception) {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
            if (!isSuccess) {
                ResponseHelper.getInstance().showMessage(context, response);
                return;
            }

            Type braType = new TypeToken<WXSignatureBean>() {
            }.getType();
            WXSignatureBean bean = new Gson().fromJson(response, braType);
            if (bean == null || bean.getData() == null) {
                ResponseHelper.getInstance().showMessage(context, response);
                return;
            }

            WXSignatureBean.DataBean dataBean = bean.getData();
            // The server's data fields are copied into the PayReq as they are. Only the timestamp
            // is converted to a string, and the sign type is always "md5".
            final PayReq request = new PayReq();
            request.appId = dataBean.getAppid();
            request.partnerId = dataBean.getPartnerid();
            request.prepayId = dataBean.getPrepayid();
            request.nonceStr = dataBean.getNoncestr();
            request.timeStamp = String.valueOf(dataBean.getTimestamp());
            request.packageValue = dataBean.getPackageX();
            request.sign = dataBean.getSign();
            request.signType = "md5";

            if (wxApi != null) {
                wxApi.sendReq(request);
            }
        }

    };
}
