package com.draratra.xiaoxiangPassenger.service;

import android.app.Activity;

import com.amap.api.location.AMapLocationClient;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;
import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.cache.model.NotificationCenterInfo;
import com.draratra.xiaoxiangPassenger.login_moudle.LoginActivity;
import com.draratra.xiaoxiangPassenger.mode.image.ImageIconBean;
import com.draratra.xiaoxiangPassenger.mode.laucher.AdDateBean;
import com.draratra.xiaoxiangPassenger.resource.DataCacheKey;
import com.draratra.xiaoxiangPassenger.resource.IconCache;
import com.draratra.xiaoxiangPassenger.respone.bean.ImageIconResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.FindConfigResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BackgroundTest extends AppTestBase {

    @After
    public void locateByTheSetting() {
        AMapLocationClient.setDeviceLocation(null);
    }

    private static final String SYSTEM_MSG = "{\"msg_type\":1,\"title\":\"%s\",\"insert_time\":1700000000,"
            + "\"content\":{\"content\":\"%s\",\"image\":\"\",\"uri\":\"\"}}";

    /** The notifications that pushes have stored, newest last. */
    private static List<NotificationCenterInfo> notifications() {
        return MyApplication.getDaoSession().notificationCenterInfoDao.loadAll();
    }

    /** Connects the push service once the version reply has named the broker (as the host runs the service). */
    private static void connectPush() {
        AppRun.idleUntil(() -> MyApplication.getApp().mqttBean != null, 10000);
        startPush();
    }

    /** BG-1: the fixes keep the user's city; a fix in a new city moves the push subscriptions to its topics. */
    @Test
    public void newCityMovesThePushSubscriptions() {
        AppRun.launchToHome();
        connectPush();
        assertEquals("长沙市", MyApplication.getApp().city);
        AMapLocationClient.setDeviceLocation("39.9031,116.3976");
        AppRun.advance(6000); // the next fix, and the service starts it asks for
        assertEquals("北京市", MyApplication.getApp().city);
        assertEquals("110101", MyApplication.getApp().adCode);
        runPushStartsUntilSubscribed(3); // the new province, city and district
        publishToUser(110100, "SYSTEM_MSG", String.format(SYSTEM_MSG, "北京通知", "北京市内的消息"));
        assertEquals("北京通知", notifications().get(0).title);
        publishToUser(110000, "SYSTEM_MSG", String.format(SYSTEM_MSG, "省内通知", "北京的省级消息"));
        assertEquals("省内通知", notifications().get(1).title);
    }

    /** BG-2: after login the push connection uses the broker that the version reply names and takes the user's own pushes. */
    @Test
    public void pushConnectionDispatchesTheUsersPushes() {
        logIn("138 0013 8301");
        connectPush();
        assertEquals("ssl://" + MyApplication.getApp().mqttBean.getMqtt_path() + ":" + MyApplication.getApp().mqttBean.getMqtt_port(),
                MyMqttService.mqttClient.getServerURI());
        assertTrue(MyMqttService.mqttClient.getClientId().startsWith("xiaopa_"));
        publishToUser(server.userId("13800138301"), "SYSTEM_MSG", String.format(SYSTEM_MSG, "行程通知", "您的行程已结束"));
        NotificationCenterInfo stored = notifications().get(0);
        assertEquals("行程通知", stored.title);
        assertEquals("您的行程已结束", stored.content);
    }

    /**
     * BG-3: at start the app keeps the client settings, the pages' addresses, the six icon sets, the
     * adverts and the city list; the map markers' icons are the server's, in the image cache.
     */
    @Test
    public void startUpDataIsKept() {
        Activity home = AppRun.launchToHome();
        AppRun.idleUntil(() -> FileStorage.readFromFile("findConfig") != null && FileStorage.readFromFile("explainDataPara") != null
                && FileStorage.readFromFile("ad_info") != null && iconSetsKept(), 10000);
        assertEquals(5, ((FindConfigResponseBean.DataBean) FileStorage.readFromFile("findConfig")).getMaxNum());
        HttpUrlBean pages = (HttpUrlBean) FileStorage.readFromFile("explainDataPara");
        assertTrue(pages.getStaticBean().getCustomer_center().endsWith("/pages/customer_center.html"));
        AdDateBean ads = (AdDateBean) FileStorage.readFromFile("ad_info");
        assertTrue(ads.getData().getStart().get(0).getImg().endsWith("/ads/start.png"));
        assertNotNull(FileStorage.readFromFile("city_info"));
        // IconCache finds an icon in the image loader's disk cache: the markers look theirs up once
        // the loader has them on disk
        List<String> markers = Arrays.asList("maps_start2", "maps_stop", "map_taxi", "map_zhuanche");
        List<File> cached = new ArrayList<>();
        for (ImageIconResponseBean.DataBean icon : ((ImageIconBean) FileStorage.readFromFile("iconConfig")).getBusinessIcon()) {
            if (markers.contains(icon.getEn_config())) {
                cached.add(new File(home.getCacheDir(), "image_manager_disk_cache/" + new SafeKeyGenerator().getSafeKey(
                        new DataCacheKey(new GlideUrl(icon.getUrlimages()), EmptySignature.obtain())) + ".0"));
            }
        }
        assertEquals(markers.size(), cached.size());
        AppRun.idleUntil(() -> cached.stream().allMatch(File::exists), 10000);
        for (String marker : markers) {
            assertNotNull(marker, IconCache.getIconDrawable(home, "business", marker));
        }
    }

    private static boolean iconSetsKept() {
        Object kept = FileStorage.readFromFile("iconConfig");
        if (!(kept instanceof ImageIconBean)) {
            return false;
        }
        ImageIconBean icons = (ImageIconBean) kept;
        return icons.getGlobalIcon() != null && icons.getBusinessIcon() != null && icons.getMenuIcon() != null
                && icons.getPaymentIcon() != null && icons.getUserIcon() != null && icons.getWalletIcon() != null;
    }

    /** BG-4: a token that the server no longer knows gets ret 401: the login is wiped and the login screen opens. */
    @Test
    public void expiredSessionOpensLogin() {
        Activity home = logIn("138 0013 8302");
        LoginDataBean user = (LoginDataBean) FileStorage.readFromFile("userData");
        user.getData().setToken("expired" + user.getData().getToken());
        FileStorage.writeToFile("userData", user);
        AppRun.click(home, R.id.ll_mine);
        AppRun.click(home, R.id.rl_trip_order);
        AppRun.startNext(); // the trip list asks for the open orders
        Activity login = AppRun.startNextWhen(10000);
        assertTrue(AppRun.screen(login), login instanceof LoginActivity);
        assertNull(((LoginDataBean) FileStorage.readFromFile("userData")).getData());
    }
}
