/*
 * Stand-in for the app's backend: the passenger's money. Wallet page, records and summary (81-83),
 * coupons (85), cashing out gold and red-packet money (86-89), wallet activities (116), red
 * packets on the map (56, 64, 65, 105), daily sign-in (100, 101), travel cards (550, 551), Super
 * VIP (568, 569) and the Alipay/WeChat payment requests (36, 38, 39, 66). A payment request is
 * answered with its order string and kept as pending with what paying it does, which Alipay's
 * notification to the order's notify URL applies once (WeChat can't pay here). A red packet
 * grabbed on the map reaches the wallet once a friend has helped to activate it from its shared
 * link (105).
 */
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.ApiError;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.Ad;
import standin.server.Store.User;

import static standin.server.StandInServer.m;
import static standin.server.Store.listOf;

final class WalletApi {
    /** Record kinds, as wallet/details?status= names them: 1 balance, 2 red packets, 3 gold. */
    static final int BALANCE = 1, RED = 2, GOLD = 3;
    private static final int[][] CASH_OUT = {{1, 100, 100}, {2, 500, 500}, {3, 1000, 1000}};
    /** Walking-stamp packages (travel cards): cents paid, stamps credited to the store. */
    private static final int[][] STAMPS = {{5000, 5500}, {10000, 11500}, {20000, 24000}};

    private final StandInServer s;
    private final Store st;

    WalletApi(StandInServer s) {
        this.s = s;
        this.st = s.store;
    }

