package com.draratra.xiaoxiangPassenger;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as its host would: starts activities, lets the main looper run, reads screens. */
public final class AppRun {
    private AppRun() {
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        idleUntil(() -> System.currentTimeMillis() > end, ms + 1000);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        return c.get();
    }

    /** Starts the activity that the app last asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity startNext() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        // the system's own screens (the permission dialog, the dialer, ...) have no component here
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the permission request that the activity made last, as the user would: granted. */
    public static void grantRequested(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
        if (r == null) {
            throw new AssertionError("no permission was requested");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        int[] results = new int[r.requestedPermissions.length];
        activity.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on " + screen(activity));
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app from its launcher activity on a first start, answers the guide's two
     * permission cards, and returns the home screen that the guide opens.
     */
    public static Activity launchToHome() {
        Activity launch = start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        View page1 = launch.findViewById(R.id.card_open_location);
        page1.performClick();
        grantRequested(launch);
        idle(1100); // the guide's cards take one click a second
        launch.findViewById(R.id.card_open_phone).performClick();
        grantRequested(launch);
        Activity home = startNext();
        if (!(home instanceof MainActivity)) {
            throw new AssertionError("the guide did not open the home screen: " + home);
        }
        return home;
    }

    /** Waits for the app to start an activity (after a server reply), then starts it. */
    public static Activity startNextWhen(long timeoutMs) {
        Activity[] started = new Activity[1];
        idleUntil(() -> (started[0] = startNext()) != null, timeoutMs);
        return started[0];
    }

    /** The texts that the screen shows. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static String screen(Activity activity) {
        return activity.getClass().getSimpleName() + " " + texts(activity);
    }
}
