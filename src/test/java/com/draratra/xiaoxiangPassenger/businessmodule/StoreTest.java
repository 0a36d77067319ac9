package com.draratra.xiaoxiangPassenger.businessmodule;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StoreTest extends AppTestBase {

    /** Opens the page of the first consumer-rebate store that the home screen lists. */
    private static Activity storeFromHome() {
        Activity home = AppRun.launchToHome();
        AppRun.idleUntil(() -> AppRun.findText(home.getWindow().getDecorView(), "湘江茶馆") != null, 10000);
        AppRun.row(home, R.id.rv_rebate_business, 0).findViewById(R.id.tv_consumer_go_store).performClick();
        Activity store = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(store).contains("五一大道 88 号"), 10000);
        return store;
    }

    /** BZ-1: a partner store on the home screen opens its page: name, address, hours, its rebate, its album; its shared link names it. */
    @Test
    public void viewStorePage() {
        Activity store = storeFromHome();
        assertEquals(StoreShowInfoActivity.class, store.getClass());
        assertTrue(AppRun.screen(store), AppRun.texts(store).containsAll(java.util.Arrays.asList("湘江茶馆", "09:00-21:00", "满30返利10%")));
        AppRun.tapRow(store, R.id.ry_album_show, 0, R.id.iv_item_album); // its album photo, full screen
        Intent photo = org.robolectric.Shadows.shadowOf(store).getNextStartedActivity();
        assertEquals("album", photo.getStringExtra("type"));
        assertTrue(photo.getStringExtra("album").endsWith(".png"));

        AppRun.click(store, R.id.rl_share);
        AppRun.clickInDialog(R.id.ll_share_wechat_go); // the link is copied to paste, too
        String link = ((ClipboardManager) store.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.endsWith("=2" + server.storeId("湘江茶馆")));
    }

    /** BZ-1: the phone turned while the store page loads: the page made again shows the store, and the first page's reply starts nothing. */
    @Test
    public void storePageTurnedWhileLoading() {
        Activity home = AppRun.launchToHome();
        AppRun.idleUntil(() -> AppRun.findText(home.getWindow().getDecorView(), "湘江茶馆") != null, 10000);
        Activity store;
        synchronized (server.store) { // the backend answers once the phone has turned
            AppRun.row(home, R.id.rv_rebate_business, 0).findViewById(R.id.tv_consumer_go_store).performClick();
            store = AppRun.rotate(AppRun.startNext());
        }
        AppRun.idleUntilAnswered(10000);
        assertTrue(AppRun.screen(store), AppRun.texts(store).contains("五一大道 88 号"));
    }

    /** BZ-2: the stores near the destination input's place are listed by category and found by a word. */
    @Test
    public void browseNearbyStores() {
        Activity home = logIn("139 0000 0201");
        AppRun.click(home, R.id.c_layout_search);
        Activity input = AppRun.startNextWhen(10000);
        AppRun.click(input, R.id.tv_store_total);
        Activity near = AppRun.startNext();
        assertEquals(NearHotBusinessActivity.class, near.getClass());
        AppRun.idleUntil(() -> AppRun.texts(near).contains("岳麓小厨"), 10000);
        assertTrue(AppRun.screen(near), !AppRun.texts(near).contains("橘洲书店")); // not a restaurant

        EditText word = near.findViewById(R.id.et_destination);
        word.setText("书店");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.idleUntil(() -> !AppRun.texts(near).contains("岳麓小厨"), 10000);
        ((android.support.v4.view.ViewPager) near.findViewById(R.id.qmui_viewpager)).setCurrentItem(4); // "其他"
        AppRun.idleUntil(() -> AppRun.texts(near).contains("橘洲书店"), 10000);
    }

    /** BZ-2: opened from the ride screen's destination, the stores show their distance from the start. */
    @Test
    public void nearbyStoresShowTheirDistance() {
        TaxiActivity taxi = openTaxi(logIn("139 0000 0202"), R.id.iv_home_taxi);
        AppRun.click(taxi, R.id.ll_arrive_location);
        Activity input = AppRun.startNext();
        AppRun.click(input, R.id.tv_store_total);
        Activity near = AppRun.startNext();
        ((android.support.v4.view.ViewPager) near.findViewById(R.id.qmui_viewpager)).setCurrentItem(4); // "其他"
        AppRun.idleUntil(() -> AppRun.texts(near).contains("橘洲书店"), 10000);
        assertTrue(AppRun.screen(near), AppRun.texts(near).contains("1.1公里")); // 1,066 m
    }

    /** BZ-3: "go there" on a store page opens the ride screen with the store as the destination. */
    @Test
    public void takeTaxiToStore() {
        Activity store = storeFromHome();
        AppRun.click(store, R.id.tv_go_store);
        TaxiActivity taxi = (TaxiActivity) AppRun.startNext();
        AppRun.idleUntil(() -> taxi.endPoiItem != null, 10000);
        assertEquals("湘江茶馆", taxi.endPoiItem.getTitle());
    }
}
