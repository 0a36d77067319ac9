/*
 * Stand-in for the app's backend: the passenger's own account. Profile (id 8), nickname and
 * avatar (513, 514), addresses (515-517), emergency contacts (518-521), Alipay/WeChat bindings
 * (18, 528, 529, 579), the BOS upload credentials (16), real-name checks (114, 576, 112, 113) and
 * closing the account (561).
 */
package standin.server;

import java.util.List;
import java.util.Map;

import standin.server.StandInServer.ApiError;
import standin.server.StandInServer.Reply;
import standin.server.Store.User;

import static standin.server.StandInServer.m;

final class AccountApi {
    private final StandInServer s;
    private final Store st;

    AccountApi(StandInServer s) {
        this.s = s;
        this.st = s.store;
    }

    void register() {
        s.on("/v1/passenger/info", true, r -> {
            User u = r.user();
            return m("info", m("id", u.id, "nickname", u.nickname, "phone", u.phone, "head_img", u.head_img,
                    "svip", u.svip, "is_real_name", u.isRealName == 1 ? 1 : 0,
                    "score_str", "信用分 " + (600 + Math.min(100, st.ordersOf(u).size() * 5))),
                    "is_addr", m("is_guard", u.people.isEmpty() ? 0 : 1));
        });
        s.on("/v1/personal/passenger/nickname/update", true, r -> {
            User u = r.user();
            String name = r.need("nickname").trim();
            if (name.length() > 16) {
                throw new ApiError(400, "昵称不能超过16个字");
            }
            u.nickname = name;
            return new Reply(200, "修改成功", m("nickname", u.nickname, "head_img", u.head_img));
        });
        s.on("/v1/personal/passenger/head_image/update", true, r -> {
            User u = r.user();
            String url = r.need("head_img");
            if (!url.startsWith(st.bosEndpoint() + "/") || bosObject(url) == null) {
                throw new ApiError(400, "头像图片不存在，请重新上传");
            }
            u.head_img = url;
            return new Reply(200, "修改成功", m("nickname", u.nickname, "head_img", u.head_img));
        });
        s.on("/v2/auth/baidu_key", true, r -> {
            User u = r.user();
            // The access key and secret are random hex, and only the key is kept in bosKeys. They
            // work only with the object store this server answers for at bosEndpoint, since
            // Baidu's BOS accepts only key pairs that Baidu Cloud issued.
            String ak = Store.hex(16);
            st.bosKeys.add(ak);
            String bucket = "rides-passenger";
            return m("endpoint", st.bosEndpoint(), "bucket", bucket, "key", ak, "access", Store.hex(16),
                    "imgurl", "passenger/" + u.id, "url", st.bosEndpoint() + "/" + bucket);
        });
        s.on("/v1/personal/passenger/address/get", true, r -> m("addresses", r.user().addresses));
        s.on("/v1/personal/passenger/address/add", true, r -> {
            User u = r.user();
            int type = r.integer("type", 3);
            Map<String, Object> a = m("id", st.ids.incrementAndGet(), "type", type, "alias", r.need("alias"),
                    "details", r.str("details", ""), "region", r.str("region", ""),
                    "point", m("latitude", r.num("latitude", 0), "longitude", r.num("longitude", 0)));
            // One address per kind (1 company, 2 home, 3 common): a new one replaces the old.
            u.addresses.removeIf(old -> old.get("type").equals(type));
            u.addresses.add(a);
            return new Reply(200, "地址已保存", a);
        });
        s.on("/v1/personal/passenger/emergency_people/get", true, r -> m("people", r.user().people));
        s.on("/v1/personal/passenger/emergency_people/add", true, r -> {
            User u = r.user();
            if (u.people.size() >= 5) {
                throw new ApiError(400, "最多添加5位紧急联系人");
            }
            Map<String, Object> p = m("id", st.ids.incrementAndGet(), "name", r.need("name"),
                    "phone", AuthApi.phone(r), "passenger_id", String.valueOf(u.id));
            u.people.add(p);
            return new Reply(200, "添加成功", p);
        });
        s.on("/v1/personal/passenger/emergency_people/update", true, r -> {
            Map<String, Object> p = find(r.user().people, r.integer("id", 0));
            p.put("name", r.need("name"));
            p.put("phone", AuthApi.phone(r));
            return new Reply(200, "修改成功", p);
        });
        s.on("/v1/personal/passenger/emergency_people/delete", true, r -> {
            User u = r.user();
            // The app names the contact by its phone (and the passenger's id), not by its id.
            String phone = AuthApi.phone(r);
            if (!u.people.removeIf(p -> p.get("phone").equals(phone))) {
                throw new ApiError(404, "记录不存在");
            }
            return new Reply(200, "删除成功", m("people", u.people));
        });
        s.on("/v1/personal/passenger/pay_bind/all", true, r -> m("pay_bind", r.user().payBind));
        s.on("/v2/auth/passenger/pay/bind", true, r -> {
            User u = r.user();
            String code = r.need("code");
            if (r.str("account_ali") != null) {
                u.payBind.put("account_ali", r.str("account_ali"));
            } else {
                // The code the app sends is used as the WeChat identity itself, without exchanging
                // it through WeChat's OAuth for an openid. So sending the same code again names
                // the same account, and a code bound to another user is refused.
                Integer other = st.wechat.get(code);
                if (other != null && other != u.id) {
                    throw new ApiError(400, "该微信已绑定其他账号");
                }
                st.wechat.put(code, u.id);
                u.payBind.put("account_wechat", "wx_" + code);
                u.payBind.put("nickname_wechat", "微信用户" + u.id);
            }
            return new Reply(200, "绑定成功", m("pay", u.payBind));
        });
        // The string has sign_type=RSA2 but no sign field, while Alipay's SDK expects this auth
        // string to be signed; target_id carries the user's id.
        s.on("/v1/auth/alipay/user/base", true, r -> "apiname=com.alipay.account.auth&app_id=standin&app_name=mc"
                + "&auth_type=AUTHACCOUNT&biz_type=openservice&pid=standin&product_id=APP_FAST_LOGIN&scope=kuaijie"
                + "&target_id=" + r.user().id + "&sign_type=RSA2");
        s.on("/v1/personal/passenger/pay_bind/rename", true, r -> {
            User u = r.user();
            if ("".equals(u.payBind.get("account_ali"))) {
                throw new ApiError(400, "请先绑定支付宝");
            }
            u.payBind.put("nickname_ali", r.need("nickname_ali"));
            return m("pay_bind", u.payBind);
        });
        s.on("/java/face/faceStatus", true, r -> realName(r.user()));
        s.on("/java/face/getToken", true, r -> {
            User u = r.user();
            if (u.isRealName == 1) {
                return realName(u);
            }
            String number = r.need("id_number");
            // Only the form is checked: seventeen digits, then a digit or X. The check character
            // and birth date that the resident ID standard puts in the number are not verified.
            if (!number.matches("\\d{17}[\\dXx]")) {
                throw new ApiError(400, "身份证号码有误");
            }
            u.realName = m("id_name", r.need("id_name"), "id_number", number, "address", r.str("address", ""),
                    "birthday", r.str("birthday", ""), "census", r.str("census", ""), "grender", r.str("grender", ""),
                    "nation", r.str("nation", ""), "id_census_begin", r.str("id_census_begin", ""),
                    "id_census_end", r.str("id_census_end", ""), "idCardFrontPic", r.need("idCardFrontPic"),
                    "idCardBackPic", r.need("idCardBackPic"), "token", Store.hex(16), "ticketId", Store.hex(8));
            u.isRealName = 3;
            return realName(u);
        });
        s.on("/java/face/faceSucessOk", true, r -> {
            User u = r.user();
            if (u.isRealName != 3 || !r.need("ticketId").equals(u.realName.get("ticketId"))) {
                throw new ApiError(400, "认证信息已失效，请重新认证");
            }
            // The face check passed: the certification fee is due (4) before the user counts as
            // certified (1), once Alipay reports it paid (see WalletApi).
            u.isRealName = 4;
            return realName(u);
        });
        s.on("/v1/passenger/member/realname_face_pay", true, r -> {
            User u = r.user();
            if (u.isRealName != 4) {
                throw new ApiError(400, "当前无需支付认证费用");
            }
            return WalletApi.payInfo(st, u, "实名认证费用", 100, () -> u.isRealName = 1);
        });
        s.on("/java/system/writtenOff", true, r -> {
            User u = r.user();
            for (Store.Order o : st.ordersOf(u)) {
                if (o.state >= 2 && o.state < 8) {
                    throw new ApiError(400, "您有未完成的订单，暂不能注销");
                }
            }
            st.tokens.remove(u.token);
            st.users.remove(u.id);
            st.wechat.values().removeIf(id -> id == u.id);
            return new Reply(200, "账号已注销", null);
        });
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, int id) throws ApiError {
        for (Map<String, Object> e : list) {
            if (e.get("id").equals(id)) {
                return e;
            }
        }
        throw new ApiError(404, "记录不存在");
    }

    /** RealNameBean.DataBean: the status (1 verified, 2 not yet, 3 face check pending, 4 fee due) and the card. */
    private static Map<String, Object> realName(User u) {
        Map<String, Object> d = m();
        d.putAll(u.realName);
        d.put("isRealName", u.isRealName);
        return d;
    }

    /** The bytes of an object in the BOS stand-in, by its public URL. */
    private byte[] bosObject(String url) {
        String[] p = url.substring(st.bosEndpoint().length() + 1).split("/", 2);
        Map<String, byte[]> b = st.buckets.get(p[0]);
        return b == null || p.length < 2 ? null : b.get(p[1]);
    }
}
