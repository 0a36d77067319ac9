package com.draratra.xiaoxiangPassenger.redmodule;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.LaunchActivity;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.login_moudle.LoginActivity;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RedPacketTest extends AppTestBase {

    /** Opens a link as the system does: the activity that the manifest names for it, over the running app. */
    private static void openLink(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(LaunchActivity.class.getName(), target.activityInfo.name);
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class, link);
        shadowOf(launch.get()).setIsTaskRoot(false);
        launch.setup();
    }

    /**
     * RP-1, RP-2: on the ride screen's map the user taps a red envelope, opens and grabs it, and sees
     * who got one; the share card (with its activation QR code) is saved to the album and sent to WeChat.
     */
    @Test
    public void grabEnvelopeOnTheMapAndShareIt() {
        String store = grabRedEnvelopeOnOtherPhone("13900139000").getAsJsonObject("redinfo").get("store_name").getAsString();
        Activity home = logIn("138 0013 8000");
        Activity bod = openRedEnvelope(openTaxi(home, R.id.iv_home_taxi));
        assertTrue(AppRun.screen(bod), AppRun.texts(bod).contains(store) && AppRun.texts(bod).contains("开启即得2.00元"));
        AppRun.click(bod, R.id.tv_open_red);
        Activity list = AppRun.startNextWhen(10000);
        AppRun.idle(300);
        assertTrue(AppRun.screen(list), AppRun.texts(list).contains("2.00") && AppRun.texts(list).contains("去激活"));
        List<String> receivers = new ArrayList<>();
        int rows = ((RecyclerView) list.findViewById(R.id.rec_view_list_red)).getAdapter().getItemCount();
        for (int i = 1; i < rows; i++) {
            receivers.add(((TextView) AppRun.row(list, R.id.rec_view_list_red, i).findViewById(R.id.tv_user_name)).getText().toString());
        }
        assertTrue(receivers.toString(), receivers.contains("139****") && receivers.contains("138****"));
        assertTrue(AppRun.screen(list), AppRun.texts(list).contains("共20个，已领" + receivers.size() + "个"));

        AppRun.click(list, R.id.tv_go_to_activation);
        AppRun.grantRequested(list);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // the card's picture loads before it can be shared
        AppRun.idleUntil(() -> ((ImageView) sheet.findViewById(R.id.iv_share_top_img)).getDrawable() != null, 10000);
        ShadowContentResolver album = shadowOf(list.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        album.setNextDatabaseIdForInserts(0);
        album.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        sheet.findViewById(R.id.ll_share_wechat_go).performClick();
        AppRun.idle(300);
        assertFalse(sheet.isShowing());
        assertTrue(saved.size() > 1000);
        assertTrue(album.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME)
                .startsWith(store));
    }

    /**
     * RP-3: a friend's "help me activate" link opens over the running app: the help succeeds and the
     * friend's red packet reaches their wallet; the same link a second time finds the help used up.
     */
    @Test
    public void helpActivateFriendsRedPacketFromLink() {
        String shared = grabRedEnvelopeOnOtherPhone("13900139001").getAsJsonObject("receive").get("activation_url").getAsString();
        String link = "https://deeplink.app.example/message?" + Uri.parse(shared).getQuery();
        logIn("138 0013 8001");

        openLink(link);
        Activity result = AppRun.startNextWhen(10000);
        assertTrue(AppRun.screen(result), AppRun.texts(result).contains("助力成功"));
        assertEquals(200, otherPhone("13900139001", "/v1/passenger/wallet/page", null)
                .getAsJsonObject("amounts").getAsJsonObject("red_pack").get("number").getAsInt());

        openLink(link);
        Activity again = AppRun.startNextWhen(10000);
        assertTrue(AppRun.screen(again), AppRun.texts(again).contains("助力已用完"));
    }

    /**
     * RP-4: on the paid screen after a ride, the coupon link for the order goes to a WeChat chat and
     * the red-envelope link to QQ (not installed here: the user is told); each link is copied too.
     */
    @Test
    public void shareCouponAndEnvelopeLinksAfterARide() {
        Activity home = logIn("138 0013 8003");
        TaxiActivity taxi = placeTaxiOrder(home, "五一广场");
        int uid = server.userId("13800138003");
        for (int state = 4; state <= 8; state++) {
            driverPush(uid, state);
        }
        long orderId = CacheManager.getLatestOrderId();
        ClipboardManager clipboard = (ClipboardManager) taxi.getSystemService(Context.CLIPBOARD_SERVICE);
        AppRun.click(taxi, R.id.ll_send_coupon);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_share_wechat_go).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/pages/coupon_share.html?order_id=" + orderId));

        AppRun.click(taxi, R.id.ll_send_envelope);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_qq).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/pages/redpack_share.html?order_id=" + orderId));
    }

    /** RP-3: without a login the link opens the login screen and asks nothing of the server. */
    @Test
    public void helpLinkWithoutLoginOpensLogin() {
        AppRun.launchToHome();
        openLink("https://deeplink.app.example/message?redId=1");
        Activity next = AppRun.startNext();
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
        AppRun.idle(500);
        assertNull(AppRun.startNext());
    }
}
