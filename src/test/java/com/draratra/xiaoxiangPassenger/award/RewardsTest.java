/*
 * Covers two reward entries on the home screen for a logged-in user. One is the daily sign-in
 * dialog, checked through its day counter and buttons, with the coins paid read back from the
 * wallet over the server API. The other is the get-cash tab, which must open a WebActivity on the
 * invite page.
 */
package com.draratra.xiaoxiangPassenger.award;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RewardsTest extends AppTestBase {

    /** RW-1: the home's gift opens the sign-in dialog; signing in counts the day and pays its coins. */
    @Test
    public void dailySignInGift() {
        Activity home = logIn("138 0013 8021");
        AppRun.click(home, R.id.iv_home_sign_gift);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog sign = ShadowDialog.getLatestDialog();
        // The day counter starts at "0" for a new account and reads "1" after signing in.
        assertEquals("0", ((TextView) sign.findViewById(R.id.tv_first_day)).getText().toString());
        sign.findViewById(R.id.tv_sign_immediately).performClick();
        AppRun.idleUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("1", ((TextView) sign.findViewById(R.id.tv_first_day)).getText().toString());
        // After signing in, the come-again-tomorrow label replaces the sign-in button.
        assertTrue(sign.findViewById(R.id.tv_come_again_tomorrow).isShown() && !sign.findViewById(R.id.tv_sign_immediately).isShown());
        // The wallet is read from the server for the same number; one sign-in day pays 10 gold.
        assertEquals(10, otherPhone("13800138021", "/v1/passenger/wallet/page", null)
                .getAsJsonObject("amounts").getAsJsonObject("gold").get("number").getAsInt());
    }

    /** RW-2: the "get cash" tab opens the invite-to-activate page that the server's settings name. */
    @Test
    public void getCashTabOpensInvitePage() {
        Activity home = logIn("138 0013 8022");
        AppRun.click(home, R.id.ll_get_cash);
        // Waits rather than taking the next activity at once, because the page opens only once the
        // server's settings are known.
        Activity web = AppRun.startNextWhen(10000);
        assertTrue(String.valueOf(web), web instanceof WebActivity);
        assertTrue(web.getIntent().getStringExtra("urlPara").endsWith("/pages/invite_activate.html"));
    }
}
