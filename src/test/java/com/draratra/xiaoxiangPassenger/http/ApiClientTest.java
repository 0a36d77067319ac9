package com.draratra.xiaoxiangPassenger.http;

import android.app.Activity;
import android.content.Intent;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.login_moudle.LoginActivity;
import com.draratra.xiaoxiangPassenger.ordermodule.TripOrderActivity;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.zhy.http.okhttp.request.RequestCall;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ApiClientTest extends AppTestBase {

    /**
     * Request building: a POST carries {sign, timestamp, data}; empty values go out as "" and
     * count in the sign by their name only; the sign is the upper-case MD5 of the names (in
     * descending order) with their values, then "timestamp" and the time, URL-encoded.
     */
    @Test
    public void postBodyIsSignedOverItsFields() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("b", "x y");
        map.put("a", null);
        map.put("c", "null");
        map.put("d", 5);
        Field field = RequestCall.class.getDeclaredField("request");
        field.setAccessible(true);
        Request request = (Request) field.get(ApiClient.buildPostBuilder(map, 2).build());
        Buffer body = new Buffer();
        request.body().writeTo(body);
        JSONObject json = new JSONObject(body.readUtf8());

        assertEquals(ApiEndpoints.urlFor(2), request.url().toString());
        assertEquals("application/json; charset=utf-8", request.body().contentType().toString());
        JSONObject data = json.getJSONObject("data");
        assertEquals("", data.getString("a"));
        assertEquals("", data.getString("c"));
        assertEquals("x y", data.getString("b"));
        assertEquals(5, data.getInt("d"));
        long timestamp = json.getLong("timestamp");
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - timestamp) < 60);
        String signed = URLEncoder.encode("d5cbx yatimestamp" + timestamp + "SIGN_SALT_PLACEHOLDER", "utf-8").replace("+", "%20");
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"))));
        assertEquals(md5, json.getString("sign"));
    }

    /**
     * ret handling: only ret 200 (a number or its text) is success; a reply that is no JSON is not.
     * An expired session (ret 401) on a screen that asks for it (the trip orders) clears the
     * user, opens the login and shows the server's message.
     */
    @Test
    public void retRulesAndExpiredSession() {
        assertTrue(ResponseHelper.isSuccess("{\"ret\":\"200\",\"data\":{\"a\":1}}"));
        assertFalse(ResponseHelper.isSuccess("{\"ret\":401,\"msg\":\"x\"}"));
        assertFalse(ResponseHelper.isSuccess("<html>502</html>"));
        assertEquals("{\"a\":1}", ResponseHelper.getData("{\"ret\":200,\"data\":{\"a\":1}}"));

        AppRun.launchToHome();
        LoginDataBean stale = new LoginDataBean();
        stale.setData(new LoginDataBean.Data());
        stale.getData().setToken("a-token-the-server-never-issued");
        FileStorage.writeToFile("userData", stale);
        AppRun.start(TripOrderActivity.class, new Intent()); // as the Mine tab's trip orders row opens it
        Activity login = AppRun.startNextWhen(10000);
        assertEquals(LoginActivity.class, login.getClass());
        assertNull(((LoginDataBean) FileStorage.readFromFile("userData")).getData());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
