/*
 * Base for request callbacks. The library's response and error callbacks are re-posted to the main
 * looper, so handleResponse, handleError and the subclass hooks all run on the UI thread. A
 * response reaches onSuccess, after an optional logout step for unauthorized replies. A failure
 * shows a toast with the exception message and then goes to onException.
 */
package com.draratra.xiaoxiangPassenger.http;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.login_moudle.LoginActivity;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.service.MqttServiceManager;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public abstract class BaseStringCallback extends StringCallback {
    /**
     * Set to true to make an unauthorized reply clear the stored login and open LoginActivity. It
     * defaults to false, so such replies go straight to onSuccess.
     */
    public boolean redirectOnLoginExpired = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onResponse(String response, int responseId) {
        final String response2 = response;
        mainHandler.post(() -> handleResponse(response2, responseId));
    }

    @Override
    public void onError(final Call call, final Exception e, final int id) {
        mainHandler.post(() -> handleError(e, call, id));
    }

    private void handleError(Exception e, Call call, int id) {
        Activity activity = MyApplication.getApp().getTopActivity();
        if (activity != null && e != null) {
            AppUtils2.showToast(activity, e.getMessage());
        }
        onException(e);
    }

    private void handleResponse(String response, int id) {
        // An empty response with a visible activity shows the request-error toast and returns
        // without calling onSuccess. With no top activity it falls through, so onSuccess can
        // receive an empty or null string.
        if (TextUtils.isEmpty(response)) {
            Activity activity = MyApplication.getApp().getTopActivity();
            if (activity != null) {
                AppUtils2.showToast(activity, activity.getString(R.string.request_error));
                return;
            }
        }

        boolean unauthorized = ResponseHelper.getInstance().isUnauthorized(response);
        if (redirectOnLoginExpired && unauthorized) {
            try {
                Activity activity = MyApplication.getApp().getTopActivity();

                if (activity != null) {
                    MqttServiceManager.getInstance().unsubscribeUser(activity);
                }
                // Overwrites the saved login with an empty LoginDataBean, which
                // ApiClient.getToken2 reads on the next request.
                FileStorage.writeToFile("userData", new LoginDataBean());

                if (activity != null) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
                ResponseHelper.getInstance().showMessage(activity, response);
            } catch (Exception e) {
            }
        }

        // Runs even after the logout step, and even if that step threw, so subclasses still see
        // the unauthorized response.
        onSuccess(response);
    }

    public abstract void onSuccess(String response);

    public abstract void onException(Exception e);
}
