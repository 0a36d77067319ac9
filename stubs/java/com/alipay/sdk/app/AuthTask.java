/**
 * Stand-in for Alipay's AuthTask (com.alipay.sdk.app), a sign-in service: authV2 answers that the
 * user did not authorise (resultStatus 6001). Only a test's own call to setAuthorised gives an
 * authorisation (9000, result_code 200) for the user and auth code it names.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static volatile String userId, authCode;

    public AuthTask(Activity activity) {
    }

    /** A test's own call: the user and auth code of the next authorisations, or nulls for none. */
    public static void setAuthorised(String userId, String authCode) {
        AuthTask.userId = userId;
        AuthTask.authCode = authCode;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (userId != null && authCode != null) {
            result.put("resultStatus", "9000");
            result.put("memo", "处理成功");
            result.put("result", "success=true&auth_code=" + authCode + "&result_code=200&alipay_open_id=&user_id=" + userId);
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }
}
