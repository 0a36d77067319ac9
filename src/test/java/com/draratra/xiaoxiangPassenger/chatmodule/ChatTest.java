/*
 * Checks a chat round trip between driver and passenger during a taxi ride, running the app beside
 * a real MQTT client that plays the driver's phone. The passenger logs in and places an order, and
 * the order id is then read back from the cache. The driver's client subscribes before anything is
 * published, so the passenger's reply cannot slip past it. The test checks the banner and
 * notification for the incoming message, then sends a reply from the chat screen and checks its
 * JSON fields.
 */
package com.draratra.xiaoxiangPassenger.chatmodule;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

    /**
     * CH-1: during the ride the driver's message reaches the passenger (banner, notification),
     * the chat shows it, and the passenger's answer goes to the driver's topic.
     */
    @Test
    public void chatsWithTheDriver() throws Exception {
        Activity home = logIn("138 0013 8301");
        TaxiActivity taxi = placeTaxiOrder(home, "五一广场");
        int uid = server.userId("13800138301");
        driverPush(uid, 4);
        // Read after the order is placed and the push is sent, so the message below names the
        // order the cache holds last.
        long orderId = CacheManager.getLatestOrderId();
        // the driver's phone listens on its topic
        BlockingQueue<String> toDriver = new ArrayBlockingQueue<>(4);
        MqttClient driver = new MqttClient("ssl://127.0.0.1:8883", "test-driver-501", new MemoryPersistence());
        driver.connect();
        // Quality of service 2 delivers each reply at most once; the queue holds four messages,
        // and add throws once it is full.
        driver.subscribe("/xiaoxiangyueche/d/501", 2, (topic, m) -> {
            if (!m.isRetained()) { // a message kept from an earlier run comes first, flagged retained
                toDriver.add(new String(m.getPayload(), StandardCharsets.UTF_8));
            }
        });

        publishToUser(uid, "DRIVER_MSG", "{\"textMsg\":\"我快到了\",\"orderId\":" + orderId + ",\"fromId\":501,\"toId\":" + uid + ",\"msgTitle\":\"王师傅\"}");
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(taxi).toString(), ((android.widget.TextView) banner.findViewById(R.id.tv_notifaction_value)).getText().toString().equals("我快到了"));
        NotificationManager notifications = (NotificationManager) taxi.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(665));

        AppRun.click(taxi, R.id.ll_send_message);
        Activity chat = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(chat).contains("我快到了"), 10000);
        ((EditText) chat.findViewById(R.id.edit_message)).setText("我在路边等您");
        AppRun.click(chat, R.id.tv_send_message);
        // Returns null if nothing arrives within 10 s.
        String sent = toDriver.poll(10, TimeUnit.SECONDS);
        // Disconnecting before the checks means a failing assertion cannot leave the client
        // connected.
        driver.disconnect();
        // The reply must name the cached order, the passenger as sender and driver 501, the owner
        // of the topic above, as receiver.
        JSONObject data = new JSONObject(sent).getJSONObject("data");
        assertEquals("我在路边等您", data.getString("textMsg"));
        assertEquals(orderId, data.getLong("orderId"));
        assertEquals(uid, data.getInt("fromId"));
        assertEquals(501, data.getInt("toId"));
        // The sent text must also appear in the chat's own list, not only reach the driver.
        AppRun.idleUntil(() -> AppRun.texts(chat).contains("我在路边等您"), 10000);
    }
}
