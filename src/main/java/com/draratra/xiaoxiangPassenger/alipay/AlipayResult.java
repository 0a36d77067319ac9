/*
 * Parses the map returned by the Alipay SDK's payV2 call. resultStatus, result and memo are copied
 * from the map by key. The result string is then split on "&", and the alipay_open_id, auth_code,
 * result_code and user_id pairs are extracted with their surrounding quotes removed. A null map or
 * a missing result leaves the matching fields null.
 */
package com.draratra.xiaoxiangPassenger.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝的返回结果
 */
public final class AlipayResult {
    private String result;

    public String resultStatus;
    public String resultCode;
    private String memo;

    public String authCode, userId, openId;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }

        if (result == null) {
            return;
        }
        // For example, a result of auth_code="A1"&user_id="U2" gives authCode A1 and userId U2,
        // and the other fields stay null.
        String params[] = result.split("&");
        String temp = "";
        for (String obj : params) {
            // Pairs are matched by key prefix; a pair whose key matches none of the four keys is
            // skipped.
            if (obj.startsWith("alipay_open_id")) {
                temp = stripPrefix("alipay_open_id=", obj);
                openId = trimQuotes(temp);
                continue;
            }

            if (obj.startsWith("auth_code")) {
                temp = stripPrefix("auth_code=", obj);
                authCode = trimQuotes(temp);
                continue;
            }

            if (obj.startsWith("result_code")) {
                temp = stripPrefix("result_code=", obj);
                resultCode = trimQuotes(temp);
                continue;
            }

            if (obj.startsWith("user_id")) {
                temp = stripPrefix("user_id=", obj);
                userId = trimQuotes(temp);
            }
        }
    }

    @Override
    public String toString() {
        // Shows only authCode, resultStatus, memo and the raw result; resultCode, userId and
        // openId are left out.
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }

    /**
     * Drops the first prefix.length() characters, so stripPrefix("user_id=", "user_id=\"U2\"")
     * gives "\"U2\"".
     */
    private static String stripPrefix(String prefix, String text) {
        return text.substring(prefix.length(), text.length());
    }

    /**
     * Removes at most one leading and one trailing double quote, so "\"U2\"" becomes "U2". A
     * single "\"" becomes "" after the first step. Null or empty text is returned unchanged.
     */
    private static String trimQuotes(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.startsWith("\"")) {
                text = text.replaceFirst("\"", "");
            }
            if (text.endsWith("\"")) {
                text = text.substring(0, text.length() - 1);
            }
        }
        return text;
    }
}
