/*
 * Runs an Alipay payment for the activity bound last. startPay sends the payment details to the
 * server, signCallback takes the signed order string from the reply and gives it to the Alipay SDK
 * on a background thread, and resultHandler receives the SDK result on the thread that created the
 * instance and reacts according to the current screen. The shared instance carries activity and
 * payType between these steps, so withActivity must come before startPay, and starting a second
 * payment before the first ends overwrites both values. The progress dialog shown in startPay is
 * dismissed in either branch of signCallback.
 */
package com.draratra.xiaoxiangPassenger.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.accountsafemodule.CertificationPayActivity;
import com.draratra.xiaoxiangPassenger.beans.WalkingRechargPayInfoBean;
import com.draratra.xiaoxiangPassenger.beans.request.AlipayPayRequestBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.OrderRefreshEvent;
import com.draratra.xiaoxiangPassenger.mode.event.RealNamePayEvent;
import com.draratra.xiaoxiangPassenger.respone.bean.AlipaySignatureBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.supervipmodule.SuperVipActivity;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 支付宝帮助类
 */
public final class AlipayPayHelper {
    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static AlipayPayHelper instance;

    /**
     * Used for the progress dialog, toasts and PayTask, and its class decides what resultHandler
     * does after a successful payment.
     */
    public Activity activity;
    /**
     * Copied from the last startPay call and read by resultHandler; 1, 2 and 3 select the order,
     * free-order and overtime-fee subjects.
     */
    int payType = 0;

    private AlipayPayHelper() {
    }

    public static AlipayPayHelper getInstance() {
        if (instance == null) {
            instance = new AlipayPayHelper();
        }
        return instance;
    }

    /**
     * Returns the shared instance, which is this same object, so a call can be chained as
     * getInstance().withActivity(a).startPay(...).
     */
    public AlipayPayHelper withActivity(Activity activity) {
        this.activity = activity;
        return instance;
    }

    /**
     * Does nothing without a bound activity. The orderId argument is only kept for payType 3.
     * Types 1 and 2 replace it with the cached latest order id, or 0 if no order is cached, and
     * any other type sends 0. For example, payType 1 with a cached order 123 sends order_no and
     * order_id "123" whatever id was passed.
     */
    public void startPay(final int payType, final String voucherAmount, long orderId, long voucherId) {
        if (activity == null) {
            return;
        }

        this.payType = payType;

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

        // Dismissed in signCallback on both success and exception, so the dialog does not stay
        // open.
        AppUtils2.showProgress(activity);
        ApiClient bodyClient = ApiClient.getInstance();
        int requestUrl;
        // Types 1 and 3, and any unknown type, go to request 36. Type 2 goes to request 39 and
        // also sets the bean's type to 1.
        if (payType == 1 || payType == 3) {
            requestUrl = 36;
        } else if (payType == 2) {
            requestUrl = 39;
            requestBean.setType(1);
        } else {
            requestUrl = 36;
        }
        PostStringBuilder builder = bodyClient.buildPostBuilder(requestBean.getMap(), requestUrl);
        builder.addHeader("User-Token", bodyClient.getToken2());
        // Both timeouts are 20 seconds, and the reply is handled by signCallback.
        builder.build().readTimeOut(20000L).connTimeOut(20000L).execute(signCallback);
    }


    /**
     * Expects the pay string in the url field of the reply's data object and pays with it the same
     * way payWithSdk does. Exceptions and failed replies are ignored. A toast with the server
     * message appears only when success is reported but the data cannot be parsed.
     */
    private BaseStringCallback orderCallback = new BaseStringCallback() {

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
                        final String orderInfo = bean.getUrl();

                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                resultHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        return;
                    }
                    AppUtils2.showToast(activity, msg);
                }
            }
        }
    };

    /**
     * Parses the whole reply as an AlipaySignatureBean and pays with data.url. A failed flag, a
     * null bean or a null data object shows the server message instead, and an exception shows its
     * message as a toast.
     */
    public BaseStringCallback signCallback = new BaseStringCallback() {

        @Override
        public void onException(Exception exception) {
            AppUtils2.dismissProgress();

            if (activity != null) {
                AppUtils2.showToast(activity, exception.getMessage());
            }
        }

        @Override
        public void onSuccess(String response) {

            AppUtils2.dismissProgress();

            boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);

            if (isSuccess) {
                Type braType = new TypeToken<AlipaySignatureBean>() {
                }.getType();
                AlipaySignatureBean bean = new Gson().fromJson(response, braType);
                if (bean == null) {
                    ResponseHelper.getInstance().showMessage(activity, response);
                    return;
                }

                AlipaySignatureBean.DataBean dataBean = bean.getData();
                if (dataBean == null) {
                    ResponseHelper.getInstance().showMessage(activity, response);
                    return;
                }
                payWithSdk(dataBean.getUrl());
            } else {
                if (activity != null) {
                    ResponseHelper.getInstance().showMessage(activity, response);
                }
            }
        }

        // payV2 blocks until the user finishes or leaves the Alipay screen, so it runs on a new
        // thread. The true argument asks the SDK to show its own loading view.
        private void payWithSdk(final String orderInfo) {

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // The activity is read when the thread runs, not when it was started, so a
                    // later withActivity call changes which activity PayTask uses.
                    if (activity == null) {
                        return;
                    }
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    // Posting through resultHandler moves the result handling back onto the
                    // handler's thread, where toasts and activity calls take place.
                    resultHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    };

    /**
     * The handler is created with no Looper argument, so it is bound to the Looper of the thread
     * that first called getInstance.
     */
    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    // Only status "9000" counts as success. Any other status, or a missing one,
                    // shows pay_failure_hint.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // SuperVipActivity reloads its VIP info, and CertificationPayActivity is
                        // told through a RealNamePayEvent. Every other screen is handled by
                        // payType.
                        if (activity instanceof SuperVipActivity) {
                            ((SuperVipActivity) activity).loadVipInfo();
                        } else if (activity instanceof CertificationPayActivity) {
                            //实名购买成功
                            RealNamePayEvent event = new RealNamePayEvent(true);
                            EventBus.getDefault().post(event);
                        } else {
                            // With payType 0, a successful payment ends without posting any event.
                            if (payType == 0) {
                                return;
                            }

                            // Types 1 and 2 on a TaxiActivity also call onPaid. Every nonzero type
                            // then posts OrderRefreshEvent so the order list reloads.
                            if ((payType == 1 || payType == 2)) {
                                if (activity != null && activity instanceof TaxiActivity) {
                                    ((TaxiActivity) activity).onPaid();
                                }
                            }
                            //刷新订单列表
                            OrderRefreshEvent event = new OrderRefreshEvent(true);
                            EventBus.getDefault().post(event);
                        }
                    } else {
                        if (activity != null) {
                            AppUtils2.showToast(activity, activity.getString(R.string.pay_failure_hint));
                        }
                    }
                    break;
                case 2:
                    new AlipayResult((Map<String, String>) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
}
