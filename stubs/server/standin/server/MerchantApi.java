/*
 * Stand-in for the app's backend: merchants. Applying for or claiming a store (71, 596, 597) and
 * its review status (531), the store page and its updates (70, 536, 537, 563), nearby and hot
 * stores (72, 567), free-ride activities (547, 549), red-packet adverts (544, 545, 546, 548 and
 * the lists 535, 598, 599), rebates and refunds for a passenger's ride (562, 565, 566) and travel
 * stamps (552, 553). A store application is reviewed at once: it passes when its licence photo
 * is an object kept in the BOS stand-in and its contact number is a mobile or landline number.
 * An advert too: it passes when its background picture is kept there.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.ApiError;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.Ad;
import standin.server.Store.Merchant;
import standin.server.Store.User;

import static standin.server.StandInServer.m;
import static standin.server.Store.listOf;

final class MerchantApi {
    private final StandInServer s;
    private final Store st;

    MerchantApi(StandInServer s) {
        this.s = s;
        this.st = s.store;
    }

    void register() {
        s.on("/v1/merchant/approve/status", true, r -> {
            User u = r.user();
            Merchant mc = u.merchant;
            List<String> reasons = new ArrayList<>();
            if (mc != null && mc.status == 3) {
                reasons.add(mc.summary);
            }
            return m("status", mc == null ? 0 : mc.status, "summary", mc == null ? "未申请" : mc.summary, "reasons", reasons,
                    "is_realname", u.isRealName == 1 ? 1 : 0, "realname_state", u.isRealName);
        });
        s.on("/v1/merchant/cert/apply", true, r -> {
            User u = r.user();
            if (u.merchant != null && u.merchant.status != 3) {
                throw new ApiError(400, "您已提交过商家认证");
            }
            Merchant mc = u.merchant != null ? u.merchant : new Merchant();
            mc.id = mc.id != 0 ? mc.id : st.ids.incrementAndGet();
            mc.virtua_id = mc.id;
            fill(mc, r, u);
            st.merchants.put(mc.id, mc);
            return new Reply(200, mc.status == 1 ? "认证通过" : "认证未通过", m("approve", m("status", mc.status)));
        });
        s.on("/v1/merchant/cert/store", true, r -> {
            r.user();
            Merchant mc = virtual(r.integer("virtua_id", 0));
            if (mc == null || mc.ownerUid != 0) {
                throw new ApiError(404, "店铺不存在或已被认领");
            }
            return m("virtua_id", mc.virtua_id, "store_name", mc.store_name, "address", mc.address_name, "tel", mc.phone,
                    "adcode", mc.adcode, "location", m("latitude", mc.latitude, "longitude", mc.longitude));
        });
        s.on("/v1/merchant/cert/claim", true, r -> {
            User u = r.user();
            Merchant mc = virtual(r.integer("virtua_id", 0));
            if (mc == null || mc.ownerUid != 0) {
                throw new ApiError(404, "店铺不存在或已被认领");
            }
            if (u.merchant != null && u.merchant.status != 3) {
                throw new ApiError(400, "您已有认证的店铺");
            }
            fill(mc, r, u);
            return m("approve", m("status", mc.status));
        });
        s.on("/v1/merchant/center/page", true, r -> m("merchant", merchant(mine(r))));
        s.on("/v1/merchant/store/update", true, r -> {
            Merchant mc = mine(r);
            mc.store_name = r.str("store_name", mc.store_name);
            mc.phone = r.str("phone", mc.phone);
            mc.desc = r.str("desc", mc.desc);
            mc.open_time = r.str("open_time", mc.open_time);
            mc.head_img = r.str("head_img", mc.head_img);
            mc.background_img = r.str("background_img", mc.background_img);
            String album = r.str("album");
            if (album != null && album.startsWith("[")) {
                mc.album.clear();
                for (JsonElement e : new JsonParser().parse(album).getAsJsonArray()) {
                    mc.album.add(e.getAsJsonObject().get("img_url").getAsString());
                }
            }
            return new Reply(200, "保存成功", m("merchant", merchant(mc)));
        });
        s.on("/v1/merchant/store/", true, r -> m("merchant", merchant(store(parse(r.tail)))));
        s.on("/v1/merchant/store/info", true, r -> m("merchant", merchant(store(r.integer("vid", 0)))));
        s.on("/v1/passenger/hot_store", false, r -> {
            List<Map<String, Object>> list = stores(r.num("latitude", st.lat), r.num("longitude", st.lng), null, -1);
            return m("total", list.size(), "list", list);
        });
        s.on("/v1/merchant/store/hot/query", true, r -> {
            int page = Math.max(1, parse(r.query.getOrDefault("page", "1")));
            List<Map<String, Object>> all = stores(r.num("latitude", st.lat), r.num("longitude", st.lng), r.str("query_word"),
                    r.integer("merchant_type", -1));
            int from = Math.min(all.size(), (page - 1) * 10), to = Math.min(all.size(), page * 10);
            return m("query_results", m("curr_page", page, "has_next", to < all.size() ? 1 : 0, "merchant_stores", all.subList(from, to)));
        });
        s.on("/v1/merchant/activity/open", true, r -> {
            Merchant mc = mine(r);
            long until = r.lng("until_at", 0);
            if (until <= Store.now()) {
                throw new ApiError(400, "请选择活动结束时间");
            }
            String rebate = r.str("rebate"), recoup = r.str("recoup");
            mc.free_fare.put("is_open", 1);
            mc.free_fare.put("until_at", until);
            mc.free_fare.put("free_type", rebate != null ? 1 : 2);
            if (rebate != null) {
                mc.free_fare.put("rebate", StandInServer.GSON.fromJson(rebate, List.class));
            }
            if (recoup != null) {
                mc.free_fare.put("recoup", StandInServer.GSON.fromJson(recoup, Map.class));
            }
            return new Reply(200, "活动已开启", m("merchant", merchant(mc)));
        });
        s.on("/v1/merchant/activity/close/", true, r -> {
            Merchant mc = mine(r);
            if (parse(r.tail) != mc.id) {
                throw new ApiError(403, "不是您的店铺");
            }
            mc.free_fare.put("is_open", 0);
            return new Reply(200, "活动已关闭", m("merchant", merchant(mc)));
        });
        s.on("/v1/merchant/ads/add", true, r -> {
            Merchant mc = mine(r);
            Ad ad = new Ad();
            ad.id = st.ids.incrementAndGet();
            ad.merchantId = mc.id;
            ad.ads_slogan = r.need("ads_slogan");
            ad.trick_img = r.str("trick_img", "");
            ad.send_type = r.integer("send_type", 1);
            ad.grant_num = r.integer("grant_num", 0);
            ad.grant_total = r.integer("grant_total", 0);
            if (ad.grant_num <= 0 || ad.grant_total < ad.grant_num) {
                throw new ApiError(400, "红包个数或金额有误");
            }
            ad.grant_per = ad.grant_total / ad.grant_num;
            ad.const_range = r.integer("const_range", 3000);
            ad.grant_in = r.lng("grant_in", 7); // days
            ad.grant_time_on = Store.now();
            ad.grant_time_off = ad.grant_time_on + ad.grant_in * 86400;
            ad.address_alias = r.str("address_alias", mc.address_name);
            ad.address_name = r.str("address_name", mc.address_name);
            ad.latitude = r.num("address_latitude", mc.latitude);
            ad.longitude = r.num("address_longitude", mc.longitude);
            ad.audit_status = kept(ad.trick_img) ? 2 : 3;
            st.ads.put(ad.id, ad);
            return m("id", ad.id, "payinfo", WalletApi.payInfo(st, r.user(), "红包广告", ad.grant_total, () -> {
                ad.status = 1; // paid: the advert runs
                ad.status_str = "投放中";
            }));
        });
        s.on("/v1/merchant/ads/update", true, r -> {
            Ad ad = myAd(r, r.integer("red_id", 0));
            ad.ads_slogan = r.str("ads_slogan", ad.ads_slogan);
            ad.trick_img = r.str("trick_img", ad.trick_img);
            ad.audit_status = kept(ad.trick_img) ? 2 : 3;
            return new Reply(200, ad.audit_status == 2 ? "审核通过" : "广告背景图无法识别", adDetail(ad));
        });
        s.on("/v1/merchant/ads/detail/", true, r -> adDetail(myAd(r, parse(r.tail))));
        s.on("/v1/merchant/ads/received/", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> e : myAd(r, parse(r.tail)).received) {
                list.add(m("user_name", e.get("user_name"), "head_img", e.get("head_img"), "amount", e.get("amount"),
                        "receive_time", e.get("receive_time"), "is_max", e.get("is_max")));
            }
            return m("list", list);
        });
        // The merchant's advert lists by review state: approved, in review, rejected.
        s.on("/v2/merchant/abs/approved", true, r -> ads(r, 2));
        s.on("/v2/merchant/abs/approving", true, r -> ads(r, 1));
        s.on("/v2/merchant/abs/rejected", true, r -> ads(r, 3));
        s.on("/v1/passenger/order/qrcode/scan", true, r -> {
            Merchant mc = mine(r);
            String[] code = r.str("qrCode", "").split(":");
            Store.Order o = code.length == 4 && code[0].equals("rides") ? st.orders.get(Long.parseLong(code[2])) : null;
            if (o == null || o.merchantId != mc.id || !o.order_num.equals(code[3])) {
                throw new ApiError(400, "二维码无效或不是本店的订单");
            }
            return m("order_id", String.valueOf(o.id), "order_num", o.order_num, "fact_price", o.factPrice);
        });
        s.on("/v1/merchant/activity/rebate", true, r -> rideRefund(r, "商家返现"));
        s.on("/v1/merchant/activity/recoup", true, r -> rideRefund(r, "商家报销车费"));
        s.on("/java/voucher/store/balance", true, r -> m("balance", mine(r).stamps));
        s.on("/java/voucher/store/issue", true, r -> {
            Merchant mc = mine(r);
            int amount = r.integer("amount", 0), number = r.integer("number", 1);
            User to = st.userByPhone(r.str("telephone", "").replace(" ", ""));
            if (to == null) {
                throw new ApiError(400, "该手机号未注册");
            }
            if (amount <= 0 || number <= 0 || amount * number > mc.stamps) {
                throw new ApiError(400, "出行券余额不足");
            }
            mc.stamps -= amount * number;
            for (int i = 0; i < number; i++) {
                to.vouchers.add(m("id", st.ids.incrementAndGet(), "type", 2, "vouName", mc.store_name + "出行券", "val", amount,
                        "beyond", 0, "state", 0, "reduceRule", r.str("remark", "无门槛"), "expireTime", "", "orderType", "1",
                        "orderTypeStr", "出租车", "issuerId", mc.id, "issuerAvatar", mc.head_img));
            }
            return new Reply(200, "发放成功", m("balance", mc.stamps));
        });
    }

    /** Fills an application or claim and reviews it: a licence photo kept in the BOS stand-in passes. */
    private void fill(Merchant mc, Req r, User u) throws ApiError {
        mc.store_name = r.need("name");
        mc.phone = r.str("chief_phone", mc.phone);
        mc.address_name = r.str("address_name", mc.address_name);
        mc.latitude = r.num("address_latitude", mc.latitude);
        mc.longitude = r.num("address_longitude", mc.longitude);
        mc.adcode = r.str("adcode", mc.adcode != null ? mc.adcode : st.adcode);
        mc.license_img = r.str("license_img", "");
        mc.ownerUid = u.id;
        // The review looks only at form. The licence passes when its URL names an object held in
        // buckets, with no reading of the picture. The phone passes when, with spaces removed, it
        // is 1 plus ten digits, or 0, two or three digits, an optional dash and seven or eight
        // digits, whether or not that number is in service.
        boolean licence = kept(mc.license_img), phone = mc.phone.replace(" ", "").matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}");
        mc.status = licence && phone ? 1 : 3;
        mc.summary = !licence ? "营业执照照片无法识别，请重新上传" : !phone ? "联系电话有误，请填写手机号或座机号" : "审核通过";
        u.merchant = mc;
    }

    /** Whether a URL names an object kept in the BOS stand-in. */
    private boolean kept(String url) {
        String[] p = url != null && url.startsWith(st.bosEndpoint() + "/") ? url.substring(st.bosEndpoint().length() + 1).split("/", 2) : new String[0];
        return p.length == 2 && st.buckets.containsKey(p[0]) && st.buckets.get(p[0]).containsKey(p[1]);
    }

    /** A store by its id, or by the id of a red packet placed at it (the app claims a store from its red packet). */
    private Merchant virtual(int id) {
        Ad ad = st.ads.get(id);
        return st.merchants.get(ad != null ? ad.merchantId : id);
    }

    static Merchant mine(Req r) throws ApiError {
        Merchant mc = r.user().merchant;
        if (mc == null || mc.status != 1) {
            throw new ApiError(403, "请先完成商家认证");
        }
        return mc;
    }

    private Merchant store(int id) throws ApiError {
        Merchant mc = st.merchants.get(id);
        if (mc == null || mc.status != 1) {
            throw new ApiError(404, "店铺不存在");
        }
        return mc;
    }

    private Ad myAd(Req r, int id) throws ApiError {
        Ad ad = st.ads.get(id);
        if (ad == null || ad.merchantId != mine(r).id) {
            throw new ApiError(404, "广告不存在");
        }
        return ad;
    }

    /** BusinessCenterBean / StoreShowInfoBean MerchantBean. */
    private static Map<String, Object> merchant(Merchant mc) {
        List<Object> album = new ArrayList<>();
        for (String url : mc.album) {
            album.add(m("img_url", url));
        }
        return m("id", mc.id, "store_name", mc.store_name, "address_name", mc.address_name, "phone", mc.phone, "desc", mc.desc,
                "open_time", mc.open_time, "head_img", mc.head_img, "background_img", mc.background_img, "notes", mc.notes,
                "album", album, "free_fare", mc.free_fare, "address_point", m("latitude", mc.latitude, "longitude", mc.longitude));
    }

    /** Approved stores nearest first, optionally matching a word and a category (HotStoreResponseBean / NearHotBean rows). */
    private List<Map<String, Object>> stores(double lat, double lng, String word, int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Merchant mc : st.merchants.values()) {
            if (mc.status == 1 && (word == null || mc.store_name.contains(word) || mc.address_name.contains(word)) && (type < 0 || mc.type == type)) {
                list.add(m("id", mc.id, "store_name", mc.store_name, "desc", mc.desc, "head_img", mc.head_img,
                        "address_name", mc.address_name, "distance", Store.distance(lat, lng, mc.latitude, mc.longitude),
                        "address_point", m("latitude", mc.latitude, "longitude", mc.longitude)));
            }
        }
        list.sort((a, b) -> Integer.compare((Integer) a.get("distance"), (Integer) b.get("distance")));
        return list;
    }

    private Object ads(Req r, int auditStatus) throws ApiError {
        Merchant mc = mine(r);
        int page = Math.max(1, parse(r.rawQuery));
        List<Object> all = new ArrayList<>();
        for (Ad ad : st.ads.values()) {
            if (ad.merchantId == mc.id && ad.audit_status == auditStatus) {
                all.add(adDetail(ad));
            }
        }
        int from = Math.min(all.size(), (page - 1) * 10), to = Math.min(all.size(), page * 10);
        return m("curr_page", page, "has_next", to < all.size() ? 1 : 0, "list", all.subList(from, to));
    }

    private static Map<String, Object> adDetail(Ad ad) {
        return m("id", ad.id, "ads_slogan", ad.ads_slogan, "trick_img", ad.trick_img, "send_type", ad.send_type,
                "grant_num", ad.grant_num, "grant_total", ad.grant_total, "receive_num", ad.receive_num,
                "receive_total", ad.receive_total, "grant_in", ad.grant_in, "grant_time_on", ad.grant_time_on,
                "grant_time_off", ad.grant_time_off, "status", ad.status, "status_str", ad.status_str,
                "audit_status", ad.audit_status, "const_range", ad.const_range, "address_alias", ad.address_alias,
                "refund_amount", ad.grant_total - ad.receive_total);
    }

    /** A merchant paying back part of a passenger's ride: a payment request; once paid, the money is in the passenger's wallet. */
    private Object rideRefund(Req r, String subject) throws ApiError {
        Merchant mc = mine(r);
        Store.Order o = st.orders.get(r.lng("travel_order_id", 0));
        if (o == null || o.merchantId != mc.id) {
            throw new ApiError(400, "不是本店的订单");
        }
        int fee = r.integer("rebate_fee", 0);
        return WalletApi.payInfo(st, r.user(), subject, fee, () -> {
            User p = st.users.get(o.passenger_id);
            if (p != null) {
                p.balance += fee;
                WalletApi.log(p, WalletApi.BALANCE, fee, subject);
            }
        });
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
