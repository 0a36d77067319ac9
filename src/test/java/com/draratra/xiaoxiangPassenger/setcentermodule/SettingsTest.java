package com.draratra.xiaoxiangPassenger.setcentermodule;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.MainActivity;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.beans.VoiceBean;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /** Logs in and opens the settings from the Mine tab (rl_set). */
    private static Activity openSettings(String phoneNumber) {
        Activity home = logIn(phoneNumber);
        AppRun.click(home, R.id.rl_set);
        return AppRun.startNext();
    }

    /** ST-1: the sound switch turns the voice prompts on, and the next start of the app reads the choice back. */
    @Test
    public void voicePromptSwitchIsKeptForTheNextStart() {
        Activity settings = openSettings("139 0000 0001");
        SwitchCompat sound = settings.findViewById(R.id.switch_sound);
        assertFalse(sound.isChecked());
        sound.performClick();
        assertTrue(AppState.soundEnabled);
        assertEquals(1, ((VoiceBean) FileStorage.readFromFile("VOICE_SET")).getIsOpenVoice());

        AppState.soundEnabled = false; // a new process starts with the default
        AppRun.start(MainActivity.class, new Intent());
        assertTrue(AppState.soundEnabled);
    }

    /** ST-2: the settings show the size of the cache, and clearing it empties the cache directory. */
    @Test
    public void clearCacheEmptiesTheCacheDirectory() throws IOException {
        Activity home = logIn("139 0000 0002");
        File cached = new File(home.getCacheDir(), "pages/old.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        AppRun.click(home, R.id.rl_set);
        Activity settings = AppRun.startNext();
        TextView size = settings.findViewById(R.id.tv_cache_value);
        assertTrue(size.getText().toString(), Double.parseDouble(size.getText().toString()) >= 3.0);

        AppRun.click(settings, R.id.rl_clear_cache);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.cache_progress).getVisibility());
        AppRun.idleUntil(() -> size.getVisibility() == View.VISIBLE, 10000);
        assertFalse(cached.exists());
        assertEquals("", size.getText().toString());
    }

    /**
     * ST-3: the rules page loads the address that the settings fetch from the server (id 560), and
     * the user guide the address of the cached URL config.
     */
    @Test
    public void legalAndHelpPagesShowTheConfiguredAddresses() {
        Activity settings = openSettings("139 0000 0003");
        Intent[] law = new Intent[1];
        AppRun.idleUntil(() -> {
            settings.findViewById(R.id.rl_law).performClick();
            law[0] = shadowOf(settings).getNextStartedActivity();
            return law[0].getStringExtra("rule") != null;
        }, 10000);
        Activity rules = AppRun.start(ProvisionsRuleActivity.class, law[0]);
        WebView page = rules.findViewById(R.id.wb_rule);
        assertEquals(law[0].getStringExtra("rule"), shadowOf(page).getLastLoadedUrl());
        assertTrue(law[0].getStringExtra("rule"), law[0].getStringExtra("rule").endsWith("/rule.html"));

        AppRun.idleUntil(() -> FileStorage.readFromFile("explainDataPara") != null, 10000);
        AppRun.click(settings, R.id.rl_use_rule);
        Activity guide = AppRun.startNext();
        assertTrue(guide instanceof WebActivity);
        String expected = ((HttpUrlBean) FileStorage.readFromFile("explainDataPara")).getStaticBean().getUser_guide();
        assertEquals(expected, loadedUrl(guide));
    }

    /**
     * ST-4: the customer-service row of the Mine tab opens the customer centre page of the URL
     * config; without a config it only says so.
     */
    @Test
    public void customerServiceOpensTheCustomerCentrePage() {
        Activity home = logIn("139 0000 0004");
        AppRun.idleUntil(() -> FileStorage.readFromFile("explainDataPara") != null, 10000);
        AppRun.click(home, R.id.rl_server);
        Activity centre = AppRun.startNext();
        String expected = ((HttpUrlBean) FileStorage.readFromFile("explainDataPara")).getStaticBean().getCustomer_center();
        assertTrue(expected, expected.endsWith("/customer_center.html"));
        assertEquals(expected, loadedUrl(centre));

        home.deleteFile("explainDataPara");
        AppRun.click(home, R.id.rl_server);
        assertEquals("信息异常,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.startNext());
    }

    /** The address that a WebActivity's page loaded. */
    private static String loadedUrl(Activity web) {
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(view).getLastLoadedUrl();
    }
}
