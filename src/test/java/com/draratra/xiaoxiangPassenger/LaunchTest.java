package com.draratra.xiaoxiangPassenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.draratra.xiaoxiangPassenger.mode.laucher.AdDateBean;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    /** LA-1: the first start's guide asks for the two permissions and opens the home screen. */
    @Test
    public void firstLaunchGuideOpensHome() {
        Activity home = AppRun.launchToHome();
        AppRun.idleUntil(() -> AppRun.texts(home).contains("出租车"), 10000);
        assertTrue(AppRun.screen(home), AppRun.texts(home).contains("长沙"));
    }

    @After
    public void locateByTheSetting() {
        AMapLocationClient.setDeviceLocation(null);
    }

    /**
     * LA-2: a later start shows the advert that the last start fetched for the user's city, counts
     * down "skip", and skip opens home; a start in a city that has no advert (Beijing) fetches none,
     * so the start after shows none.
     */
    @Test
    public void laterStartShowsAdvertWithSkip() {
        AppRun.launchToHome();
        AppRun.idleUntil(() -> FileStorage.readFromFile("ad_info") != null, 10000);
        AMapLocationClient.setDeviceLocation("39.9031,116.3976");
        AppRun.advance(6000); // the next fix
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the first start asked for is done with
        }
        Activity launch = AppRun.start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(View.VISIBLE, launch.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, launch.findViewById(R.id.rl_guidance).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TextView skip = launch.findViewById(R.id.tv_launch_skip);
        assertEquals("跳过 1", skip.getText().toString()); // the advert's 3 s, one gone
        AppRun.click(launch, R.id.tv_launch_skip);
        assertTrue(AppRun.startNext() instanceof MainActivity);

        AppRun.idleUntil(() -> ((AdDateBean) FileStorage.readFromFile("ad_info")).getData().getStart().isEmpty(), 10000);
        Activity inBeijing = AppRun.start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(View.GONE, inBeijing.findViewById(R.id.banner).getVisibility());
        assertEquals(View.VISIBLE, inBeijing.findViewById(R.id.iv_launch_top).getVisibility());
    }
}
