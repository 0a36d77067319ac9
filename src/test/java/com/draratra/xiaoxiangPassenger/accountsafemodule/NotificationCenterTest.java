/*
 * Checks the notification center against system messages pushed to one logged-in user over the
 * push channel. pushSystemMessage builds each message's JSON and publishes it. The test then reads
 * the center's list rows and the local database, and taps a row's link to see which page opens.
 * The list is checked while the screen stays open, so new pushes must appear without reopening it.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.setcentermodule.ProvisionsRuleActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NotificationCenterTest extends AppTestBase {

    /**
     * Builds a SYSTEM_MSG payload with msg_type 2 and insert_time in seconds (currentTimeMillis
     * divided by 1000). The title is placed into the payload as given, with no escaping.
     */
    private static void pushSystemMessage(int uid, String title, String uri) {
        publishToUser(uid, "SYSTEM_MSG", "{\"title\":\"" + title + "\",\"msg_type\":2,\"insert_time\":" + System.currentTimeMillis() / 1000
                + ",\"content\":{\"content\":\"" + title + "，详情请看链接\",\"image\":\"http://127.0.0.1:7444/standin/banners/home.png\",\"uri\":\"" + uri + "\"}}");
    }

    private static String title(Activity center, int row) {
        return ((TextView) AppRun.row(center, R.id.ry_center, row).findViewById(R.id.tv_title)).getText().toString();
    }

    /** NT-1: pushed system messages are kept and listed once each (a new one on top), a link opens as a page, and clearing empties them. */
    @Test
    public void readAndClearNotifications() {
        Activity home = logIn("138 0013 8030");
        int uid = server.userId("13800138030");
        // Push has to be started before publishing; a message sent earlier is not checked.
        startPush();
        pushSystemMessage(uid, "春节出行提醒", "https://api.rides.example:7443/notice/1");
        AppRun.click(home, R.id.title_right);
        Activity center = AppRun.startNext();
        RecyclerView rows = center.findViewById(R.id.ry_center);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("春节出行提醒", title(center, 0));

        pushSystemMessage(uid, "新用户优惠", "https://api.rides.example:7443/notice/2");
        // The open list grows from the push alone, with the newest message at row 0 and the older
        // one moved to row 1.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("新用户优惠", title(center, 0));
        assertEquals("春节出行提醒", title(center, 1));

        // Row 1 is the older message, so the page opened must carry the first message's link in
        // its notification_center extra.
        AppRun.tapRow(center, R.id.ry_center, 1, R.id.tv_url);
        Activity page = AppRun.startNext();
        assertEquals(ProvisionsRuleActivity.class, page.getClass());
        assertEquals("https://api.rides.example:7443/notice/1", page.getIntent().getStringExtra("notification_center"));

        AppRun.click(center, R.id.tv_qk);
        assertEquals(0, rows.getAdapter().getItemCount());
        // Clearing empties the stored rows too, not only the adapter.
        assertTrue(MyApplication.getDaoSession().notificationCenterInfoDao.loadAll().isEmpty());

        // a message pushed after clearing is listed again
        pushSystemMessage(uid, "清空后的消息", "https://api.rides.example:7443/notice/3");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("清空后的消息", title(center, 0));
    }
}
