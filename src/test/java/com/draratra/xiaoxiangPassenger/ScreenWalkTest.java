package com.draratra.xiaoxiangPassenger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The screens within a few touches of the start, on a phone of 360 x 740 dp: reached by touches
 * at the controls' centres (a covered or 0 px control takes no touch, so the walk stops there),
 * and each screen's controls and texts have a size, lie on the screen and take their touches
 * (ScreenCheck). Graphics stay Robolectric's legacy mode, which runs on Arm as on x86 (native
 * graphics, which draws the screens to look at, has no Arm Linux library here).
 */
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreenWalkTest extends AppTestBase {
    private final List<String> faults = new ArrayList<>();

    private void check(View root, String screen) {
        AppRun.idle(200);
        for (String fault : ScreenCheck.faults(root)) {
            faults.add(screen + ": " + fault);
        }
    }

    private void check(Activity activity) {
        check(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    /** A finger's tap at the centre of the view, dispatched from its window as the system does. */
    private void tap(View v) {
        AppRun.idle(100);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2;
        int y = at[1] + v.getHeight() / 2;
        View reached = ScreenCheck.target(v.getRootView(), x, y);
        if (reached != v && (reached == null || !ScreenCheck.isAncestor(v, reached))) {
            faults.add("a touch at the centre of " + ScreenCheck.describe(v) + " (" + x + "," + y + ") reaches " + (reached == null ? "nothing" : ScreenCheck.describe(reached)));
            throw new AssertionError(String.join("\n", faults));
        }
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle(100);
    }

    private void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the view and returns the screen that the app starts with it. */
    private Activity open(Activity activity, int id) {
        tap(activity, id);
        return AppRun.startNextWhen(10000);
    }

    /** Draws the screen's frames for ms, as the display does: what scrolls or slides moves on. */
    private static void frames(Activity activity, long ms) {
        View root = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            AppRun.advance(16);
            root.draw(canvas);
        }
    }

    @Test
    public void screensNearTheStartAreUsableOnAPhone() {
        Activity launch = AppRun.start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        check(launch);
        tap(launch, R.id.card_open_location);
        AppRun.grantRequested(launch);
        AppRun.idle(1100); // the guide's cards take one click a second
        frames(launch, 1000); // the guide slides to its next card
        check(launch);
        tap(launch, R.id.card_open_phone);
        AppRun.grantRequested(launch);
        Activity home = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(home).contains("出租车"), 10000);
        check(home);
        for (int tab : new int[]{R.id.ll_windmill, R.id.ll_wallet, R.id.ll_mine}) {
            tap(home, tab);
            check(home);
        }

        Activity login = open(home, R.id.tv_login);
        check(login);
        ((EditText) login.findViewById(R.id.et_input_phone)).setText("138 0013 8000");
        Activity phone = open(login, R.id.tv_var_phone);
        check(phone);
        tap(phone, R.id.tv_next_step);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog captcha = ShadowDialog.getLatestDialog();
        check(captcha.getWindow().getDecorView(), "captcha");
        solveCaptcha();
        Activity verify = AppRun.startNextWhen(10000);
        check(verify);
        AppRun.idleUntil(() -> server.smsCode("13800138000") != null, 10000);
        ((EditText) verify.findViewById(R.id.edit_verification)).setText(server.smsCode("13800138000"));
        AppRun.idleUntil(verify::isFinishing, 10000);
        AppRun.destroyFinished();
        AppRun.backToFront(home);
        check(home);

        for (int row : new int[]{R.id.rl_trip_order, R.id.rl_account_security, R.id.rl_set}) {
            check(open(home, row));
            AppRun.backToFront(home);
        }
        tap(home, R.id.ll_travel);
        View taxi = AppRun.findText(home.getWindow().getDecorView(), "出租车"); // the services' first
        while (!taxi.isClickable()) {
            taxi = (View) taxi.getParent();
        }
        tap(taxi);
        check(AppRun.startNextWhen(10000));
        assertEquals(String.join("\n", faults), 0, faults.size());
    }
}
