/*
 * Receives WeChat Pay results from the SDK. A successful payment posts ToPayEvent,
 * RealNamePayEvent and OrderRefreshEvent so that other screens can react, a cancel or failure
 * shows a toast, and the activity then finishes. Responses of any other type are ignored and leave
 * the activity open.
 */
package com.draratra.xiaoxiangPassenger.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.mode.event.OrderRefreshEvent;
import com.draratra.xiaoxiangPassenger.mode.event.RealNamePayEvent;
import com.draratra.xiaoxiangPassenger.mode.event.ToPayEvent;
import com.draratra.xiaoxiangPassenger.pay.wechat.WxConstants;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    /**
     * Set in onCreate and reused by onNewIntent.
     */
    private IWXAPI wxApi; // IWXAPI 是第三方app和微信通信的openapi接口

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, WxConstants.appId);
        // The SDK parses the launching intent and calls back onReq or onResp here.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The SDK handles each new intent in the same way as the launching one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    // 微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq req) {
    }

    //第三方app发送到微信的请求处理后的响应结果，会回调到onResp方法
    @Override
    public void onResp(BaseResp resp) {
        new StringBuilder("onPayFinish, errCode = ").append(resp.errCode);
        // Only pay responses are handled. Other types skip both the events and the finish call.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // In the SDK's BaseResp.ErrCode, 0 is ERR_OK and -2 is ERR_USER_CANCEL. Every other
            // code is shown as a failure.
            if (resp.errCode == 0) {
                // All three events are posted with true, in this order, before the activity
                // finishes.
                EventBus.getDefault().post(new ToPayEvent(true));
                EventBus.getDefault().post(new RealNamePayEvent(true));
                EventBus.getDefault().post(new OrderRefreshEvent(true));
            }else if(resp.errCode==-2){
                AppUtils2.showToast(this,getString(R.string.pay_cancel_hint));
            } else {
                AppUtils2.showToast(this,getString(R.string.pay_failure_hint));
            }
            // Runs for success, cancel and failure alike, once any toast or events are out.
            finish();
        }
    }
}
