/*
 * Stand-in for the app's backend: its in-memory state (users and their tokens, SMS and captcha
 * codes, orders, addresses, contacts, wallets, coupons, red packets, merchant stores and ads),
 * seeded with a few stores and car types around standin.location.
 */
package standin.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import static standin.server.StandInServer.m;

final class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    final StandInServer server;
    final Map<Integer, User> users = new ConcurrentHashMap<>();
    final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    volatile String lastCaptcha;
    final Map<String, Sms> sms = new ConcurrentHashMap<>();
    final Map<String, Integer> wechat = new ConcurrentHashMap<>();
    final Map<Long, Order> orders = new ConcurrentHashMap<>();
    final Map<Integer, Merchant> merchants = new ConcurrentHashMap<>();
    final Map<Integer, Ad> ads = new ConcurrentHashMap<>();
    /** Alipay payments asked for and not yet reported: "trade number/amount" -> what paying does. */
    final Map<String, Runnable> payments = new ConcurrentHashMap<>();
    /** Drivers seen in driver-side pushes: driver id -> last location, service type, time. */
    final Map<String, Map<String, Object>> drivers = new ConcurrentHashMap<>();
    final List<Take> takes = new ArrayList<>();
    /** BOS buckets (bucket -> object key -> bytes) and the access keys that id 16 issued. */
    final Map<String, Map<String, byte[]>> buckets = new ConcurrentHashMap<>();
    final Set<String> bosKeys = ConcurrentHashMap.newKeySet();
    final AtomicInteger ids = new AtomicInteger(10000);
    final AtomicLong orderIds = new AtomicLong(20000000L);
    double lat = 28.2282, lng = 112.9388;
    String adcode = "430102";

    /** An SMS code sent to a phone; its key is what the app sends back with the code. */
    static final class Sms {
        String phone, code;
        long time;
    }

    static final class User {
        int id;
        String phone, password, nickname = "", head_img = "", token;
        long created = now(), svipEnd;
        int svip, balance, gold, redPack, isRealName = 2, signCombo;
        String lastSign = "";
        final List<Map<String, Object>> addresses = new ArrayList<>(), people = new ArrayList<>(),
                walletLog = new ArrayList<>(), vouchers = new ArrayList<>(), positions = new ArrayList<>();
        final Map<String, Object> payBind = m("account_ali", "", "nickname_ali", "", "account_wechat", "", "nickname_wechat", "");
        Map<String, Object> realName = m();
        Merchant merchant;
    }

    /** A merchant's store, its free-ride settings and its walking stamps. */
    static final class Merchant {
        /** type: the category that the store lists filter by (1 food, 2 hotel, 3 fun, 4 beauty, 0 other). */
        int id, ownerUid, status = 2, virtua_id, stamps, type;
        String store_name, address_name, adcode, phone = "", desc = "", open_time = "09:00-21:00", head_img = "",
                background_img = "", notes = "", license_img = "", summary = "资料审核中";
        double latitude, longitude;
        List<String> album = new ArrayList<>();
        Map<String, Object> free_fare = m("free_type", 0, "is_open", 0, "until_at", 0L, "rebate", new ArrayList<>(),
                "recoup", m("full_recoup", "0", "suffice_cash", "0"));
    }

    /** A red-packet advert issued by a merchant (grants handed out near its point). */
    static final class Ad {
        int id, merchantId, send_type, grant_num, receive_num, status, audit_status = 1, const_range;
        int grant_total, grant_per, receive_total;
        long grant_in, grant_time_on, grant_time_off;
        String ads_slogan, trick_img, address_alias, address_name, status_str = "待支付";
        double latitude, longitude;
        final List<Map<String, Object>> received = new ArrayList<>();
    }

    /** A car type that an order names by take_id. */
    static final class Take {
        int id, service, base, perKm, perMin;
        String name;

        Take(int id, int service, String name, int base, int perKm, int perMin) {
            this.id = id;
            this.service = service;
            this.name = name;
            this.base = base;
            this.perKm = perKm;
            this.perMin = perMin;
        }
    }

    /** An order; the non-transient fields are the JSON of OrderInfoResponseBean. */
    static final class Order {
        long id, order_time;
        String order_num, dep_name, destination, driver_id = "", driver_tid = "", passenger_tid = "", passenger_note = "";
        int state, service_type, publish_type, take_id, city, distance, gratuity, num = 1, passenger_id, send_time,
                arrive_time, note_num, sys_gratuity;
        double dep_latitude, dep_longitude, dest_latitude, dest_longitude;
        Map<String, Object> navigation = m("strategy", 0, "avoid_charges", 0, "evade_congestion", 0, "no_high_speed", 0,
                "priority_high_speed", 0);
        transient String endAddr, phone, cancelReason = "", takeName;
        transient int duration, estimate, factPrice, paid, payState, merchantId, cancelTime, commentState;
        transient long endTime;
        transient List<String> comment = new ArrayList<>();
        transient Map<String, Object> driver, matchPosition;
    }

    Store(StandInServer server) {
        this.server = server;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    User userByToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String phone) {
        User u = new User();
        u.id = ids.incrementAndGet();
        u.phone = phone;
        users.put(u.id, u);
        WalletApi.welcome(this, u);
        return u;
    }

    /** The user's token, issued at the first log-in and kept for the next ones. */
    String login(User u) {
        if (u.token == null) {
            u.token = hex(16);
            tokens.put(u.token, u.id);
        }
        return u.token;
    }

    String smsCode(String phone) {
        Sms last = null;
        for (Sms s : sms.values()) {
            if (s.phone.equals(phone) && (last == null || s.time >= last.time)) {
                last = s;
            }
        }
        return last == null ? null : last.code;
    }


    String bosEndpoint() {
        return "http://" + System.getProperty("standin.bos.host", "127.0.0.1") + ":" + Integer.getInteger("standin.bos.port", 7444);
    }

    /** A public URL of an object kept in the BOS stand-in's "standin" bucket. */
    String asset(String key) {
        return bosEndpoint() + "/standin/" + key;
    }

    Collection<Order> ordersOf(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.passenger_id == u.id) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(b.order_time, a.order_time));
        return list;
    }

    /** How many rides went to a store. */
    int ordersTo(int merchantId) {
        int n = 0;
        for (Order o : orders.values()) {
            n += o.merchantId == merchantId && o.state != 0 ? 1 : 0;
        }
        return n;
    }

    /** Metres between two points (equirectangular; fine at city scale). */
    static int distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return (int) Math.round(Math.sqrt(x * x + y * y) * 6371000);
    }

    /** Car types, merchant stores and the placeholder images that the replies name. */
    void seed() {
        String loc = System.getProperty("standin.location");
        if (loc != null && loc.contains(",")) {
            lat = Double.parseDouble(loc.split(",")[0].trim());
            lng = Double.parseDouble(loc.split(",")[1].trim());
        }
        takes.add(new Take(1, 1, "出租车", 800, 200, 30));
        takes.add(new Take(2, 2, "舒适型", 1000, 250, 40));
        takes.add(new Take(3, 2, "商务型", 1500, 350, 50));
        takes.add(new Take(4, 2, "豪华型", 2500, 500, 80));
        takes.add(new Take(5, 4, "代驾", 2000, 300, 0));
        takes.add(new Take(6, 6, "摩的", 500, 150, 20));
        takes.add(new Take(7, 7, "应急代驾", 3000, 300, 0));
        int[] colors = {0xF5A623, 0x4A90E2, 0x7ED321, 0x9013FE, 0xD0021B, 0x50E3C2, 0x417505};
        for (Take t : takes) {
            BosServer.putAsset(this, "cars/" + t.id + ".png", Images.png(160, 90, colors[t.id - 1], t.id));
        }
        String[][] stores = {{"湘江茶馆", "五一大道 88 号", "3"}, {"橘洲书店", "橘子洲头 1 号", "0"}, {"岳麓小厨", "麓山南路 66 号", "1"}};
        for (int i = 0; i < stores.length; i++) {
            Merchant s = new Merchant();
            s.id = ids.incrementAndGet();
            s.virtua_id = s.id;
            s.status = 1;
            s.summary = "审核通过";
            s.store_name = stores[i][0];
            s.address_name = stores[i][1];
            s.type = Integer.parseInt(stores[i][2]);
            s.adcode = adcode;
            s.phone = "0731-8" + digits(7);
            s.desc = s.store_name + "，欢迎光临";
            s.latitude = lat + 0.004 * (i + 1);
            s.longitude = lng - 0.003 * (i + 1);
            BosServer.putAsset(this, "stores/" + s.id + ".png", Images.png(120, 120, colors[i + 3], i + 1));
            s.head_img = asset("stores/" + s.id + ".png");
            s.background_img = s.head_img;
            s.album.add(s.head_img);
            s.free_fare = m("free_type", i == 0 ? 1 : 2, "is_open", 1, "until_at", now() + 86400 * 30L,
                    "rebate", listOf(m("suffice_cash", "3000", "discount_percent", "10")),
                    "recoup", m("full_recoup", i == 0 ? "1" : "0", "suffice_cash", "5000"));
            merchants.put(s.id, s);
        }
        // Another merchant's paid red-packet advert running at its (the first) store, as a live backend has.
        Merchant shop = null;
        for (Merchant mc : merchants.values()) {
            shop = shop == null || mc.id < shop.id ? mc : shop;
        }
        Ad ad = new Ad();
        ad.id = ids.incrementAndGet();
        ad.merchantId = shop.id;
        ad.status = 1;
        ad.status_str = "投放中";
        ad.send_type = 2;
        ad.grant_num = 20;
        ad.grant_per = 200;
        ad.grant_total = 4000;
        ad.const_range = 3000;
        ad.ads_slogan = shop.store_name + "请你喝茶";
        BosServer.putAsset(this, "ads/red.png", Images.png(360, 150, 0xD0021B, 5));
        ad.trick_img = asset("ads/red.png");
        ad.address_alias = shop.store_name;
        ad.address_name = shop.address_name;
        ad.latitude = shop.latitude;
        ad.longitude = shop.longitude;
        ad.grant_in = 7; // days
        ad.grant_time_on = now();
        ad.grant_time_off = ad.grant_time_on + ad.grant_in * 86400;
        ads.put(ad.id, ad);
        BosServer.putAsset(this, "ads/start.png", Images.png(360, 640, 0x4A90E2, 8));
        BosServer.putAsset(this, "banners/home.png", Images.png(360, 150, 0xF5A623, 9));
        BosServer.putAsset(this, "icons/icon.png", Images.png(48, 48, 0x9B9B9B, 0));
    }

    @SafeVarargs
    static <T> List<T> listOf(T... items) {
        List<T> list = new ArrayList<>();
        for (T t : items) {
            list.add(t);
        }
        return list;
    }
}
