/*
 * Drives the errand order flow through its screens under Robolectric. It logs in, opens the
 * service list and starts TaxiActivity, then works the form fragment inside it. nextScreen checks
 * which screen each click asked for. The place is chosen in AddAddressActivity and its city
 * picker, and each result is handed back to the screen that asked for it, so the steps must run in
 * this order.
 */
package com.draratra.xiaoxiangPassenger.taxi.lightning;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.activitys.AddAddressActivity;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LightningTest extends AppTestBase {

    /**
     * TX-21: from the home screen's 闪送 the user fills the errand form (pick-up, item type, the
     * sender's number); the destination opens only once both are given. The place picked there
     * and saved opens the errand's next screen.
     */
    @Test
    public void fillsTheErrandForm() {
        Activity home = logIn("138 0013 8401");
        AppRun.click(home, R.id.ll_travel);
        // The service list loads from the server, so the test waits, with a limit of 20000, before
        // it looks for a row.
        AppRun.idleUntil(() -> AppRun.texts(home).contains("出租车"), 20000);
        // the services that the server offers here: 出租车, 专车, 代驾, 闪送, ...
        AppRun.clickText(AppRun.row(home, R.id.rv_service_data, 3), "闪送");
        // The cast holds only if the 闪送 click asked for TaxiActivity.
        TaxiActivity taxi = (TaxiActivity) AppRun.startNext();
        View form = taxi.lightReadyFragment.getView();
        AppRun.click(form, R.id.tv_help_pick);
        EditText phone = form.findViewById(R.id.et_other_phone);
        assertEquals("发货人号码", phone.getHint().toString());
        AppRun.click(form, R.id.ll_arrive_location);
        // Null means the click started no app screen while the item type and number are still
        // empty.
        assertNull(nextScreen(taxi));

        AppRun.click(form, R.id.ll_item_type);
        // The item type picker is a DialogFragment, and its views sit in the dialog's own window,
        // not in the form.
        View types = ((DialogFragment) taxi.getSupportFragmentManager().findFragmentByTag("ItemTypeFragment")).getDialog().getWindow().getDecorView();
        AppRun.clickText(types, "文件票据");
        AppRun.click(types, R.id.tv_confirm);
        assertEquals("文件票据", ((TextView) form.findViewById(R.id.tv_item_type)).getText().toString());
        phone.setText("13900139000");
        AppRun.click(form, R.id.ll_arrive_location);
        // The earlier nextScreen call drained the queue, so this intent comes from the second
        // click.
        Intent next = nextScreen(taxi);
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TYPE_FROM_LIGHTNING_READY_FRAGMENT", next.getStringExtra("add_address_from_type"));

        Activity add = AppRun.start(AddAddressActivity.class, next);
        AppRun.click(add, R.id.rl_city);
        Activity select = AppRun.startNext();
        AppRun.idleUntil(() -> ((RecyclerView) select.findViewById(R.id.rcv_history)).getAdapter().getItemCount() > 0, 10000);
        AppRun.row(select, R.id.rcv_history, 0).performClick();
        AppRun.returnResult(select, add);
        AppRun.click(add, R.id.title_right);
        AppRun.returnResult(add, taxi);
        // The null check comes first so isVisible is not called on a missing fragment.
        assertTrue(taxi.lightningCarFragment != null && taxi.lightningCarFragment.isVisible());
        assertFalse(taxi.lightReadyFragment.isVisible());
        // The item type chosen on the form carries over to the next fragment.
        assertEquals("文件票据", ((TextView) taxi.lightningCarFragment.getView().findViewById(R.id.tv_item_type)).getText().toString());
    }

    /** The app's next screen that the activity asked for (system screens such as permission requests skipped). */
    private static Intent nextScreen(Activity activity) {
        Intent next;
        do {
            // Each call removes the intent it returns, so the loop drops intents with no component
            // and stops at the first app screen, or at null when none is left.
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }
}
