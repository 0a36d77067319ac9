/**
 * Stand-in for Aliyun one-key login's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth), a
 * sign-in service: the service is unavailable here, so checkAuthEnvEnable answers no 4G
 * authentication and no SIM number, and getAuthToken fails (code 600007, no SIM). Only a test's
 * own call to setAvailable makes it answer with a SIM number and then a token.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.InitResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    private static volatile String simPhoneNumber, token;

    private TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    /** A test's own call: the SIM's number and the token the service gives, or nulls for unavailable. */
    public static void setAvailable(String simPhoneNumber, String token) {
        PhoneNumberAuthHelper.simPhoneNumber = simPhoneNumber;
        PhoneNumberAuthHelper.token = token;
    }

    public void setDebugMode(boolean debug) {
    }

    public InitResult checkAuthEnvEnable() {
        return new InitResult(simPhoneNumber != null, simPhoneNumber);
    }

    /** The listener hears on the main looper. */
    public void getAuthToken(int timeoutMillis) {
        final TokenResultListener to = listener;
        final String given = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (to == null) {
                    return;
                }
                try {
                    if (simPhoneNumber != null && given != null) {
                        to.onTokenSuccess(new JSONObject().put("code", "600000").put("msg", "获取token成功").put("token", given).toString());
                    } else {
                        to.onTokenFailed(new JSONObject().put("code", "600007").put("msg", "未检测到sim卡").toString());
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
