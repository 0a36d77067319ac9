package com.draratra.xiaoxiangPassenger.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.login_moudle.LoginActivity;
import com.draratra.xiaoxiangPassenger.mode.event.HomeTypeEvent;
import com.draratra.xiaoxiangPassenger.mode.poi.PoiSearchBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /** The home screen, its services loaded. */
    private static Activity home() {
        Activity home = AppRun.launchToHome();
        AppRun.idleUntil(() -> AppRun.texts(home).contains("出租车"), 10000);
        return home;
    }

    /** The home screen, logged in, on the Travel tab. */
    private static Activity loggedInHome(String phone) {
        Activity home = logIn(phone);
        AppRun.click(home, R.id.ll_travel);
        return home;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean back(Activity activity) {
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** HM-1: the home page shows services, hot places and partner stores; the tabs switch; back twice leaves. */
    @Test
    public void homePageAndTabs() {
        Activity home = home();
        assertTrue(AppRun.screen(home), AppRun.texts(home).containsAll(Arrays.asList("湘江茶馆", "出行返利商家", "出行报销")));
        AppRun.click(home, R.id.ll_windmill);
        assertTrue(AppRun.screen(home), AppRun.texts(home).contains("我是乘客"));
        AppRun.click(home, R.id.ll_wallet);
        assertTrue(AppRun.screen(home), AppRun.texts(home).contains("钱包明细"));
        AppRun.click(home, R.id.ll_mine);
        assertTrue(AppRun.screen(home), AppRun.texts(home).contains("行程订单"));
        AppRun.click(home, R.id.ll_travel);
        assertTrue(AppRun.screen(home), AppRun.texts(home).contains("出租车"));

        AppRun.idleUntilAnswered(10000); // the logged-out tabs' refusals toast first
        assertTrue(back(home));
        assertEquals("再按一次退出程序!", ShadowToast.getTextOfLatestToast());
        assertTrue(back(home));
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * HM-1: the phone turns while the Wallet tab's amounts and the Mine tab's user are on their
     * way; their replies find the first screen gone, and the turned screen loads its own.
     */
    @Test
    public void tabsTurnedWhileTheyLoad() {
        Activity home = logIn("138 0013 8007");
        AppRun.idleUntilAnswered(10000);
        Activity turned;
        synchronized (server.store) { // the backend answers once the phone has turned
            AppRun.click(home, R.id.ll_wallet);
            AppRun.idleUntilSent(ApiClient.urlFor(81), 10000);
            AppRun.backToFront(home); // the Mine tab reloads the user
            AppRun.idleUntilSent(ApiClient.urlFor(8), 10000);
            turned = AppRun.rotate(home);
        }
        AppRun.idleUntilAnswered(10000);
        TextView user = turned.findViewById(R.id.tv_already_login); // on the Mine tab, behind the Travel tab
        AppRun.idleUntil(() -> "138****8007".equals(user.getText().toString()), 10000);
    }

    /** HM-2: a city picked from the list reloads the home page for it, and rides then start at its position. */
    @Test
    public void switchCity() {
        Activity home = home();
        AppRun.click(home, R.id.tv_main_city);
        View panel = home.findViewById(R.id.fl_select_city);
        ((RecyclerView) panel.findViewById(R.id.cp_city_recyclerview)).scrollToPosition(1); // the hot cities
        AppRun.advance(100);
        AppRun.clickText(panel, "北京");
        assertEquals(View.GONE, panel.getVisibility());
        // the stores are now over a thousand kilometres away
        AppRun.idleUntil(() -> AppRun.texts(home).stream().anyMatch(t -> t.matches("1\\d{3}\\.\\d公里 \\| 橘子洲头 1 号")), 10000);
        assertTrue(AppRun.texts(home).contains("北京"));

        AppRun.clickText(home.findViewById(R.id.rv_service_data), "出租车");
        HomeTypeEvent ride = (HomeTypeEvent) nextStarted().getSerializableExtra("orderEnterHome");
        assertTrue(ride.isUseCityLocation());
        assertEquals(39.9, ride.getLatitude(), 0.05);
    }

    /** HM-3: the top bar's express icon opens the ride screen for that service at the located position. */
    @Test
    public void startServiceFromTopBar() {
        Activity home = home();
        AppRun.click(home, R.id.iv_home_express);
        Activity taxi = AppRun.startNext();
        HomeTypeEvent ride = (HomeTypeEvent) taxi.getIntent().getSerializableExtra("orderEnterHome");
        assertEquals("2", ride.getMenuId());
        assertFalse(ride.isUseCityLocation());
        assertTrue(AppRun.screen(taxi), AppRun.texts(taxi).contains("专车"));
    }

    /**
     * HM-4: one-tap call shows the pick-up point on the map; confirming publishes the order and
     * opens the ride screen on it. Back on the home screen, the open order shows as a card.
     */
    @Test
    public void oneTapCall() {
        Activity home = loggedInHome("138 0013 8004");
        AppRun.click(home, R.id.iv_home_customer_service);
        AppRun.idleUntil(() -> AppRun.texts(home).contains("岳麓大道218号"), 10000);
        AppRun.click(home, R.id.tv_call_confirm);
        Activity taxi = AppRun.startNextWhen(10000);
        assertEquals(TaxiActivity.class, taxi.getClass());
        assertEquals(View.GONE, home.findViewById(R.id.fl_main_map).getVisibility());
        AppRun.idleUntil(() -> AppRun.texts(taxi).contains("正在为您呼叫司机"), 10000);

        AppRun.backToFront(home);
        AppRun.idleUntil(() -> ((RecyclerView) home.findViewById(R.id.rv_home_order)).getAdapter().getItemCount() == 1, 10000);
        View card = AppRun.row(home, R.id.rv_home_order, 0);
        assertEquals("呼叫中", ((TextView) card.findViewById(R.id.tv_order_ongoing)).getText().toString());
        assertEquals("0.0公里 | 0分钟", ((TextView) card.findViewById(R.id.tv_home_distance_minute)).getText().toString());
    }

    /** HM-5: the search bar opens the destination page from the nearest place; a searched place opens the ride screen. */
    @Test
    public void searchDestination() {
        Activity home = loggedInHome("138 0013 8005");
        AppRun.click(home, R.id.c_layout_search);
        Activity input = AppRun.startNextWhen(10000);
        ((EditText) input.findViewById(R.id.et_destination)).setText("橘子洲");
        AppRun.idleUntil(() -> ((RecyclerView) input.findViewById(R.id.rcv_history)).getAdapter().getItemCount() > 0
                && AppRun.findText(AppRun.row(input, R.id.rcv_history, 0), "橘子洲街道") != null, 10000);
        AppRun.row(input, R.id.rcv_history, 0).performClick();
        PoiSearchBean trip = AppRun.startNextWhen(10000).getIntent().getParcelableExtra("orderMainEnterHome");
        assertEquals("长沙市人民政府", trip.getStartPoiItem().getTitle());
        assertEquals("橘子洲", trip.getEndPoiItem().getTitle());
    }

    /** HM-6: a hot-place chip opens the ride screen from the nearest place to that place. */
    @Test
    public void rideToHotPlace() {
        Activity home = loggedInHome("138 0013 8006");
        AppRun.idleUntil(() -> AppRun.texts(home).contains("橘洲书店"), 10000);
        AppRun.clickText(home.findViewById(R.id.flex_box), "橘洲书店");
        Activity taxi = AppRun.startNextWhen(10000);
        assertEquals(TaxiActivity.class, taxi.getClass());
        PoiSearchBean trip = taxi.getIntent().getParcelableExtra("orderMainEnterHome");
        assertEquals("橘洲书店", trip.getEndPoiItem().getTitle());
        assertEquals("橘子洲头 1 号", trip.getEndPoiItem().getSnippet());
    }

    /** Not logged in: search and hot places ask for the login; one-tap call gets the server's 401, which opens it with the message. */
    @Test
    public void withoutLogin() {
        Activity home = home();
        AppRun.click(home, R.id.c_layout_search);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        AppRun.clickText(home.findViewById(R.id.flex_box), "橘洲书店");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        AppRun.click(home, R.id.iv_home_customer_service);
        AppRun.idleUntil(() -> AppRun.texts(home).contains("岳麓大道218号"), 10000);
        AppRun.click(home, R.id.tv_call_confirm);
        AppRun.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(((LoginDataBean) FileStorage.readFromFile("userData")).getData());
    }
}
