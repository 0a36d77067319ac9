/*
 * Stand-in for the app's backend: keeps its orders in step with the driver side. Drivers are not
 * simulated here; tests and runs publish the driver-side pushes to the broker on the passenger's
 * topic (/xiaoxiangyueche/p/<uid>) in the shapes that the app's ResponeDispatcher reads, and this
 * listener applies the same pushes to the stored order (state, driver, fare), so that order
 * detail, billing, payment and the order list agree with what the app was told.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.server.Store.Order;

import static standin.server.OrderApi.ACCEPTED;
import static standin.server.OrderApi.ARRIVED;
import static standin.server.OrderApi.CANCELLED;
import static standin.server.OrderApi.DONE;
import static standin.server.OrderApi.FARE_SET;
import static standin.server.OrderApi.ON_BOARD;

final class DriverEvents implements MqttCallback {
    private final Store st;
    private volatile boolean running = true;
    private MqttClient client;

    private DriverEvents(Store st) {
        this.st = st;
    }

    /** Connects in the background (and again whenever the broker goes away) until stopped. */
    static DriverEvents start(Store st) {
        DriverEvents ev = new DriverEvents(st);
        Thread t = new Thread(ev::loop, "standin-driver-events");
        t.setDaemon(true);
        t.start();
        return ev;
    }

    void stop() {
        running = false;
        try {
            if (client != null && client.isConnected()) {
                client.disconnect();
            }
        } catch (Exception ignored) {
        }
    }

    private void loop() {
        String broker = "ssl://" + System.getProperty("standin.mqtt.host", "127.0.0.1") + ":" + Integer.getInteger("standin.mqtt.port", 8883);
        while (running) {
            try {
                if (client == null || !client.isConnected()) {
                    client = new MqttClient(broker, "standin-backend-" + Store.hex(4), new MemoryPersistence());
                    client.setCallback(this);
                    MqttConnectOptions o = new MqttConnectOptions();
                    o.setCleanSession(true);
                    o.setConnectionTimeout(3);
                    client.connect(o);
                    client.subscribe("/xiaoxiangyueche/p/#", 1);
                }
            } catch (Exception e) {
                client = null;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        try {
            JsonObject push = new JsonParser().parse(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (st) {
                apply(push);
            }
        } catch (Exception ignored) {
            // Not a push this listener knows: the app ignores it too.
        }
    }

    /** Applies one push ({msg_type, data}) to its order; pushes move an order forward only. */
    void apply(JsonObject push) {
        String type = push.get("msg_type").getAsString();
        JsonObject data = push.getAsJsonObject("data");
        switch (type) {
            case "ORDER_CONFIRM":
            case "ORDER_REST": {
                JsonObject detail = data.getAsJsonObject("order_detail");
                Order o = open(detail.get("id"));
                JsonElement driver = data.get("driver_detail");
                if (o == null || driver == null || !driver.isJsonObject()) {
                    return;
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> d = StandInServer.GSON.fromJson(driver, Map.class);
                o.driver = d;
                o.driver_id = detail.has("driver_id") ? detail.get("driver_id").getAsString() : o.driver_id;
                o.driver_tid = detail.has("driver_tid") ? detail.get("driver_tid").getAsString() : o.driver_tid;
                // The driver's last known point, for the nearby-drivers map (id 20).
                Map<String, Object> known = StandInServer.m("location", d.get("location"), "service_type", o.service_type,
                        "position_time", Store.now());
                st.drivers.put(o.driver_id, known);
                if (type.equals("ORDER_CONFIRM")) {
                    forward(o, ACCEPTED);
                }
                return;
            }
            case "DRIVER_REACH": {
                Order o = open(data.get("order_id"));
                if (o != null && forward(o, ARRIVED)) {
                    o.arrive_time = data.has("arrive_time") ? data.get("arrive_time").getAsInt() : (int) Store.now();
                }
                return;
            }
            case "ORDER_UPCAR":
                forward(open(data.get("order_id")), ON_BOARD);
                return;
            case "ORDER_MATCH": {
                JsonObject price = data.getAsJsonObject("order_price");
                Order o = open(price.get("order_id"));
                if (o != null && forward(o, FARE_SET)) {
                    o.factPrice = (int) price.get("fact_price").getAsDouble();
                    if (data.get("match_position") != null && data.get("match_position").isJsonObject()) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> pos = StandInServer.GSON.fromJson(data.get("match_position"), Map.class);
                        o.matchPosition = pos;
                    }
                }
                return;
            }
            case "ORDER_END": {
                Order o = open(data.get("id"));
                if (o != null && forward(o, DONE)) {
                    o.endTime = Store.now();
                }
                return;
            }
            case "ORDER_CANCEL": {
                Order o = open(data.get("order_id"));
                if (o != null) {
                    o.state = CANCELLED;
                    o.cancelTime = (int) Store.now();
                    o.cancelReason = "司机取消了订单";
                }
                return;
            }
            default:
        }
    }

    /** The stored order with that id, unless it is already cancelled or done. */
    private Order open(JsonElement id) {
        Order o = id == null ? null : st.orders.get(id.getAsLong());
        return o == null || o.state == CANCELLED || o.state == DONE ? null : o;
    }

    private static boolean forward(Order o, int state) {
        if (o == null || o.state > state) {
            return false;
        }
        o.state = state;
        return true;
    }

    @Override
    public void connectionLost(Throwable cause) {
        client = null;
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