    void register() {
        s.on("/v1/passenger/wallet/page", true, r -> {
            User u = r.user();
            return m("amounts", m("balance", m("number", u.balance, "desc", "余额(元)"),
                    "gold", m("number", u.gold, "desc", "金币(个)", "promote", "约" + String.format("%.2f", u.gold / 100.0) + "元"),
                    "red_pack", m("number", u.redPack, "desc", "红包(元)", "promote", u.redPack >= 100 ? "可提现" : "满1元可提现")),
                    "options", listOf(m("type", 1, "name", "钱包明细", "desc", u.walletLog.size() + "条记录"),
                            m("type", 3, "name", "优惠券", "desc", usable(u, 1) + "张可用"),
                            m("type", 4, "name", "活动券", "desc", usable(u, 2) + "张可用"),
                            m("type", 6, "name", "发票", "desc", "行程开票")));
        });
        s.on("/v1/passenger/wallet/details", true, r -> {
            User u = r.user();
            int kind = r.integer("status", BALANCE), page = Math.max(1, r.integer("page", 1));
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> e : u.walletLog) {
                if (e.get("status").equals(kind)) {
                    all.add(0, e);
                }
            }
            int from = Math.min(all.size(), (page - 1) * 20), to = Math.min(all.size(), page * 20);
            return m("curr_page", page, "has_next", to < all.size() ? 1 : 0, "list", all.subList(from, to));
        });
        s.on("/v1/passenger/wallet/summary", true, r -> {
            User u = r.user();
            int in = 0, out = 0;
            for (Map<String, Object> e : u.walletLog) {
                if (e.get("status").equals(BALANCE)) {
                    int a = (Integer) e.get("amount");
                    if (e.get("change_type").equals(2)) {
                        in += a;
                    } else {
                        out += a;
                    }
                }
            }
            return m("balance", m("amount", u.balance, "summary", String.format("累计收入%.2f元，支出%.2f元", in / 100.0, out / 100.0)));
        });
        s.on("/java/voucher/list/", true, r -> {
            User u = r.user();
            // The app asks for 0 (ride coupons, kept as type 1) or 1 (store vouchers, type 2).
            int type = parse(r.tail, 0) + 1, page = Math.max(1, r.integer("pageNo", 1));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> v : u.vouchers) {
                if (v.get("type").equals(type)) {
                    list.add(v);
                }
            }
            int from = Math.min(list.size(), (page - 1) * 20), to = Math.min(list.size(), page * 20);
            return m("pageNo", page, "vouchers", list.subList(from, to));
        });
        s.on("/v1/passenger/wallet/withdraw_gold/page", true, r -> cashOutPage(r.user(), GOLD));
        s.on("/v1/passenger/wallet/withdraw_redpack/page", true, r -> cashOutPage(r.user(), RED));
        s.on("/v1/passenger/wallet/withdraw_gold", true, r -> cashOut(r, GOLD));
        s.on("/v1/passenger/wallet/withdraw_redpack", true, r -> cashOut(r, RED));
        s.on("/v1/passenger/wallet/activitys", false, r -> {
            List<Object> acts = new ArrayList<>();
            for (Ad ad : st.ads.values()) {
                if (ad.status == 1 && ad.trick_img != null) {
                    acts.add(m("activity_img", ad.trick_img, "activity_url", st.asset("pages/red_packet.html")));
                }
            }
            return m("activity", acts);
        });
        s.on("/v1/passenger/red/list", false, r -> {
            User u = r.userOrNull();
            double lat = r.num("latitude", 0), lng = r.num("longitude", 0);
            List<Object> list = new ArrayList<>();
            for (Ad ad : st.ads.values()) {
                if (ad.status == 1 && Store.distance(lat, lng, ad.latitude, ad.longitude) <= Math.max(ad.const_range, 3000)) {
                    list.add(m("id", ad.id, "send_type", ad.send_type, "grant_per", ad.grant_per,
                            "receive", u != null && received(ad, u) != null ? 1 : 0,
                            "address_point", m("latitude", ad.latitude, "longitude", ad.longitude)));
                }
            }
            return m("list", list);
        });
        s.on("/v1/passenger/red/receive", true, r -> {
            User u = r.user();
            Ad ad = ad(r.integer("red_id", 0));
            if (received(ad, u) == null) {
                if (ad.receive_num >= ad.grant_num) {
                    throw new ApiError(400, "红包已领完");
                }
                if (Store.distance(r.num("latitude", 0), r.num("longitude", 0), ad.latitude, ad.longitude) > Math.max(ad.const_range, 3000)) {
                    throw new ApiError(400, "不在红包领取范围内");
                }
                int left = ad.grant_total - ad.receive_total, n = ad.grant_num - ad.receive_num;
                int money = ad.send_type == 2 || n == 1 ? Math.min(left, ad.grant_per > 0 ? ad.grant_per : left / n)
                        : 1 + Store.RANDOM.nextInt(Math.max(1, 2 * left / n - 1));
                ad.receive_num++;
                ad.receive_total += money;
                int rid = st.ids.incrementAndGet();
                ad.received.add(m("uid", u.id, "rid", rid, "state", 0, "user_name", u.nickname.isEmpty() ? u.phone.substring(0, 3) + "****" : u.nickname,
                        "head_img", u.head_img, "amount", money, "receive_time", (int) Store.now(), "is_max", 0));
                // Waits, not yet in the wallet, until a friend helps to activate it (105).
                Map<String, Object> e = log(u, RED, money, "领取红包");
                e.put("rid", rid);
                e.put("is_freeze", 1);
                e.put("tags", "去激活");
                e.put("share_content", m("activation_url", activation(rid), "ads_slogan", ad.ads_slogan,
                        "redpack_ads", ad.address_name, "trick_img", ad.trick_img));
            }
            return redInfo(ad, u);
        });
        s.on("/v1/passenger/red/get", true, r -> redInfo(ad(r.integer("red_id", 0)), r.user()));
        s.on("/java/redenvelopeApi/confirmRedPackets", true, r -> {
            // A friend helps to activate a received red packet: its money goes into the owner's wallet.
            User u = r.user();
            int rid = r.integer("redId", 0);
            for (Ad ad : st.ads.values()) {
                for (Map<String, Object> e : ad.received) {
                    if (e.get("rid").equals(rid)) {
                        User owner = st.users.get((Integer) e.get("uid"));
                        if (owner == u) {
                            throw new ApiError(400, "不能为自己助力");
                        }
                        if (e.get("state").equals(1)) {
                            throw new ApiError(400, "助力已用完");
                        }
                        e.put("state", 1);
                        owner.redPack += (Integer) e.get("amount");
                        for (Map<String, Object> w : owner.walletLog) {
                            if (Integer.valueOf(rid).equals(w.get("rid"))) {
                                w.put("is_freeze", 0);
                                w.put("tags", "");
                            }
                        }
                        return m("redId", rid);
                    }
                }
            }
            throw new ApiError(404, "红包不存在");
        });
        s.on("/java/redenvelopeApi/getSignStatus", true, r -> sign(r.user(), false));
        s.on("/java/redenvelopeApi/sign", true, r -> new Reply(200, "签到成功", sign(r.user(), true)));
        s.on("/v1/passenger/member/travel", true, r -> {
            List<Object> charges = new ArrayList<>();
            for (int[] c : STAMPS) {
                charges.add(m("recharge", c[0], "travel", c[1], "default", c == STAMPS[0] ? 1 : 0, "selected", c == STAMPS[0]));
            }
            return m("balance", MerchantApi.mine(r).stamps, "charges", charges);
        });
        s.on("/v1/passenger/member/travel_pay", true, r -> {
            Store.Merchant mc = MerchantApi.mine(r);
            int money = r.integer("money", 0), stamps = money;
            for (int[] c : STAMPS) {
                stamps = c[0] == money ? c[1] : stamps;
            }
            int credit = stamps;
            return payInfo(st, r.user(), "出行卡充值", money, () -> mc.stamps += credit);
        });
        s.on("/v1/passenger/svip/page/index", true, r -> {
            User u = r.user();
            return m("pages", m("has_svip", u.svip, "svip_end_time", u.svipEnd, "privilege_num", 3, "svip_banner", st.asset("banners/home.png"),
                    "svip_content", "专属客服、免费取消、积分加倍", "svip_depict", "开通超级会员，尊享出行特权"),
                    // units as the price sheet (SvipPriceAdapter) reads them: 1 years, 2 months
                    "prices", listOf(m("id", 1, "number", 1, "unit", 2, "price", 1500, "is_default", 1, "selected", true),
                            m("id", 2, "number", 3, "unit", 2, "price", 4000, "is_default", 0, "selected", false),
                            m("id", 3, "number", 1, "unit", 1, "price", 12800, "is_default", 0, "selected", false)),
                    "pay_list", payMenu(u).subList(1, 3)); // bought online (Alipay, WeChat) only
        });
        s.on("/v1/passenger/svip/pay", true, r -> {
            int id = r.integer("price_id", 0);
            if (id < 1 || id > 3) {
                throw new ApiError(400, "请选择会员套餐");
            }
            User u = r.user();
            return payInfo(st, u, "超级会员", new int[]{1500, 4000, 12800}[id - 1], () -> {
                u.svip = 1; // a member for 1 month, 3 months or a year more
                u.svipEnd = Math.max(u.svipEnd, Store.now()) + new int[]{30, 90, 365}[id - 1] * 86400L;
            });
        });
        for (String path : new String[]{"/v1/payment/alipay/order_pay", "/v1/payment/wechatpay/order_pay",
                "/v1/payment/alipay/free_charge", "/v1/payment/wechatpay/free_charge"}) {
            s.on(path, true, r -> {
                User u = r.user();
                Store.Order o = st.orders.get(r.lng("order_id", 0));
                if (o != null && o.passenger_id == u.id && o.payState == 1) {
                    throw new ApiError(400, "订单已支付");
                }
                int voucher = r.integer("voucher_id", 0);
                // an order's fare is what is left of it with the coupon, whatever amount is sent
                int cents = o != null && o.passenger_id == u.id && path.endsWith("order_pay")
                        ? Math.max(0, o.factPrice - voucherValue(u, voucher)) : (int) Math.round(r.num("amount", 0) * 100);
                return payInfo(st, u, r.str("subject", "订单支付"), cents, () -> {
                    if (path.endsWith("free_charge")) { // a top-up that makes the ride free
                        u.balance += cents;
                        log(u, BALANCE, cents, "充值免单");
                    }
                    for (Map<String, Object> v : u.vouchers) {
                        if (v.get("id").equals(voucher)) {
                            v.put("state", 1);
                        }
                    }
                    if (o != null && o.passenger_id == u.id) {
                        o.paid = path.endsWith("order_pay") ? cents : 0; // a top-up stays in the balance
                        o.payState = 1;
                        o.state = OrderApi.DONE;
                        o.endTime = Store.now();
                    }
                });
            });
        }
        s.on("/v1/payment/alipay/notify", false, r -> {
            // Alipay's asynchronous notification of a trade: a success applies what paying does, once.
            Runnable paid = "TRADE_SUCCESS".equals(r.str("trade_status"))
                    ? st.payments.remove(r.need("out_trade_no") + "/" + r.need("total_amount")) : null;
            if (paid != null) {
                paid.run();
            }
            return "success";
        });
    }

    private Map<String, Object> cashOutPage(User u, int kind) {
        List<Object> amounts = new ArrayList<>();
        for (int[] a : CASH_OUT) {
            amounts.add(m("id", a[0], "amount", a[1], "gold", a[2], "is_default", a[0] == 1 ? 1 : 0, "is_fast", a[0] == 1 ? 1 : 0,
                    "remark", kind == GOLD ? a[2] + "金币" : ""));
        }
        return m("gold", u.gold, "exchange", u.gold, "red_pack", u.redPack, "has_withdraw", hasCashedOutToday(u, kind) ? 0 : 1,
                "accounts", m("account_ali", digitsOnly(u.payBind.get("account_ali")), "account_wechat", u.payBind.get("account_wechat"),
                        "nickname_ali", u.payBind.get("nickname_ali"), "nickname_wechat", u.payBind.get("nickname_wechat")),
                "amouunts", amounts, "remark", m("text", "每天可提现1次，{0}个工作日内到账", "args", listOf("1-3")));
    }

    /** Cashing out: needs a bound account of that kind; the money leaves the wallet and waits for review. */
    private Object cashOut(Req r, int kind) throws ApiError {
        User u = r.user();
        int id = r.integer("amount_id", 0), payType = r.integer("pay_type", 1);
        if (id < 1 || id > CASH_OUT.length) {
            throw new ApiError(400, "请选择提现金额");
        }
        if ("".equals(u.payBind.get(payType == 1 ? "account_wechat" : "account_ali"))) {
            throw new ApiError(400, payType == 1 ? "请先绑定微信" : "请先绑定支付宝");
        }
        if (hasCashedOutToday(u, kind)) {
            throw new ApiError(400, "今天已经提现过了");
        }
        int amount = CASH_OUT[id - 1][1];
        if (kind == GOLD ? u.gold < CASH_OUT[id - 1][2] : u.redPack < amount) {
            throw new ApiError(400, kind == GOLD ? "金币不足" : "红包余额不足");
        }
        if (kind == GOLD) {
            u.gold -= CASH_OUT[id - 1][2];
        } else {
            u.redPack -= amount;
        }
        Map<String, Object> e = log(u, kind, kind == GOLD ? CASH_OUT[id - 1][2] : amount, "提现到" + (payType == 1 ? "微信" : "支付宝"));
        e.put("change_type", 1);
        e.put("is_freeze", 2);
        e.put("tags", "审核中");
        return new Reply(200, "提现申请已提交", m("gold", u.gold, "exchange", u.gold, "red_pack", u.redPack));
    }

    private static boolean hasCashedOutToday(User u, int kind) {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        for (Map<String, Object> e : u.walletLog) {
            if (e.get("status").equals(kind) && e.get("change_type").equals(1)
                    && today.equals(new SimpleDateFormat("yyyyMMdd").format(new Date(((Integer) e.get("insert_time")) * 1000L)))) {
                return true;
            }
        }
        return false;
    }

    /** Daily sign-in: gold grows with the run of days in a row. */
    private Map<String, Object> sign(User u, boolean now) throws ApiError {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        String today = day.format(new Date()), yesterday = day.format(new Date(System.currentTimeMillis() - 86400000L));
        if (now) {
            if (today.equals(u.lastSign)) {
                throw new ApiError(400, "今天已经签到过了");
            }
            u.signCombo = yesterday.equals(u.lastSign) ? u.signCombo + 1 : 1;
            u.lastSign = today;
            int gold = 10 * Math.min(u.signCombo, 7);
            u.gold += gold;
            log(u, GOLD, gold, "签到奖励");
        }
        int combo = today.equals(u.lastSign) || yesterday.equals(u.lastSign) ? u.signCombo : 0;
        return m("status", today.equals(u.lastSign) ? "1" : "0", "signCombo", combo,
                "signTimeRules", "每天签到得金币，连续签到奖励递增，最多70金币/天", "withdrawRule", "满100金币可提现",
                "signAddContent", m("addImgUrl", st.asset("banners/home.png"), "httpUrl", st.asset("pages/sign_rule.html")));
    }

    /** The link that a receiver shares so that a friend helps to activate the red packet. */
    private String activation(int rid) {
        return st.asset("pages/red_packet.html") + "?redId=" + rid;
    }

    private Ad ad(int id) throws ApiError {
        Ad ad = st.ads.get(id);
        if (ad == null || ad.status == 0) {
            throw new ApiError(404, "红包不存在");
        }
        return ad;
    }

    private static Map<String, Object> received(Ad ad, User u) {
        for (Map<String, Object> e : ad.received) {
            if (e.get("uid").equals(u.id)) {
                return e;
            }
        }
        return null;
    }

    /**
     * RedEnvelopesInfoResponseBean.DataBean: the red packet, what this user got, who else got it, and
     * the user's own store application (reviewer_state 0 none, 2 in review, 3 refused, 1 approved).
     */
    private Map<String, Object> redInfo(Ad ad, User u) {
        Store.Merchant shop = st.merchants.get(ad.merchantId);
        Map<String, Object> mine = received(ad, u);
        int max = 0;
        for (Map<String, Object> e : ad.received) {
            max = Math.max(max, (Integer) e.get("amount"));
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> e : ad.received) {
            Map<String, Object> row = m();
            row.putAll(e);
            row.remove("uid");
            row.remove("rid");
            row.remove("state");
            row.put("is_max", e.get("amount").equals(max) ? 1 : 0);
            list.add(row);
        }
        return m("redinfo", m("id", ad.id, "send_type", ad.send_type, "grant_num", ad.grant_num, "grant_per", ad.grant_per,
                        "receive_num", ad.receive_num, "max_total", ad.grant_total, "ads_slogan", ad.ads_slogan, "trick_img", ad.trick_img,
                        "redpack_ads", ad.address_name, "ico_str", "红包", "has_virtual", shop != null && shop.ownerUid == 0 ? 1 : 0, "store_name", shop == null ? "" : shop.store_name,
                        "store_phone", shop == null ? "" : shop.phone, "head_img", shop == null ? "" : shop.head_img,
                        "address_point", m("latitude", ad.latitude, "longitude", ad.longitude)),
                "receive", m("money", mine == null ? 0 : mine.get("amount"), "status", mine == null ? 0 : mine.get("state"),
                        "activation_url", mine == null ? null : activation((Integer) mine.get("rid"))),
                "red_receive_list", list, "is_real_name", u.isRealName == 1 ? 1 : 0, "is_store", u.merchant != null && u.merchant.status == 1 ? 1 : 0,
                "reviewer_state", u.merchant == null ? 0 : u.merchant.status);
    }

    /** A wallet record (WalletDetailsResponseBean.DataBean.ListBean); change_type 2 is money in, 1 money out. */
    static Map<String, Object> log(User u, int kind, int amount, String text) {
        Map<String, Object> e = m("status", kind, "change_type", amount >= 0 ? 2 : 1, "amount", Math.abs(amount),
                "change_event_text", text, "insert_time", (int) Store.now(), "is_freeze", 0, "tags", "", "tips", "",
                "fail_msg", "", "payment", "");
        u.walletLog.add(e);
        return e;
    }

    /** How an order or a purchase can be paid: 4 balance, 2 Alipay, 1 WeChat (PayMenuBean). */
    static List<Object> payMenu(User u) {
        return listOf(m("pay_id", 4, "pay_type", 4, "pay_name", "余额支付", "balance", u.balance, "selected", u.balance > 0),
                m("pay_id", 2, "pay_type", 2, "pay_name", "支付宝", "balance", 0, "selected", u.balance <= 0),
                m("pay_id", 1, "pay_type", 1, "pay_name", "微信支付", "balance", 0, "selected", false));
    }

    /** The user's usable ride coupons for a fare (VouchersBean), each with what is left to pay with it; the best one is the default. */
    static List<Object> vouchersFor(User u, int price) {
        List<Object> list = new ArrayList<>();
        int best = -1, bestVal = 0;
        for (Map<String, Object> v : u.vouchers) {
            if (v.get("type").equals(1) && v.get("state").equals(0) && (Integer) v.get("beyond") <= price) {
                if ((Integer) v.get("val") > bestVal) {
                    bestVal = (Integer) v.get("val");
                    best = (Integer) v.get("id");
                }
                list.add(m("id", v.get("id"), "vou_name", v.get("vouName"), "describes", v.get("reduceRule"),
                        "fact_price", Math.max(0, price - (Integer) v.get("val"))));
            }
        }
        for (Object o : list) {
            @SuppressWarnings("unchecked")
            Map<String, Object> v = (Map<String, Object>) o;
            v.put("default", v.get("id").equals(best) ? 1 : 0);
        }
        return list;
    }

    /** Marks a coupon used and returns its value in cents (0 for none). */
    static int useVoucher(User u, int id) throws ApiError {
        int value = voucherValue(u, id);
        for (Map<String, Object> v : u.vouchers) {
            if (v.get("id").equals(id)) {
                v.put("state", 1);
            }
        }
        return value;
    }

    /** The value in cents of the user's unused coupon with that id (0 for none). */
    static int voucherValue(User u, int id) throws ApiError {
        if (id == 0) {
            return 0;
        }
        for (Map<String, Object> v : u.vouchers) {
            if (v.get("id").equals(id)) {
                if (!v.get("state").equals(0)) {
                    throw new ApiError(400, "优惠券不可用");
                }
                return (Integer) v.get("val");
            }
        }
        throw new ApiError(400, "优惠券不存在");
    }

    /** A welcome coupon for a new passenger. */
    static void welcome(Store st, User u) {
        u.vouchers.add(m("id", st.ids.incrementAndGet(), "type", 1, "vouName", "新人乘车券", "val", 500, "beyond", 1000, "state", 0,
                "reduceRule", "满10元减5元", "expireTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L)),
                "orderType", "1", "orderTypeStr", "出租车", "issuerId", 0, "issuerAvatar", ""));
    }

    private static int usable(User u, int type) {
        int n = 0;
        for (Map<String, Object> v : u.vouchers) {
            n += v.get("type").equals(type) && v.get("state").equals(0) ? 1 : 0;
        }
        return n;
    }

    /**
     * The Alipay order string and WeChat pay request for a payment (WalkingRechargPayInfoBean,
     * WXSignatureBean): kept as pending, by trade number and amount, with what paying does, until
     * Alipay's notification to the order's notify_url (above) reports the trade paid.
     */
    static Map<String, Object> payInfo(Store st, User u, String subject, int cents, Runnable paid) throws ApiError {
        if (cents <= 0) {
            throw new ApiError(400, "支付金额有误");
        }
        String tradeNo = "P" + System.currentTimeMillis() + u.id;
        long ts = Store.now();
        String amount = String.format("%.2f", cents / 100.0);
        // The sign is 16 random hex characters, unlike an order string signed for Alipay, which
        // carries an RSA2 signature computed over the other parameters; app_id is a fixed value
        // here.
        String order = "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + ts
                + "&notify_url=https://api.rides.example:" + st.server.port + "/v1/payment/alipay/notify"
                + "&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + amount
                + "\",\"subject\":\"" + subject + "\"}&sign_type=RSA2&sign=" + Store.hex(16);
        st.payments.put(tradeNo + "/" + amount, paid);
        // The WeChat fields differ from a real WeChat Pay app request. prepayid is this server's
        // own trade number rather than an id issued by WeChat's unified order, and appid and
        // partnerid are fixed. sign is the uppercase MD5 of the Alipay order string, not a
        // signature over the sorted WeChat parameters with a merchant key.
        return m("url", order, "appid", "standin", "partnerid", "standin", "prepayid", tradeNo, "package", "Sign=WXPay",
                "noncestr", Store.hex(8), "timestamp", (int) ts, "sign", BosServer.md5(order.getBytes()).toUpperCase());
    }

    private static int parse(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static long digitsOnly(Object account) {
        String d = String.valueOf(account).replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Long.parseLong(d.length() > 18 ? d.substring(0, 18) : d);
    }
}
