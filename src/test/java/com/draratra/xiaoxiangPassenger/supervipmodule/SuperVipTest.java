package com.draratra.xiaoxiangPassenger.supervipmodule;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SuperVipTest extends AppTestBase {

    /**
     * SV-1: from the Mine tab the user opens Super VIP, sees the privileges and prices, and buys the
     * default one: the server's Alipay order goes to Alipay, whose cashier answers unpaid.
     */
    @Test
    public void buySuperVipGoesToAlipay() {
        Activity home = logIn("138 0013 8020");
        AppRun.click(home, R.id.ll_mine);
        AppRun.click(home, R.id.rl_vip);
        Activity vip = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(vip).contains("共3项特权"), 10000);
        AppRun.click(vip, R.id.tv_open_vip);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_now).performClick();
        AppRun.idle(100);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("15.00", ((TextView) pay.findViewById(R.id.tv_pay_amount)).getText().toString());
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        AppRun.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(vip.findViewById(R.id.tv_open_vip).isShown()); // not a member
    }
}
