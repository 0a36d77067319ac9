/*
 * Checks the app's update offer after launch: each test sets system properties for the offered
 * version and, for the forced case, a minimum version, launches to the home screen, and checks the
 * optional-update dialog or the forced-update screen that follows. The properties must be set
 * before the launch.
 */
package com.draratra.xiaoxiangPassenger.launchmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateAppTest extends AppTestBase {

    /**
     * Runs after each test and clears both properties, so a version set here does not reach later
     * tests in the same JVM.
     */
    @After
    public void noNewerVersion() {
        System.clearProperty("standin.app.version");
        System.clearProperty("standin.app.min.version");
    }

    /** LA-3: a newer version is offered in a dialog; "update" downloads it and opens the installer. */
    @Test
    public void optionalUpdateDownloadsAndInstalls() {
        System.setProperty("standin.app.version", "1.2.0");
        AppRun.launchToHome();
        // The wait ends only when the latest dialog has the update button, so an earlier dialog
        // without it doesn't end the wait.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_updateapp_btn) != null, 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(AppRun.findText(dialog.getWindow().getDecorView(), "V1.2.0"));
        dialog.findViewById(R.id.tv_updateapp_btn).performClick();
        // A one-element array, because the lambda can only capture effectively final locals; it
        // holds the install intent once seen.
        Intent[] install = new Intent[1];
        AppRun.idleUntil(() -> {
            // Each poll takes the application's next started intent off its queue, so intents
            // without ACTION_VIEW are consumed and skipped.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) {
                install[0] = i;
            }
            return install[0] != null;
        }, 10000);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    /** LA-3: a version below the server's minimum gets the forced-update screen, which back can't leave. */
    @Test
    public void forcedUpdateScreen() {
        System.setProperty("standin.app.version", "2.0.0");
        System.setProperty("standin.app.min.version", "1.5.0");
        AppRun.launchToHome();
        Activity update = AppRun.startNextWhen(10000);
        assertTrue(AppRun.screen(update), AppRun.texts(update).contains("发现新版本 2.0.0"));
        // The back key is sent straight to onKeyDown; it must return false and leave the screen
        // open.
        assertFalse(update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(update.isFinishing());
    }
}
