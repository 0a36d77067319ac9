package com.draratra.xiaoxiangPassenger.hitchingmodule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.activitys.DriverRegisterActivity;
import com.draratra.xiaoxiangPassenger.activitys.DriverRegisterTwoActivity;
import com.draratra.xiaoxiangPassenger.mode.data.SerializableObjManager;
import com.draratra.xiaoxiangPassenger.taxi.WaitCareReceiptActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HitchingTest extends AppTestBase {

    /** HC-1: a passenger picks the end, both departure times and the seats, accepts the rules and publishes. */
    @Test
    public void passengerPublishesCarpoolRequest() {
        Activity release = openRelease(0);
        assertEquals("橘子洲", ((TextView) release.findViewById(R.id.tv_end_address)).getText().toString());
        AppRun.click(release, R.id.tv_earliest_go);
        confirmPicker(release, "ReserveTimePicker"); // the earliest time; the latest's picker follows
        confirmPicker(release, "ReserveTimePicker"); // then the seats' picker
        confirmPicker(release, "SingleItemPicker");
        assertEquals("1人", ((TextView) release.findViewById(R.id.tv_ride_number)).getText().toString());
        ((CheckBox) release.findViewById(R.id.cb_use_rule)).setChecked(true);
        AppRun.click(release, R.id.tv_release_the_order);
        Activity waiting = AppRun.startNext();
        assertTrue(AppRun.screen(waiting), waiting instanceof WaitCareReceiptActivity && release.isFinishing());
        assertTrue(AppRun.texts(waiting).contains("待车主接单"));
    }

    /**
     * HC-2: a car owner picks the end, the departure window and the seats, accepts the rules and
     * publishes; with the seats but no times, the rules alone leave publishing off.
     */
    @Test
    public void ownerPublishesTrip() {
        Activity release = openRelease(1);
        assertTrue(release instanceof HitchingReleaseActivity);
        CheckBox rules = release.findViewById(R.id.cb_use_rule);
        AppRun.click(release, R.id.tv_ride_number);
        confirmPicker(release, "SingleItemPicker");
        rules.setChecked(true);
        assertFalse(release.findViewById(R.id.tv_confirm_release).isEnabled());
        rules.setChecked(false);
        AppRun.click(release, R.id.tv_earliest_go);
        confirmPicker(release, "ReserveTimePicker");
        AppRun.click(release, R.id.tv_last_go);
        confirmPicker(release, "ReserveTimePicker");
        // ticking the rules checks every field and turns publishing on
        rules.setChecked(true);
        assertTrue(release.findViewById(R.id.tv_confirm_release).isEnabled());
        AppRun.click(release, R.id.tv_confirm_release);
        assertTrue(AppRun.startNext() instanceof WaitCareReceiptActivity);
    }

    /** HC-3: the owner photographs the papers and car twice over, types model and plate, and is then under review. */
    @Test
    public void ownerRegistersAndIsUnderReview() {
        Activity home = AppRun.launchToHome();
        AppRun.click(home, R.id.ll_windmill);
        View owner = hitchPage(home, 1);
        owner.findViewById(R.id.tv_authentication).performClick();
        Activity first = AppRun.startNext();
        assertTrue(first instanceof DriverRegisterActivity);
        fillRegistration(first);
        AppRun.click(first, R.id.tv_push);
        Activity second = AppRun.startNext();
        assertTrue(second instanceof DriverRegisterTwoActivity);
        fillRegistration(second);
        AppRun.click(second, R.id.tv_push);
        assertTrue(first.isFinishing() && second.isFinishing());
        assertEquals(View.VISIBLE, owner.findViewById(R.id.rl_audit_progress).getVisibility());
        assertEquals(View.GONE, owner.findViewById(R.id.rl_authentication).getVisibility());
    }

    /** HC-4: from a published request's screen the passenger opens the list of matching car owners. */
    @Test
    public void passengerBrowsesMatchingOwners() {
        Intent intent = new Intent().putExtra("end_address", new PoiItem("1", new LatLonPoint(28.1895, 112.9621), "橘子洲", ""))
                .putExtra("start_address", "五一广场");
        Activity release = AppRun.start(HitchingPaReleaseActivity.class, intent);
        AppRun.click(release, R.id.tv_people_look_cars);
        Activity owners = AppRun.startNext();
        assertTrue(owners instanceof SelectOwnerActivity);
        assertEquals(2, ((ListView) owners.findViewById(R.id.lv_select_passengers)).getAdapter().getCount());
    }

    /** HC-1's checks: each missing field, then the unticked rules, stop publishing with a prompt. */
    @Test
    public void publishingNeedsEveryFieldAndTheRules() {
        Intent intent = new Intent().putExtra("start_address", "五一广场");
        Activity release = AppRun.start(HitchingPaReleaseActivity.class, intent);
        AppRun.click(release, R.id.tv_release_the_order);
        assertEquals("请选择行程终点", ShadowToast.getTextOfLatestToast());
        ((TextView) release.findViewById(R.id.tv_end_address)).setText("橘子洲");
        ((TextView) release.findViewById(R.id.tv_earliest_go)).setText("今天9点0分");
        ((TextView) release.findViewById(R.id.tv_last_go)).setText("今天10点0分");
        AppRun.click(release, R.id.tv_release_the_order);
        assertEquals("请选择乘车人数", ShadowToast.getTextOfLatestToast());
        ((TextView) release.findViewById(R.id.tv_ride_number)).setText("2人");
        AppRun.click(release, R.id.tv_release_the_order);
        assertEquals("请勾选《用户协议》", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
        assertEquals(null, AppRun.startNext());
    }

    /**
     * From the app's start: opens the taxi screen once (it keeps the calling options, whose seat
     * counts the carpool forms offer), then the carpool tab's passenger (0) or owner (1) page, and
     * picks the trip's end there; returns the publishing form that opens.
     */
    private static Activity openRelease(int page) {
        Activity home = AppRun.launchToHome();
        AppRun.click(home, R.id.iv_home_taxi);
        Activity taxi = AppRun.startNext();
        AppRun.idleUntil(() -> SerializableObjManager.getInstance().readCallingData() != null, 10000);
        taxi.finish();
        AppRun.click(home, R.id.ll_windmill);
        hitchPage(home, page).findViewById(R.id.ll_end_address).performClick();
        Activity input = AppRun.startNext();
        ((EditText) input.findViewById(R.id.et_destination)).setText("橘子洲");
        AppRun.idleUntil(() -> AppRun.texts(input).contains("橘子洲"), 5000);
        AppRun.row(input, R.id.rcv_history, 0).performClick();
        return AppRun.startNext();
    }

    private static View hitchPage(Activity home, int page) {
        ViewPager pager = home.findViewById(R.id.vp_hitch_page);
        return pager.getChildAt(page);
    }

    /** Confirms the picker dialog that the form shows under the tag, as the user would. */
    private static void confirmPicker(Activity form, String tag) {
        AppRun.idle(50);
        DialogFragment picker = (DialogFragment) ((FragmentActivity) form).getSupportFragmentManager().findFragmentByTag(tag);
        picker.getView().findViewById(R.id.tv_confirm).performClick();
        AppRun.idle(50);
    }

    /** Fills a registration page: the three photos (the camera screen's answer stands in for the camera) and the two fields. */
    private static void fillRegistration(Activity page) {
        for (int id : new int[]{R.id.iv_driver_id, R.id.iv_driver_id_two, R.id.iv_care_photo}) {
            AppRun.click(page, id);
            ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
            String path = asked.intent.getStringExtra("IMAGE_PATH");
            try {
                new File(path).getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(path)) {
                    Bitmap.createBitmap(328, 210, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PATH", path));
        }
        assertFalse(page.findViewById(R.id.tv_push).isEnabled());
        ((EditText) page.findViewById(R.id.edit_care_type)).setText("丰田凯美瑞");
        ((EditText) page.findViewById(R.id.edit_care_num)).setText("湘A12345");
        assertTrue(page.findViewById(R.id.tv_push).isEnabled());
    }
}
