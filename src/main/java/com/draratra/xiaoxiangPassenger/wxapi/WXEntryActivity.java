/*
 * Receives WeChat SDK results for login authorisation and message sharing. A successful
 * authorisation sends its one-time code to the server, and loginCallback turns the reply into a
 * ToBindEvent carrying the WeChat nickname. A successful share posts IsShareEvent. Cancelled or
 * denied requests only show a toast. Whatever the result, the raw response is then posted as a
 * WxLoginEventsBeean and the activity finishes.
 */
package com.draratra.xiaoxiangPassenger.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.BindUserInfoBean;
import com.draratra.xiaoxiangPassenger.beans.WxLoginEventsBeean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.IsShareEvent;
import com.draratra.xiaoxiangPassenger.mode.event.ToBindEvent;
import com.draratra.xiaoxiangPassenger.pay.wechat.WxConstants;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI wxApi; // IWXAPI 是第三方app和微信通信的openapi接口

    private static final String TAG = "WXEntryActivity";


    /**
     * Handles the server reply to the authorisation code. ResponseHelper decides success and
     * extracts the message and data. On success the data is parsed as BindUserInfoBean. Otherwise
     * the server's message is shown as the toast.
     */
    private BaseStringCallback loginCallback = new BaseStringCallback() {

        @Override
        public void onException(Exception e) {

        }

        @Override
        public void onSuccess(String response) {
            boolean booleanSuccess = ResponseHelper.getInstance().isSuccess(response);
            String msg = ResponseHelper.getInstance().getMsg(response);
            if (booleanSuccess) {
                String data = ResponseHelper.getInstance().getData(response);
                BindUserInfoBean config = ResponseHelper.getInstance().fromJson(data, BindUserInfoBean.class);
                // When the data does not parse, no ToBindEvent is posted, but the bind-success
                // toast below is still shown.
                if (config != null) {
                    // The nickname is read from the pay section of the bound user info and passed
                    // on with the bound flag set to true.
                    String Personal_total = config.getPay().getNickname_wechat();
                    EventBus.getDefault().post(new ToBindEvent(true,Personal_total));
                }
                AppUtils2.showToast(WXEntryActivity.this, getString(R.string.bind_success));
            } else {
                AppUtils2.showToast(WXEntryActivity.this,msg);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, WxConstants.appId);
        // Hands the launching intent to the SDK, which parses it and calls onReq or onResp on this
        // activity.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see it rather than the launching
        // one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    // 微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq req) {
    }

    // 第三方app发送到微信的请求处理后的响应结果，回调到onResp方法
    @Override
    public void onResp(BaseResp resp) {
        new StringBuilder("onShareFinish, errCode = ").append(resp.errCode);
        new StringBuilder("onShareFinish, getType = ").append(resp.getType());
        // Only success, user cancel and auth denied are matched, and within each only auth and
        // share types. Any other combination shows no toast but still reaches the event post and
        // finish below.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // The auth command type identifies this as a SendAuth.Resp. Its code goes
                        // to the server under the key "code".
                        String code = ((SendAuth.Resp) resp).code;
                        Map<String, Object> map = new HashMap<>();
                        map.put("code", code);
                        // The server's answer is handled by loginCallback, not in this method.
                        ApiClient.getInstance().getMapData(map, loginCallback);
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        AppUtils2.showToast(WXEntryActivity.this,getString(R.string.share_success_hint));

                        // Subscribers are told the share succeeded after the success toast.
                        EventBus.getDefault().post(new IsShareEvent(true));
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        AppUtils2.showToast(this,getString(R.string.bind_cancel));
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        AppUtils2.showToast(WXEntryActivity.this,getString(R.string.share_cancel_hint));
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        AppUtils2.showToast(this,getString(R.string.bind_failure));
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        AppUtils2.showToast(WXEntryActivity.this,getString(R.string.share_failure_hint));
                        break;
                }
                break;
        }
        // Posted for every response, whatever its code or type, so listeners can inspect the raw
        // result before this activity closes.
        WxLoginEventsBeean beean = new WxLoginEventsBeean();
        beean.setResp(resp);
        EventBus.getDefault().post(beean);
        finish();
    }

}
