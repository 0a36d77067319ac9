/**
 * Stand-in for Alipay's PayTask (com.alipay.sdk.app), a billing service: payV2 answers that the
 * order was not paid (resultStatus 6001, the user left the cashier). Only a test's own call to
 * setPaid(true) makes it answer paid (9000); then, before answering, it posts Alipay's
 * asynchronous notification (out_trade_no, trade_status TRADE_SUCCESS, total_amount) as a form
 * to the notify_url that the order string names, as Alipay tells the merchant's server.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** A test's own call: whether the next payments succeed. */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            notifyPaid(orderInfo);
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }

    /** A field of the order string (name=value) or of its biz_content ("name":"value"), decoded. */
    private static String field(String orderInfo, String name) throws IOException {
        Matcher m = Pattern.compile("\"?" + name + "\"?[=:]\"?([^\"&]*)").matcher(orderInfo);
        return m.find() ? URLDecoder.decode(m.group(1), "UTF-8") : "";
    }

    /** Posts the notification of the paid trade to the order's notify_url. */
    private static void notifyPaid(String orderInfo) {
        try {
            String url = field(orderInfo, "notify_url");
            if (url.isEmpty()) {
                return;
            }
            byte[] form = ("notify_type=trade_status_sync&trade_status=TRADE_SUCCESS&out_trade_no="
                    + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(field(orderInfo, "total_amount"), "UTF-8")).getBytes("UTF-8");
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form);
            }
            c.getInputStream().close();
        } catch (IOException e) {
            // The merchant's server wasn't reached: Alipay would retry later; here it is lost.
        }
    }
}
