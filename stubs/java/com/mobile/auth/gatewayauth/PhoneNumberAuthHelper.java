/**
 * Stand-in for Aliyun one-key login's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth), a
 * sign-in service: the service is unavailable here, so checkAuthEnvEnable answers no 4G
 * authentication and no SIM number, and getAuthToken fails (code 600007, no SIM). Only a test's
 * own call to setAvailable makes it answer with a SIM number and then a token for that number:
 * "payload.signature", the payload (base64url) "number:issued seconds:nonce", the signature its
 * HMAC-SHA256 under the key in aliyun-standin/gateway.key, by which the app's backend checks it.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.InitResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PhoneNumberAuthHelper {
    private static volatile String simPhoneNumber;

    private TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    /** A test's own call: the SIM's number, whose tokens the service then gives, or null for unavailable. */
    public static void setAvailable(String simPhoneNumber) {
        PhoneNumberAuthHelper.simPhoneNumber = simPhoneNumber;
    }

    public void setDebugMode(boolean debug) {
    }

    public InitResult checkAuthEnvEnable() {
        return new InitResult(simPhoneNumber != null, simPhoneNumber);
    }

    /** The listener hears on the main looper. */
    public void getAuthToken(int timeoutMillis) {
        final TokenResultListener to = listener;
        final String number = simPhoneNumber;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (to == null) {
                    return;
                }
                try {
                    if (number != null) {
                        to.onTokenSuccess(new JSONObject().put("code", "600000").put("msg", "获取token成功").put("token", token(number)).toString());
                    } else {
                        to.onTokenFailed(new JSONObject().put("code", "600007").put("msg", "未检测到sim卡").toString());
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** A token for the number, signed as described above. */
    private static String token(String number) {
        byte[] nonce = new byte[8];
        new SecureRandom().nextBytes(nonce);
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString((number + ":" + System.currentTimeMillis() / 1000
                + ":" + Base64.getUrlEncoder().withoutPadding().encodeToString(nonce)).getBytes(StandardCharsets.UTF_8));
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                PhoneNumberAuthHelper.class.getClassLoader().getResourceAsStream("aliyun-standin/gateway.key"), StandardCharsets.UTF_8))) {
            String key = in.readLine();
            while (key.startsWith("#")) {
                key = in.readLine();
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.trim().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return payload + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(payload.getBytes(StandardCharsets.UTF_8)));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("aliyun-standin/gateway.key can't be used", e);
        }
    }

    public void onDestroy() {
        listener = null;
    }
}
