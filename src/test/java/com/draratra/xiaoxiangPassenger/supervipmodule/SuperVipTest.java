package com.draratra.xiaoxiangPassenger.supervipmodule;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SuperVipTest extends AppTestBase {

    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    /**
     * SV-1: from the Mine tab the user opens Super VIP, sees the privileges and the prices for one
     * month, three months and a year, and buys the default one: the server's Alipay order goes to Alipay, whose cashier answers unpaid; paid
     * there, the server is told and the page shows the membership until a month later.
     */
    @Test
    public void buySuperVipGoesToAlipay() {
        Activity home = logIn("138 0013 8020");
        AppRun.click(home, R.id.ll_mine);
        AppRun.click(home, R.id.rl_vip);
        Activity vip = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(vip).contains("共3项特权"), 10000);
        for (boolean paid : new boolean[]{false, true}) {
            PayTask.setPaid(paid);
            AppRun.click(vip, R.id.tv_open_vip);
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            for (String option : new String[]{"/1月", "/3月", "/1年"}) {
                assertNotNull(option, AppRun.findText(sheet, option));
            }
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_now).performClick();
            AppRun.idle(100);
            Dialog pay = ShadowDialog.getLatestDialog();
            assertEquals("15.00", ((TextView) pay.findViewById(R.id.tv_pay_amount)).getText().toString());
            pay.findViewById(R.id.tv_confirm_pay).performClick();
            if (!paid) {
                AppRun.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
                assertTrue(vip.findViewById(R.id.tv_open_vip).isShown()); // not a member
            }
        }
        AppRun.idleUntil(() -> !vip.findViewById(R.id.tv_open_vip).isShown(), 10000);
        assertEquals(SuperVipActivity.formatDate(System.currentTimeMillis() + 30 * 86400000L) + "到期",
                ((TextView) vip.findViewById(R.id.tv_end_time)).getText().toString());
    }
}
