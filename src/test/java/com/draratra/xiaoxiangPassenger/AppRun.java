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

    /** The calls that the app's requests (okhttputils) run on. */
    private static okhttp3.Dispatcher requests() {
        try {
            java.lang.reflect.Field client = com.zhy.http.okhttp.request.RequestCall.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            return ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until every request that the app sent (okhttputils) is answered and handled. */
    public static void idleUntilAnswered(long timeoutMs) {
        okhttp3.Dispatcher requests = requests();
        // a call counts as running until its reply is posted to the main looper
        idleUntil(() -> requests.runningCallsCount() == 0, timeoutMs);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a request to the address (ApiClient.urlFor) is on its way and not yet answered. */
    public static void idleUntilSent(String url, long timeoutMs) {
        idleUntil(() -> requests().runningCalls().stream().anyMatch(c -> c.request().url().toString().startsWith(url)), timeoutMs);
    }

    /**
     * Turns the phone: the screen is destroyed and made again from its saved state, as the system
     * does on a configuration change. Returns the new screen.
     */
    public static Activity rotate(Activity activity) {
        for (ActivityController<?> c : started) {
            if (c.get() == activity) {
                android.content.res.Configuration turned = new android.content.res.Configuration(activity.getResources().getConfiguration());
                turned.orientation = turned.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                        ? android.content.res.Configuration.ORIENTATION_PORTRAIT : android.content.res.Configuration.ORIENTATION_LANDSCAPE;
                return c.configurationChange(turned).get();
            }
        }
        throw new AssertionError("not a screen that this test started");
    }

    /** Lets the device's clock run on by ms: what the main looper has due by then (delayed posts) runs. */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Ends the test's screens as the system does when the app's process ends: each is destroyed. */
    public static void destroyAll() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // destroyed by the app itself
            }
        }
        started.clear();
    }

    /** Ends the screens that the app has finished, as the system does once they are gone. */
    public static void destroyFinished() {
        for (java.util.Iterator<ActivityController<?>> i = started.iterator(); i.hasNext(); ) {
            ActivityController<?> c = i.next();
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                i.remove();
            }
        }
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
            return start(cls, next);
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

    /** Taps the view with that id inside a part of the screen (a fragment's or a dialog's view). */
    public static void click(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with that id in the topmost showing dialog that has it. */
    public static void clickInDialog(int id) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                click(d.getWindow().getDecorView(), id);
                return;
            }
        }
        throw new AssertionError("no showing dialog has " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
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

    /** Taps the shown text (a list row, a chip, a grid cell): the nearest view that takes taps. */
    public static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no text " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Hands the result that a finished activity set back to the activity that started it for a
     * result, as the system would, and lets the main looper run.
     */
    public static void returnResult(Activity child, Activity parent) {
        if (!child.isFinishing()) {
            throw new AssertionError("not finished: " + screen(child));
        }
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Brings an activity back to the front, as the system does when the screens started over it
     * have closed: it is paused and resumed (its fragments' onResume runs again).
     */
    public static void backToFront(Activity activity) {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(activity);
        in.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a RecyclerView's row (the list laid out as the screen shows it). */
    public static View row(Activity activity, int recyclerId, int position) {
        android.support.v7.widget.RecyclerView rv = activity.findViewById(recyclerId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        android.support.v7.widget.RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        if (vh == null) { // below the screen: scrolled to, as a finger would
            rv.scrollToPosition(position);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            vh = rv.findViewHolderForAdapterPosition(position);
        }
        if (vh == null) {
            throw new AssertionError("no row " + position + " on " + screen(activity));
        }
        return vh.itemView;
    }

    /**
     * Taps a child view of a RecyclerView's row with the finger (down and up at its centre), for
     * lists that read taps with a touch listener rather than click listeners.
     */
    public static void tapRow(Activity activity, int recyclerId, int position, int childId) {
        android.support.v7.widget.RecyclerView rv = activity.findViewById(recyclerId);
        View child = row(activity, recyclerId, position).findViewById(childId);
        android.graphics.Rect r = new android.graphics.Rect(0, 0, child.getWidth(), child.getHeight());
        rv.offsetDescendantRectToMyCoords(child, r);
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a ListView's row inside a part of the screen (the list laid out on a full screen). */
    public static View listRow(View root, int listId, int position) {
        android.widget.ListView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("no row " + position + " in a list of " + list.getCount());
        }
        return row;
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

    /**
     * Saves a small real JPEG into the device's media store through the ContentResolver, as a
     * camera app or a download would (a row, and the file that it names). Returns the row's uri.
     */
    public static android.net.Uri picture(String name, int rgb) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? rgb : 0xFFFFFF);
            }
        }
        return picture(name, img);
    }

    /** The same for a given image (saved as PNG when the name ends in .png, else JPEG). */
    public static android.net.Uri picture(String name, java.awt.image.BufferedImage img) throws java.io.IOException {
        boolean png = name.endsWith(".png");
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.content.ContentValues row = new android.content.ContentValues();
        row.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(android.provider.MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : "image/jpeg");
        android.net.Uri uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (android.database.Cursor c = resolver.query(uri, new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            java.io.File file = new java.io.File(c.getString(0));
            file.getParentFile().mkdirs();
            javax.imageio.ImageIO.write(img, png ? "png" : "jpg", file);
        }
        return uri;
    }

    /**
     * Picks a picture from the album through the app's photo pop-up (opened by the view openerId),
     * as the user would: the storage permission is granted when asked (and the button tapped again
     * when the app does not go on by itself); the gallery answers with the picture's media-store row.
     */
    public static void pickPhoto(Activity activity, int openerId, android.net.Uri picture) {
        for (int tries = 0; tries < 2; tries++) {
            click(activity, openerId);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.btn_select_photo).performClick();
            Intent pick = nextPick(activity);
            if (pick == null && shadowOf(activity).getLastRequestedPermission() != null) {
                grantRequested(activity);
                pick = nextPick(activity);
            }
            if (pick != null) {
                shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("the album did not open on " + screen(activity));
    }

    private static Intent nextPick(Activity activity) {
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (Intent.ACTION_PICK.equals(r.intent.getAction())) {
                return r.intent;
            }
        }
        return null;
    }

    public static String screen(Activity activity) {
        return activity.getClass().getSimpleName() + " " + texts(activity);
    }
}
