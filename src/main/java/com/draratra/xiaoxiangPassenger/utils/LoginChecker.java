/*
 * Checks whether ApiClient holds a token and opens LoginActivity when it does not.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.content.Context;
import android.content.Intent;

import com.draratra.xiaoxiangPassenger.login_moudle.LoginActivity;
import com.draratra.xiaoxiangPassenger.http.ApiClient;

/**
 * 登录检查工具类
 *
 * 提供统一的登录状态检查方法，未登录时跳转到登录页
 */
public final class LoginChecker {

    private static LoginChecker instance;

    private LoginChecker() {
    }

    public static LoginChecker getInstance() {
        if (instance == null) {
            instance = new LoginChecker();
        }
        return instance;
    }

    /**
     * Returns the token state so callers can stop on false. The intent sets no
     * FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
     */
    public static boolean ensureLoggedIn(Context context) {
        ApiClient.getInstance();
        boolean hasToken = ApiClient.hasToken();
        if (!hasToken) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
        return hasToken;
    }
}
