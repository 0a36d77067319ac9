/*
 * Stand-in for the app's backend: what every screen starts from. App version and the MQTT broker
 * (103), splash adverts by city (104), client settings (117), icon sets (119), the pages of rules and
 * agreements (560, 84), the home page (96) and its hot places (98), and the common places of a
 * city (17). Pages and pictures that these replies name are kept in the BOS stand-in's
 * "standin" bucket.
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.Req;
import standin.server.Store.Merchant;
import standin.server.Store.Order;
import standin.server.Store.Take;

import static standin.server.StandInServer.m;
import static standin.server.Store.listOf;

final class SystemApi {
    private static final String[][] PAGES = {{"user_agreement", "用户协议"}, {"privacy", "隐私政策"}, {"travel_clause", "出行条款"},
            {"balance_clause", "余额条款"}, {"cancel_rule", "取消规则"}, {"rebate_rule", "返现规则"}, {"store_rule", "商家规则"},
            {"sign_rule", "签到规则"}, {"price_rule", "计价规则"}, {"customer_center", "客服中心"}, {"complaint", "投诉建议"},
            {"user_guide", "用户指南"}, {"travel_common_problem", "常见问题"}, {"invite_activate", "邀请好友"},
            {"coupon_share", "分享优惠券"}, {"redpack_share", "分享红包"}, {"store_share", "分享店铺"}, {"travel_share", "分享行程"},
            {"red_packet", "红包活动"}, {"feedback", "意见反馈"}, {"rule", "平台规则"}, {"about_us", "关于我们"},
            {"invoice_guide", "开票说明"}, {"invoice_title", "发票抬头说明"}, {"recoup_explain", "报销说明"}, {"rebate_explain", "返现说明"}};
    private static final String[] SERVICES = {"1", "出租车", "2", "专车", "4", "代驾", "5", "闪送", "6", "摩的", "9", "一键叫车"};
    /** Per icon type, the keys that the app looks its icons up by (resource/IconCache); "global" and "payment" have none. */
    private static final String[][] ICONS = {{"business", "maps_start2", "maps_stop", "map_taxi", "map_zhuanche", "jieji", "address_common",
            "address_home", "address_company", "address_list", "address_history"},
            {"menu", "iocn_cx_h", "iocn_cx_n", "iocn_qb_h", "iocn_qb_n", "iocn_wd_h", "iocn_wd_n"},
            {"user", "user_list_xcdd", "user_aqzx", "user_szzx", "user_kffw"}, {"wallet", "wallet_qbmx", "wallet_fp", "wallet_ccyh", "wallet_dzq"}};

    private final StandInServer s;
    private final Store st;
    /** Client settings by id (id 117), the icon sets by type (id 119), and the splash adverts by city code (id 104). */
    private final Map<String, Object> settings = new HashMap<>();
    private final Map<String, List<Object>> icons = new HashMap<>();
    private final Map<String, List<Object>> adverts = new HashMap<>();

    SystemApi(StandInServer s) {
        this.s = s;
        this.st = s.store;
        settings.put("virtual.car.maxNum", 5);
        settings.put("virtual.car.maxRange", 3000);
        settings.put("virtual.car.minShow", 2);
        for (String[] p : PAGES) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p[1] + "</title></head><body><h1>"
                    + p[1] + "</h1><p>" + p[1] + "（示例页面）</p></body></html>";
            BosServer.putAsset(st, "pages/" + p[0] + ".html", html.getBytes(StandardCharsets.UTF_8));
        }
        for (String[] set : ICONS) {
            List<Object> list = new ArrayList<>();
            for (int i = 1; i < set.length; i++) {
                String key = "icons/" + set[0] + "/" + set[i] + ".png";
                BosServer.putAsset(st, key, Images.png(48, 48, 0x4A90E2, 0));
                list.add(m("en_config", set[i], "urlimages", st.asset(key)));
            }
            icons.put(set[0], list);
        }
        // the seed city's advert runs for 30 days
        adverts.put(city(st.adcode), listOf(m("img", st.asset("ads/start.png"), "endTime", System.currentTimeMillis() + 30 * 86400000L,
                "displaytime", 3)));
    }

    void register() {
        s.on("/java/system/version", false, r -> {
            String asked = r.str("versionNumber", "1.0.0"), latest = System.getProperty("standin.app.version", asked);
            boolean newer = compare(latest, asked) > 0;
            if (newer) {
                BosServer.putAsset(st, "app/passenger-" + latest + ".apk", ("passenger " + latest).getBytes(StandardCharsets.UTF_8));
            }
            // A version below standin.app.min.version may no longer be used: the update is forced.
            boolean forced = newer && compare(System.getProperty("standin.app.min.version", "0"), asked) > 0;
            return m("version", m("versionNumber", newer ? latest : asked, "url", newer ? st.asset("app/passenger-" + latest + ".apk") : "",
                    "isForce", forced ? "1" : "0", "content", newer ? "新版本 " + latest + " 已发布" : "当前已是最新版本"), "mqtt", AuthApi.mqtt(st));
        });
        s.on("/java/system/ad", false, r -> m("start", adverts.getOrDefault(city(r.str("adcode", "")), new ArrayList<>())));
        s.on("/v1/passenger/setting/find", false, r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            for (String id : r.str("ids", "").split(",")) {
                if (settings.containsKey(id.trim())) {
                    d.put(id.trim().substring(id.trim().lastIndexOf('.') + 1), settings.get(id.trim()));
                }
            }
            return d;
        });
        s.on("/v1/resource/icon/", false, r -> icons.getOrDefault(r.tail, new ArrayList<>()));
        s.on("/java/system/passenger/explain", false, r -> {
            Map<String, Object> pages = m();
            for (String key : new String[]{"balance_clause", "cancel_rule", "complaint", "coupon_share", "customer_center", "invite_activate",
                    "rebate_rule", "redpack_share", "sign_rule", "store_rule", "store_share", "travel_clause", "travel_common_problem",
                    "travel_share", "user_agreement", "user_guide"}) {
                // the after-ride and trip share links carry the order, the store share link the store: the app fills them in
                pages.put(key, page(key) + (key.equals("coupon_share") || key.equals("redpack_share") || key.equals("travel_share") ? "?order_id={:ORDER_ID}"
                        : key.equals("store_share") ? "?store_id={:STORE_ID}" : ""));
            }
            return m("explain", m("privacy", page("privacy"), "feedback", page("feedback"), "rule", page("rule"), "about_us", page("about_us")),
                    "staticBean", pages);
        });
        s.on("/java/invoice/explain", true, r -> {
            r.user();
            return m("explain", m("invoice", listOf(m("name", "开票说明", "url", page("invoice_guide")), m("name", "发票抬头说明", "url", page("invoice_title"))),
                    "others", listOf(m("name", "报销说明", "url", page("recoup_explain")), m("name", "常见问题", "url", page("travel_common_problem")))));
        });
        s.on("/java/system/passenger/main", false, r -> {
            double lat = r.num("latitude", st.lat), lng = r.num("longitude", st.lng);
            List<Object> entrance = new ArrayList<>();
            for (int i = 0; i < SERVICES.length; i += 2) {
                if (offered(SERVICES[i])) {
                    entrance.add(m("menuId", SERVICES[i], "name", SERVICES[i + 1], "img", st.asset("icons/icon.png"), "recommend", i == 0));
                }
            }
            List<Object> recoup = new ArrayList<>(), rebate = new ArrayList<>();
            for (Merchant mc : st.merchants.values()) {
                Map<String, Object> ff = mc.free_fare;
                if (mc.status == 1 && ((Number) ff.get("is_open")).intValue() == 1 && ((Number) ff.get("until_at")).longValue() > Store.now()) {
                    boolean isRebate = ((Number) ff.get("free_type")).intValue() == 1;
                    (isRebate ? rebate : recoup).add(m("id", mc.id, "storeName", mc.store_name, "address", mc.address_name,
                            "distance", Store.distance(lat, lng, mc.latitude, mc.longitude), "headImg", mc.head_img,
                            "rule", isRebate ? "消费返现" : "消费报销车费", "times", st.ordersTo(mc.id), "urlList", mc.album));
                }
            }
            Map<String, Object> hot = hot(r, 1);
            return m("entrance", entrance, "home", listOf(m("img", st.asset("banners/home.png"), "link", page("invite_activate"))),
                    "hot", hot.get("hot"), "hotPage", hot.get("hotPage"), "recoupStores", recoup, "rebateStores", rebate,
                    "recoupExplain", page("recoup_explain"), "rebateExplain", page("rebate_explain"));
        });
        s.on("/java/system/passenger/main/hot", false, r -> hot(r, r.integer("pageNo", 1)));
        s.on("/v1/passenger/host_addr", false, r -> {
            String city = r.str("adcode", st.adcode);
            List<Object> list = new ArrayList<>();
            for (Store.Ad ad : st.ads.values()) {
                if (ad.status == 1) {
                    list.add(place(ad.address_alias, ad.address_name, ad.latitude, ad.longitude, "广告", city));
                }
            }
            for (Map<String, Object> h : places()) {
                list.add(place((String) h.get("destination"), (String) h.get("detail"), Double.parseDouble((String) h.get("latitude")),
                        Double.parseDouble((String) h.get("longitude")), "热门", city));
            }
            return m("host_addrs", list);
        });
    }

    /** Hot places, six a page, cycling back to the first page past the last (DestinationResponseBean). */
    private Map<String, Object> hot(Req r, int page) {
        List<Map<String, Object>> all = places();
        int pages = Math.max(1, (all.size() + 5) / 6), p = (Math.max(1, page) - 1) % pages + 1;
        List<Object> round = new ArrayList<>();
        for (Map<String, Object> h : all) {
            round.add(m("destination", h.get("destination")));
        }
        return m("hot", all.subList(Math.min(all.size(), (p - 1) * 6), Math.min(all.size(), p * 6)), "hotPage", p, "round", round);
    }

    /** Where passengers ride to most, then the stores: each with its point. */
    private List<Map<String, Object>> places() {
        Map<String, Object[]> count = new LinkedHashMap<>();
        for (Order o : st.orders.values()) {
            if (o.destination != null && !o.destination.isEmpty() && o.state != OrderApi.CANCELLED) {
                Object[] c = count.computeIfAbsent(o.destination, k -> new Object[]{0, o});
                c[0] = (Integer) c[0] + 1;
            }
        }
        List<Object[]> sorted = new ArrayList<>(count.values());
        sorted.sort((a, b) -> (Integer) b[0] - (Integer) a[0]);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] c : sorted) {
            Order o = (Order) c[1];
            list.add(m("destination", o.destination, "detail", o.endAddr, "latitude", String.valueOf(o.dest_latitude),
                    "longitude", String.valueOf(o.dest_longitude)));
        }
        for (Merchant mc : st.merchants.values()) {
            if (mc.status == 1) {
                list.add(m("destination", mc.store_name, "detail", mc.address_name, "latitude", String.valueOf(mc.latitude),
                        "longitude", String.valueOf(mc.longitude)));
            }
        }
        return list;
    }

    private static Map<String, Object> place(String name, String detail, double lat, double lng, String type, String city) {
        return m("address", name, "address2", detail, "adcode", city, "citycode", "0731", "longitude", lng + "," + lat, "type", type);
    }

    private boolean offered(String menu) {
        if (menu.equals("9") || menu.equals("5")) { // one-tap calls and errands go where taxis run
            return offered("1");
        }
        for (Take t : st.takes) {
            if (String.valueOf(t.service).equals(menu)) {
                return true;
            }
        }
        return false;
    }

    /** The city code of an area code: a district's (430104) is its city's (430100). */
    private static String city(String adcode) {
        return adcode.length() == 6 ? adcode.substring(0, 4) + "00" : adcode;
    }

    private String page(String name) {
        return st.asset("pages/" + name + ".html");
    }

    /** Compares dotted version names number by number. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
