/*
 * Stand-in for the app's backend: sign-in and credentials. Image captcha (id 1), SMS code (id 2,
 * "sent" by printing it and keeping it for Store.smsCode), SMS / password / WeChat log-in and
 * registration (ids 3-7, 593-595), passwords (4, 530, 534, 577) and the phone number (532, 533).
 * One-key carrier log-in (id 7) takes the token that Aliyun's number authentication gave the SIM,
 * checked by the key that the service signs with (aliyun-standin/gateway.key).
 */
package standin.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.server.StandInServer.ApiError;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.User;

import static standin.server.StandInServer.m;

final class AuthApi {
    private final StandInServer s;
    private final Store st;
    /** Password-reset tokens (id 577) -> user id; pending WeChat accounts (id 593) -> auth code. */
    private final Map<String, Integer> resetTokens = new ConcurrentHashMap<>();
    private final Map<Integer, String> pendingWechat = new ConcurrentHashMap<>();
    /** One-key login tokens already used: each logs in once. */
    private final Set<String> usedGatewayTokens = ConcurrentHashMap.newKeySet();
    private final Mac gatewayMac;

    AuthApi(StandInServer s) {
        this.s = s;
        this.st = s.store;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                AuthApi.class.getClassLoader().getResourceAsStream("aliyun-standin/gateway.key"), StandardCharsets.UTF_8))) {
            String key = in.readLine();
            while (key.startsWith("#")) {
                key = in.readLine();
            }
            gatewayMac = Mac.getInstance("HmacSHA256");
            gatewayMac.init(new SecretKeySpec(key.trim().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("aliyun-standin/gateway.key can't be used", e);
        }
    }

    void register() {
        s.on("/v2/auth/imgcode/get", false, r -> {
            String key = Store.hex(8), code = Store.digits(4);
            st.captchas.put(key, code);
            st.lastCaptcha = code;
            return m("image", Base64.getEncoder().encodeToString(Images.captcha(code)), "width", code.length(), "key", key);
        });
        s.on("/v2/auth/smscode/get", false, r -> {
            String captcha = st.captchas.remove(r.str("key", ""));
            if (captcha == null || !captcha.equalsIgnoreCase(r.str("code", ""))) {
                throw new ApiError(400, "图形验证码错误");
            }
            Store.Sms sms = new Store.Sms();
            sms.phone = phone(r);
            sms.code = Store.digits(6);
            sms.time = Store.now();
            String key = Store.hex(8);
            st.sms.put(key, sms);
            System.out.println("[standin] SMS to " + sms.phone + ": code " + sms.code);
            return new Reply(200, "验证码已发送", m("width", sms.code.length(), "key", key));
        });
        s.on("/v2/auth/passenger/sms_login", false, r -> {
            String phone = checkSms(r.str("key"), phone(r), r.str("code"));
            User u = st.userByPhone(phone);
            return loginReply(u != null ? u : st.newUser(phone));
        });
        s.on("/v2/auth/passenger/is_reg", false, r -> {
            User u = st.userByPhone(phone(r));
            return m("pwd", u != null && u.password != null ? 1 : 0);
        });
        s.on("/v2/auth/passenger/pwd_login", false, r -> {
            User u = st.userByPhone(phone(r));
            if (u == null || u.password == null || !u.password.equalsIgnoreCase(r.str("password", ""))) {
                throw new ApiError(400, "手机号或密码错误");
            }
            return loginReply(u);
        });
        s.on("/v2/auth/passenger/set_pwd", true, r -> {
            User u = r.user();
            u.password = r.need("password");
            return loginReply(u);
        });
        s.on("/v2/auth/passenger/onekey_login", false, r -> {
            String phone = phone(r);
            if (!phone.equals(gatewayNumber(r.str("access_code", "")))) {
                throw new ApiError(403, "本机号码认证失败，请使用验证码登录");
            }
            User u = st.userByPhone(phone);
            return loginReply(u != null ? u : st.newUser(phone));
        });
        s.on("/v2/auth/passenger/wechat/login", false, r -> {
            String code = r.need("code");
            // WeChat auth codes are single-use and are exchanged with WeChat for an openid; this
            // stub does no exchange and keys the account by the code itself, so only a repeated
            // identical code finds the same user.
            Integer uid = st.wechat.get(code);
            if (uid != null) {
                User u = st.users.get(uid);
                return m("has_login", 1, "user_info", m("uid", u.id, "token", st.login(u)));
            }
            int pending = st.ids.incrementAndGet();
            pendingWechat.put(pending, code);
            return m("has_login", 0, "user_info", m("uid", pending, "token", ""));
        });
        s.on("/v2/auth/passenger/has_phone", false, r -> {
            User u = st.userByPhone(phone(r));
            boolean taken = u != null && !"".equals(u.payBind.get("account_wechat"));
            return new Reply(200, taken ? "该手机号已绑定其他微信" : "ok", m("has_phone", taken ? 0 : 1));
        });
        s.on("/v2/auth/passenger/wechat/bind_phone", false, r -> {
            String code = pendingWechat.get(r.integer("uid", 0));
            if (code == null) {
                throw new ApiError(400, "微信授权已失效，请重新登录");
            }
            String phone = phone(r);
            checkSms(null, phone, r.str("code"));
            User u = st.userByPhone(phone);
            u = u != null ? u : st.newUser(phone);
            pendingWechat.remove(r.integer("uid", 0));
            st.wechat.put(code, u.id);
            u.payBind.put("account_wechat", "wx_" + code);
            u.payBind.put("nickname_wechat", "微信用户" + u.id);
            return loginReply(u);
        });
        s.on("/v1/personal/passenger/phone/exists", true, r -> {
            r.user();
            return m("phone_exists", st.userByPhone(phone(r)) != null ? "1" : "0");
        });
        s.on("/v1/personal/passenger/phone/update", true, r -> {
            User u = r.user();
            String phone = checkSms(r.str("key"), phone(r), r.str("code"));
            if (st.userByPhone(phone) != null) {
                throw new ApiError(400, "该手机号已注册");
            }
            u.phone = phone;
            return new Reply(200, "手机号修改成功", m("phone", phone));
        });
        s.on("/v1/passenger/member/password/check", false, r -> {
            Store.Sms sms = st.sms.get(r.str("token", ""));
            User u = sms == null ? null : st.userByPhone(checkSms(r.str("token"), sms.phone, r.str("code")));
            if (u == null) {
                throw new ApiError(400, "该手机号未注册");
            }
            String token = Store.hex(12);
            resetTokens.put(token, u.id);
            return m("token", token);
        });
        s.on("/v1/passenger/member/password/set", false, r -> {
            Integer uid = resetTokens.remove(r.str("token", ""));
            if (uid == null) {
                throw new ApiError(400, "验证已失效，请重新获取验证码");
            }
            st.users.get(uid).password = r.need("password");
            return new Reply(200, "密码设置成功", null);
        });
        s.on("/v1/personal/passenger/password/update", true, r -> {
            User u = r.user();
            if (u.password != null && !u.password.equalsIgnoreCase(r.str("old_password", ""))) {
                throw new ApiError(400, "原密码错误");
            }
            u.password = r.need("new_password");
            return new Reply(200, "密码修改成功", null);
        });
    }

    /** The phone field without the display spaces; must be 11 digits starting with 1. */
    static String phone(Req r) throws ApiError {
        String p = r.str("phone", "").replace(" ", "");
        if (!p.matches("1\\d{10}")) {
            throw new ApiError(400, "手机号格式不正确");
        }
        return p;
    }

    /**
     * Checks an SMS code (by the key that id 2 gave, or the phone's latest code when there is no
     * key): same phone, same code, at most ten minutes old. Used codes are dropped.
     */
    private String checkSms(String key, String phone, String code) throws ApiError {
        String k = key;
        if (k == null) {
            long best = -1;
            for (Map.Entry<String, Store.Sms> e : st.sms.entrySet()) {
                if (e.getValue().phone.equals(phone) && e.getValue().time > best) {
                    best = e.getValue().time;
                    k = e.getKey();
                }
            }
        }
        Store.Sms sms = k == null ? null : st.sms.get(k);
        if (sms == null || !sms.phone.equals(phone) || code == null || !sms.code.equals(code.replace(" ", ""))) {
            throw new ApiError(400, "验证码错误");
        }
        if (Store.now() - sms.time > 600) {
            st.sms.remove(k);
            throw new ApiError(400, "验证码已过期，请重新获取");
        }
        st.sms.remove(k);
        return phone;
    }

    /**
     * The number that a one-key login token vouches for, as the service answers for it: signed
     * ("payload.signature", the payload "number:issued seconds:nonce"), at most ten minutes old
     * and not used before; null otherwise.
     */
    private String gatewayNumber(String token) {
        int dot = token.indexOf('.');
        try {
            // Aliyun's number authentication tokens are exchanged for the number by a call to the
            // service; this stub does not call it and instead checks the token locally against an
            // HMAC-SHA256 of its payload.
            byte[] signature = gatewayMac.doFinal(token.substring(0, Math.max(0, dot)).getBytes(StandardCharsets.UTF_8));
            if (dot < 0 || !MessageDigest.isEqual(signature, Base64.getUrlDecoder().decode(token.substring(dot + 1)))) {
                return null;
            }
            String[] fields = new String(Base64.getUrlDecoder().decode(token.substring(0, dot)), StandardCharsets.UTF_8).split(":");
            return Store.now() - Long.parseLong(fields[1]) <= 600 && usedGatewayTokens.add(token) ? fields[0] : null;
        } catch (IllegalArgumentException e) { // not base64, or no time
            return null;
        }
    }

    /** The LoginDataBean reply: the user's token and uid, and the MQTT settings under "config". */
    private Reply loginReply(User u) {
        return new Reply(200, "登录成功", m("token", st.login(u), "uid", u.id)).with("config", mqtt(st));
    }

    /** The broker that the app's MyMqttService connects to (GetVersionBean.DataBean.MqttBean). */
    static Map<String, Object> mqtt(Store st) {
        return m("mqtt_path", System.getProperty("standin.mqtt.host", "127.0.0.1"),
                "mqtt_port", String.valueOf(Integer.getInteger("standin.mqtt.port", 8883)),
                "mqtt_user", "passenger", "mqtt_pass", "standin");
    }
}
