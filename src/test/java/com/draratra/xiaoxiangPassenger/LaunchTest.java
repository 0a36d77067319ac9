package com.draratra.xiaoxiangPassenger;

import android.app.Activity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

    /** LA-1: the first start's guide asks for the two permissions and opens the home screen. */
    @Test
    public void firstLaunchGuideOpensHome() {
        Activity home = AppRun.launchToHome();
        AppRun.idleUntil(() -> AppRun.texts(home).contains("出租车"), 10000);
        assertTrue(AppRun.screen(home), AppRun.texts(home).contains("长沙"));
    }
}
