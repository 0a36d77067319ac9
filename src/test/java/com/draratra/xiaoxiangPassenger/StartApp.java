package com.draratra.xiaoxiangPassenger;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (scripts/start.sh runs it; `mvn test` leaves it out): starts the app in
 * Robolectric from its launcher activity against the backend stand-in that start.sh runs, answers
 * the first start's guide as a user would, and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity home = AppRun.launchToHome();
        System.out.println("Reached: " + AppRun.screen(home));
        AppRun.idleUntil(() -> AppRun.texts(home).contains("出租车"), 20000);
        AppRun.idle(1000);
        System.out.println("Home, filled from the stand-in's replies: " + AppRun.screen(home));
    }
}
