package com.draratra.xiaoxiangPassenger.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.AppRun;
import com.draratra.xiaoxiangPassenger.LegacyImageDecoder;
import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

    /** Logs in and opens the profile page from the Mine tab's avatar; waits for its user info. */
    private static Activity openProfile(String phone) {
        return openProfile(logIn(phone));
    }

    private static Activity openProfile(Activity home) {
        AppRun.click(home, R.id.iv_head);
        Activity profile = AppRun.startNext();
        TextView name = profile.findViewById(R.id.tv_name);
        AppRun.idleUntil(() -> name.getText().toString().contains("****"), 10000);
        return profile;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** AC-1: the profile page shows the masked number as the name and the unbound accounts, unset contacts. */
    @Test
    public void profileShowsUserData() {
        Activity profile = openProfile("138 0013 8001");
        assertEquals("138****8001", text(profile, R.id.tv_name));
        AppRun.idleUntil(() -> text(profile, R.id.tv_aliy).equals("未绑定"), 10000);
        assertEquals("未绑定", text(profile, R.id.tv_wachat_status));
        assertEquals("未设置", text(profile, R.id.tv_set_contact));
    }

    /** AC-2: a new nickname is sent and the page shows the name the server kept. */
    @Test
    public void changeNickname() {
        Activity profile = openProfile("138 0013 8002");
        AppRun.click(profile, R.id.tv_name);
        Activity edit = AppRun.startNext();
        ((EditText) edit.findViewById(R.id.edit_input_name)).setText("湘江旅人");
        AppRun.click(edit, R.id.tv_change);
        AppRun.returnResult(edit, profile);
        AppRun.idleUntil(() -> text(profile, R.id.tv_name).equals("湘江旅人"), 10000);
    }

    /** Nickname rules: an empty one is not sent; one the server refuses shows the server's message. */
    @Test
    public void nicknameRules() {
        Activity profile = openProfile("138 0013 8012");
        AppRun.click(profile, R.id.tv_name);
        Activity empty = AppRun.startNext();
        AppRun.click(empty, R.id.tv_change);
        AppRun.returnResult(empty, profile);
        assertEquals("138****8012", text(profile, R.id.tv_name));

        AppRun.click(profile, R.id.tv_name);
        Activity tooLong = AppRun.startNext();
        ((EditText) tooLong.findViewById(R.id.edit_input_name)).setText("一二三四五六七八九十一二三四五六七");
        AppRun.click(tooLong, R.id.tv_change);
        AppRun.returnResult(tooLong, profile);
        AppRun.idleUntil(() -> "昵称不能超过16个字".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("138****8012", text(profile, R.id.tv_name));
    }

    /** AC-3: a photo is taken, cropped, uploaded to BOS and set as the avatar. */
    @Test
    @Config(shadows = LegacyImageDecoder.class) // the saved picture goes into the gallery
    public void changeAvatarWithPhoto() throws Exception {
        Activity home = logIn("138 0013 8003");
        Activity profile = openProfile(home);
        AppRun.click(profile, R.id.iv_header);
        Activity head = AppRun.startNext();
        AppRun.click(head, R.id.tv_show_dialog);
        takePhotoButton().performClick();
        AppRun.grantRequested(head); // the camera and storage permissions; then the user taps again
        AppRun.click(head, R.id.tv_show_dialog);
        takePhotoButton().performClick();

        // the camera writes its photo where the app asked, then the crop writes its square copy
        Intent camera = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writeImage(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(head).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        writeImage(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        shadowOf(head).receiveResult(crop, Activity.RESULT_OK, new Intent());
        AppRun.returnResult(head, profile);
        AppRun.idleUntil(() -> server.headImage(server.userId("13800138003")).startsWith("http"), 15000);

        // the profile opened again shows the uploaded picture, which can be saved to the gallery
        AppRun.click(home, R.id.iv_head);
        Activity again = AppRun.startNext();
        AppRun.idleUntil(() -> text(again, R.id.tv_name).contains("****"), 10000);
        AppRun.click(again, R.id.iv_header);
        Activity show = AppRun.startNext();
        AppRun.click(show, R.id.tv_show_dialog);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_save_photo).performClick();
        AppRun.idleUntil(() -> "图片保存成功,请到相册查找".equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    private static View takePhotoButton() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo);
    }

    private static void writeImage(File file) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, x < 32 ? 0x4A90E2 : 0xF5A623);
            }
        }
        file.getParentFile().mkdirs();
        ImageIO.write(img, "jpg", file);
    }

    /** AC-4: a home address is picked from the hot places and saved; the page shows it. */
    @Test
    public void addHomeAddress() {
        Activity profile = openProfile("138 0013 8004");
        AppRun.click(profile, R.id.ll_home_addr);
        Activity add = AppRun.startNext();
        AppRun.click(add, R.id.rl_city);
        Activity select = AppRun.startNext();
        AppRun.idleUntil(() -> ((android.support.v7.widget.RecyclerView) select.findViewById(R.id.rcv_history)).getAdapter().getItemCount() > 0, 10000);
        View first = AppRun.row(select, R.id.rcv_history, 0);
        first.performClick();
        AppRun.returnResult(select, add);
        String area = text(add, R.id.tv_area);
        assertFalse(area.isEmpty());
        ((EditText) add.findViewById(R.id.et_detail)).setText("3栋2单元");
        AppRun.click(add, R.id.title_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppRun.idleUntil(add::isFinishing, 10000);
        AppRun.returnResult(add, profile);
        assertEquals(area + "\n3栋2单元", text(profile, R.id.tv_home_addr));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_home_addr_ok).getVisibility());
    }

    /** AC-5: an emergency contact is added, listed, then deleted; the server keeps none. */
    @Test
    public void manageEmergencyContacts() {
        Activity profile = openProfile("138 0013 8005");
        AppRun.click(profile, R.id.ll_crash);
        Activity list = AppRun.startNext();
        AppRun.idleUntilAnswered(10000); // the list's own load answers first, as a user waits out its progress dialog
        AppRun.click(list, R.id.rl_add_contacts);
        Activity add = AppRun.startNext();
        ((EditText) add.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13900139000");
        AppRun.click(add, R.id.tv_success);
        AppRun.idleUntil(add::isFinishing, 10000);
        AppRun.returnResult(add, list);
        assertEquals("张三", ((TextView) AppRun.row(list, R.id.recy_contacts, 0).findViewById(R.id.tv_name)).getText().toString());
        AppRun.click(list, R.id.iv_title_left);
        AppRun.returnResult(list, profile);
        assertEquals("已设置", text(profile, R.id.tv_set_contact));

        AppRun.click(profile, R.id.ll_crash);
        Activity again = AppRun.startNext();
        AppRun.idleUntil(() -> ((android.support.v7.widget.RecyclerView) again.findViewById(R.id.recy_contacts)).getAdapter().getItemCount() == 1, 10000);
        AppRun.row(again, R.id.recy_contacts, 0).findViewById(R.id.iv_delete).performClick();
        AppRun.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(server.emergencyContacts(server.userId("13800138005")).isEmpty());
    }
}
