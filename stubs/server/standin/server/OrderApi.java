/*
 * Stand-in for the app's backend: rides. Car types and options (19, 40), fare estimate (22),
 * placing an order (21, 99), its detail, progress, list and trip record (25, 34, 53, 54, 97, 68,
 * 69, 120), changes while it runs (41, 49, 52), cancelling (23, 24), paying (35, 37), the driver's
 * number, position and chat card (48, 102, 592), comments (67), the passenger's own positions
 * (50) and the rebate QR of a store order (564). Drivers are not simulated: an order stays
 * "calling" until driver-side pushes on the broker move it on (see DriverEvents).
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer.ApiError;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;
import standin.server.Store.Order;
import standin.server.Store.Take;
import standin.server.Store.User;

import static standin.server.StandInServer.m;
import static standin.server.Store.listOf;

final class OrderApi {
    /** Order states, as the app's screens and ResponeDispatcher read them. */
    static final int CANCELLED = 0, CALLING = 2, ACCEPTED = 4, ARRIVED = 5, ON_BOARD = 6, FARE_SET = 7, DONE = 8;
    private static final String[] STATE_TEXT = {"已取消", "待支付", "呼叫中", "", "司机已接单", "司机已到达", "行程中", "待支付", "已完成"};

    private final StandInServer s;
    private final Store st;

    OrderApi(StandInServer s) {
        this.s = s;
        this.st = s.store;
    }

    void register() {
        s.on("/v1/resource/travel/calling/", false, r -> m("tips", listOf(0, 200, 500, 1000, 2000),
                "notes", listOf("有行李", "带宠物", "需要儿童座椅", "请勿吸烟", "请尽快到达"),
                "carpool", listOf(1, 2, 3, 4), "carpool_set", listOf(m("on", 1, "off", 4)),
                "navigation", m("strategy", 0, "avoid_charges", 0, "evade_congestion", 1, "no_high_speed", 0, "priority_high_speed", 0)));
        s.on("/v1/passenger/order/expect", false, r -> {
            int service = r.integer("service_type", 1);
            double km = distance(r) / 1000.0, min = duration(r) / 60.0;
            List<Object> result = new ArrayList<>();
            for (Take t : st.takes) {
                if (t.service == service) {
                    result.add(m("car_type", t.id, "car_type_image_url", st.asset("cars/" + t.id + ".png"),
                            "estimate_price", price(t, km, min), "rule_url", st.asset("pages/price_rule.html"), "selected", result.isEmpty()));
                }
            }
            if (result.isEmpty()) {
                throw new ApiError(400, "该城市暂未开通此服务");
            }
            Store.Merchant store = st.merchants.get(r.integer("store_id", 0));
            boolean free = store != null && ((Number) store.free_fare.get("is_open")).intValue() == 1;
            return m("free_type", free ? 1 : 0, "reserve", r.str("reserve", "0"), "result", result);
        });
        s.on("/v1/passenger/order/start", true, r -> place(r, r.integer("service_type", 1)));
        s.on("/v1/passenger/order/call_cat", true, r -> place(r, 1));
        s.on("/v1/passenger/order/cancelform", true, r -> {
            Order o = latestActive(r.user());
            boolean fee = o != null && o.state >= ACCEPTED;
            return m("warning", fee ? "司机已接单，现在取消可能需要承担司机的空驶费用" : "司机接单前取消不收取任何费用",
                    "reasons", listOf(m("type", 1, "text", "我的原因", "phrases", listOf("行程有变", "叫错车了", "等待时间太长")),
                            m("type", 2, "text", "司机原因", "phrases", listOf("司机迟到", "联系不上司机", "司机要求取消")),
                            m("type", 3, "text", "其他原因", "phrases", listOf("上车点不对", "车辆与信息不符"))));
        });
        s.on("/v1/passenger/order/cancel", true, r -> {
            Order o = own(r, "order_id");
            if (o.state == CANCELLED) {
                throw new ApiError(400, "订单已取消");
            }
            if (o.state >= ON_BOARD) {
                throw new ApiError(400, "行程已开始，无法取消订单");
            }
            o.state = CANCELLED;
            o.cancelTime = (int) Store.now();
            o.cancelReason = r.str("cancel_reason", new String[]{"乘客取消", "我的原因", "司机原因", "其他原因"}[Math.max(0, Math.min(3, r.integer("cancel_type", 0)))]);
            return new Reply(200, "订单已取消", o);
        });
        s.on("/v1/passenger/order/detail", true, r -> detail(r.user(), own(r, "order_id")));
        s.on("/v1/passenger/order/billing", true, r -> billing(r.user(), own(r, "order_id")));
        s.on("/v2/passenger/order/revision", true, r -> {
            Order o = own(r, "order_id");
            if (o.state != CALLING) {
                throw new ApiError(400, "司机已接单，不能再修改");
            }
            switch (r.integer("type", 0)) {
                case 1:
                    o.gratuity = r.integer("tip", 0);
                    break;
                case 2:
                    o.passenger_note = r.str("remark", "");
                    break;
                case 3:
                    o.num = Math.max(1, r.integer("passenger_count", 1));
                    break;
                default:
                    throw new ApiError(400, "修改类型有误");
            }
            return o;
        });
        s.on("/v1/passenger/order/set_destination", true, r -> {
            Order o = own(r, "order_id");
            if (o.state < ACCEPTED || o.state > ON_BOARD) {
                throw new ApiError(400, "当前订单状态不能修改目的地");
            }
            o.destination = r.need("end_name");
            o.endAddr = r.str("end_addr", o.destination);
            o.dest_latitude = r.num("end_lat", 0);
            o.dest_longitude = r.num("end_lon", 0);
            o.distance = Store.distance(o.dep_latitude, o.dep_longitude, o.dest_latitude, o.dest_longitude) * 13 / 10;
            return new Reply(200, "目的地已修改", o);
        });
        s.on("/v1/passenger/order/set_route", true, r -> {
            Order o = own(r, "order_id");
            if (o.state < ACCEPTED || o.state > ON_BOARD) {
                throw new ApiError(400, "当前订单状态不能选择路线");
            }
            o.navigation.put("strategy", r.integer("strategy", 0));
            return new Reply(200, "路线已发送给司机", o);
        });
        s.on("/v1/passenger/order/call", true, r -> {
            Order o = own(r, "order_id");
            if (o.driver == null || o.state == CANCELLED) {
                throw new ApiError(400, "暂时无法联系司机");
            }
            // A privacy number standing between passenger and driver, fixed per order.
            return m("phone", "170" + String.format("%08d", o.id % 100000000));
        });
        s.on("/v1/passenger/order/list", true, r -> {
            User u = r.user();
            Calendar month = month(r.str("date"));
            Calendar joined = Calendar.getInstance();
            joined.setTimeInMillis(u.created * 1000);
            if (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH) < joined.get(Calendar.YEAR) * 12 + joined.get(Calendar.MONTH)) {
                throw new ApiError(404, "没有更早的订单了");
            }
            List<Object> list = new ArrayList<>();
            for (Order o : st.ordersOf(u)) {
                Calendar t = Calendar.getInstance();
                t.setTimeInMillis(o.order_time * 1000);
                if ((o.state == CANCELLED || o.state == DONE) && t.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                        && t.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                    list.add(listItem(o));
                }
            }
            return m("list", list);
        });
        s.on("/v1/passenger/order/undone_list", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Order o : st.ordersOf(r.user())) {
                if (o.state >= CALLING && o.state < DONE) {
                    list.add(listItem(o));
                }
            }
            return m("list", list);
        });
        s.on("/java/system/passenger/main/order", true, r -> {
            List<Object> list = new ArrayList<>();
            for (Order o : st.ordersOf(r.user())) {
                if (o.state >= CALLING && o.state < DONE) {
                    list.add(m("orderId", o.id, "destination", o.destination, "distance", o.distance, "duration", o.duration,
                            "orderTime", (int) o.order_time, "stateStr", STATE_TEXT[o.state], "takeName", o.takeName));
                }
            }
            return m("order", list);
        });
        s.on("/v1/passenger/member/detail", true, r -> {
            Order o = own(r, "order_id");
            Map<String, Object> d = o.driver == null ? m() : o.driver;
            return m("order", m("id", o.id, "state", o.state, "dep_name", o.dep_name, "destination", o.destination),
                    "cancel", m("cancel_time", o.cancelTime, "cancel_reason", o.cancelReason),
                    "driver", o.driver == null ? null : m("real_name", d.get("real_name"), "score", d.get("score"),
                            "order_num", d.get("order_num"), "vehicle_no", d.get("vehicle_no"), "brand", d.get("brand")),
                    "match", m("fact_price", o.factPrice), "common", m("state", o.commentState, "contens", o.comment),
                    "customer", m("content", listOf("行程有疑问？", "费用有疑问？"), "list", listOf("客服热线 400-000-0000")),
                    "contact", o.driver != null && o.state != CANCELLED && Store.now() - o.endTime < 72 * 3600 ? 1 : 0);
        });
        s.on("/v1/passenger/order/comment", true, r -> {
            if (r.method.equals("GET")) {
                return m("praises", listOf("车内整洁", "准时到达", "服务热情", "驾驶平稳"),
                        "inquires", listOf("绕路", "迟到", "态度差", "车内有异味"));
            }
            Order o = own(r, "order_id");
            if (o.state != DONE) {
                throw new ApiError(400, "行程结束后才能评价");
            }
            if (o.commentState != 0) {
                throw new ApiError(400, "该订单已评价");
            }
            o.commentState = r.integer("state", 1);
            o.comment = new ArrayList<>();
            for (String c : r.str("content", "").split(",")) {
                if (!c.trim().isEmpty()) {
                    o.comment.add(c.trim());
                }
            }
            return new Reply(200, "评价成功", m("state", o.commentState, "contens", o.comment));
        });
        s.on("/java/maps/savePosition", true, r -> {
            User u = r.user();
            List<Long> ids = new ArrayList<>();
            JsonElement list = r.data.get("listDriverPosition");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    u.positions.add(m("latitude", p.get("latitude").getAsDouble(), "longitude", p.get("longitude").getAsDouble(),
                            "position_time", p.has("position_time") ? p.get("position_time").getAsLong() : Store.now()));
                    ids.add(p.get("id").getAsLong());
                }
            }
            return m("successIds", ids);
        });
        s.on("/java/maps/order/positions", true, r -> {
            User u = r.user();
            Order o = own(r, "orderId");
            List<String> points = new ArrayList<>();
            long end = o.endTime > 0 ? o.endTime : Long.MAX_VALUE;
            for (Map<String, Object> p : u.positions) {
                long t = ((Number) p.get("position_time")).longValue();
                t = t > 100000000000L ? t / 1000 : t;
                if (t >= o.order_time && t <= end) {
                    points.add(p.get("longitude") + "," + p.get("latitude"));
                }
            }
            return m("points", points);
        });
        s.on("/java/maps/queryOrderNewestPosition", true, r -> {
            Order o = own(r, "orderId");
            Map<String, Object> d = o.driver == null ? null : st.drivers.get(o.driver_id);
            return m("newestPosition", d == null ? null : position(d));
        });
        s.on("/v1/passenger/drivers", false, r -> {
            double lat = r.num("latitude", 0), lng = r.num("longitude", 0);
            List<Object> near = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> d : st.drivers.entrySet()) {
                Map<String, Object> p = position(d.getValue());
                int away = p == null ? Integer.MAX_VALUE : Store.distance(lat, lng, (Double) p.get("latitude"), (Double) p.get("longitude"));
                if (away < 5000 && String.valueOf(d.getValue().get("service_type")).equals(r.str("service_id", "1"))) {
                    near.add(m("driver_id", d.getKey(), "location", d.getValue().get("location"),
                            "position_time", d.getValue().get("position_time"), "duration", Math.max(1, away / 400) + "分钟"));
                }
            }
            return m("service_id", r.str("service_id", "1"), "drivers", near,
                    "raw", m("latitude", r.str("latitude", "0"), "longitude", r.str("longitude", "0")));
        });
        s.on("/v1/passenger/order/fee_details", true, r -> {
            Order o = own(r, "order_id");
            int price = o.factPrice > 0 ? o.factPrice : o.estimate;
            int tip = o.gratuity, fare = Math.max(0, price - tip);
            return m("order", m("car_name", o.takeName), "match", m("fact_price", price,
                    "payment", o.payState == 1 ? "已支付" : "待支付"),
                    "descs", listOf(m("tip", "里程费(" + o.distance / 1000.0 + "公里)", "right", "", "amount", fare, "state", 0),
                            m("tip", "感谢费", "right", "", "amount", tip, "state", 0)));
        });
        s.on("/v1/payment/amountpay/pay", true, r -> {
            User u = r.user();
            Order o = own(r, "order_id");
            if (o.state != FARE_SET || o.payState == 1) {
                throw new ApiError(400, o.payState == 1 ? "订单已支付" : "司机还未确认费用");
            }
            int price = Math.max(0, o.factPrice - WalletApi.useVoucher(u, r.integer("voucher_id", 0)));
            if (u.balance < price) {
                throw new ApiError(400, "余额不足，请选择其他支付方式");
            }
            u.balance -= price;
            WalletApi.log(u, 1, -price, "订单支付");
            o.paid = price;
            o.payState = 1;
            o.state = DONE;
            o.endTime = Store.now();
            return new Reply(200, "支付成功", m("order_id", o.id, "fact_price", price));
        });
        s.on("/v1/payment/price/free_order", true, r -> {
            User u = r.user();
            int price = (int) Math.round(r.num("order_price", 0) * 100);
            return m("charge_price", String.format("%.2f", price / 100.0), "payments", WalletApi.payMenu(u));
        });
        s.on("/v2/passenger/order/communication", true, r -> {
            User u = r.user();
            Order o = own(r, "order_id");
            Map<String, Object> d = o.driver == null ? m() : o.driver;
            return m("title", o.dep_name + " → " + o.destination, "remind", "为保护隐私，聊天内容仅本次行程可见",
                    "quick_input", listOf("我到了", "请稍等", "好的", "我在路边等您"),
                    "driver", m("nickname", d.get("real_name"), "head_img", d.get("head_img")),
                    "passenger", m("nickname", u.nickname.isEmpty() ? u.phone : u.nickname, "head_img", u.head_img));
        });
        s.on("/v1/passenger/order/qrcode", true, r -> {
            Order o = own(r, "order_id");
            if (o.merchantId == 0 || o.merchantId != r.integer("merchant_store", o.merchantId)) {
                throw new ApiError(400, "该订单不是到店订单");
            }
            if (o.state != DONE) {
                throw new ApiError(400, "行程结束后才能使用");
            }
            return m("qr_code", "rides:rebate:" + o.id + ":" + o.order_num);
        });
    }

    /** Places an order from order/start's (or call_cat's) fields; an open order is answered with 403321/403320. */
    private Object place(Req r, int service) throws ApiError {
        User u = r.user();
        for (Order old : st.ordersOf(u)) {
            if (old.state >= CALLING && old.state < FARE_SET) {
                throw new ApiError(403321, "您有进行中的订单", old);
            }
            if (old.state == FARE_SET && old.payState == 0) {
                throw new ApiError(403320, "您有未支付的订单", old);
            }
        }
        Take take = null;
        for (Take t : st.takes) {
            if (t.service == service && (take == null || t.id == r.integer("take_id", 0))) {
                take = t;
            }
        }
        if (take == null) {
            throw new ApiError(400, "该城市暂未开通此服务");
        }
        Order o = new Order();
        o.id = st.orderIds.incrementAndGet();
        o.order_time = Store.now();
        o.order_num = "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id % 10000;
        o.passenger_id = u.id;
        o.passenger_tid = "p" + u.id;
        o.service_type = service;
        o.publish_type = r.integer("publish_type", 1);
        o.take_id = take.id;
        o.takeName = take.name;
        o.city = r.integer("city", Integer.parseInt(st.adcode));
        o.dep_name = r.need("start_name");
        o.dep_latitude = r.num("start_lat", 0);
        o.dep_longitude = r.num("start_lon", 0);
        if (o.dep_latitude == 0 || o.dep_longitude == 0) {
            throw new ApiError(400, "请选择上车地点");
        }
        o.destination = r.str("end_name", "");
        o.endAddr = r.str("end_addr", o.destination);
        o.dest_latitude = r.num("end_lat", 0);
        o.dest_longitude = r.num("end_lon", 0);
        boolean hasEnd = o.dest_latitude != 0 && o.dest_longitude != 0;
        o.distance = hasEnd ? Store.distance(o.dep_latitude, o.dep_longitude, o.dest_latitude, o.dest_longitude) * 13 / 10 : 0;
        o.duration = o.distance / 8;
        o.gratuity = r.integer("tips", 0);
        o.num = Math.max(1, r.integer("passenger_count", 1));
        o.passenger_note = r.str("remark", "");
        o.phone = r.str("phone", u.phone);
        o.merchantId = r.integer("merchant_id", 0);
        o.send_time = r.integer("yy_time", 0);
        o.estimate = price(take, o.distance / 1000.0, o.duration / 60.0) + o.gratuity;
        o.state = CALLING;
        st.orders.put(o.id, o);
        return new Reply(200, "订单已发布，正在为您呼叫司机", o);
    }

    /** OrderDetailResponseBean.DataBean: the order, its driver, the fare and how it can be paid. */
    private Map<String, Object> detail(User u, Order o) {
        return m("order_detail", o, "driver_detail", o.driver, "match", m("fact_price", o.factPrice, "state", o.payState),
                "pay_menu", WalletApi.payMenu(u));
    }

    /** OrderMatchBean.DataBean: the fare the driver set, how to pay it, the vouchers that apply. */
    private Map<String, Object> billing(User u, Order o) {
        return m("order_price", m("order_id", o.id, "fact_price", String.valueOf(o.factPrice > 0 ? o.factPrice : o.estimate)),
                "pay_menu", WalletApi.payMenu(u), "vouchers", WalletApi.vouchersFor(u, o.factPrice),
                "match_position", o.matchPosition);
    }

    private Map<String, Object> listItem(Order o) {
        return m("id", o.id, "state", o.state, "state_str", STATE_TEXT[o.state], "take_str", o.takeName,
                "dep_name", o.dep_name, "dep_latitude", o.dep_latitude, "dep_longitude", o.dep_longitude,
                "destination", o.destination, "dest_latitude", o.dest_latitude, "dest_longitude", o.dest_longitude,
                "fact_price", o.factPrice, "pay_state", o.payState, "send_time", (int) o.order_time,
                // a store ride's rebate stays to be claimed (-1) from its QR code
                "merchant_id", o.merchantId, "is_free", 0, "has_rebate", o.merchantId > 0 ? 1 : 0, "rebate", o.merchantId > 0 ? -1 : 0);
    }

    /** The user's order named by the field, or ret 404. */
    private Order own(Req r, String field) throws ApiError {
        User u = r.user();
        Order o = st.orders.get(r.lng(field, 0));
        if (o == null || o.passenger_id != u.id) {
            throw new ApiError(404, "订单不存在");
        }
        return o;
    }

    private Order latestActive(User u) {
        for (Order o : st.ordersOf(u)) {
            if (o.state >= CALLING && o.state < DONE) {
                return o;
            }
        }
        return null;
    }

    /** NewestPositionBean from a driver's "lng,lat" location. */
    static Map<String, Object> position(Map<String, Object> driver) {
        Object loc = driver.get("location");
        if (loc == null || !loc.toString().contains(",")) {
            return null;
        }
        String[] p = loc.toString().split(",");
        return m("latitude", Double.parseDouble(p[1]), "longitude", Double.parseDouble(p[0]));
    }

    /** Metres: the route's if the app sent it, else 1.3 times the straight line. */
    private static double distance(Req r) {
        double d = r.num("distance", 0);
        return d > 0 ? d : Store.distance(r.num("start_lat", 0), r.num("start_lon", 0), r.num("end_lat", 0), r.num("end_lon", 0)) * 1.3;
    }

    private static double duration(Req r) {
        double t = r.num("duration", 0);
        return t > 0 ? t : distance(r) / 8;
    }

    /** Cents: start fare, then per kilometre past the third, then per minute. */
    static int price(Take t, double km, double min) {
        return (int) Math.round(t.base + Math.max(0, km - 3) * t.perKm + min * t.perMin);
    }

    /** The month a "yyyy-MM"-like date names, or this month. */
    private static Calendar month(String date) {
        Calendar c = Calendar.getInstance();
        Matcher mt = Pattern.compile("(\\d{4})\\D*(\\d{1,2})").matcher(date == null ? "" : date);
        if (mt.find()) {
            c.set(Integer.parseInt(mt.group(1)), Integer.parseInt(mt.group(2)) - 1, 1);
        }
        return c;
    }
}
