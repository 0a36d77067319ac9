package com.draratra.xiaoxiangPassenger.camera_custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PictureTest extends AppTestBase {

    /** IM-1: a store picture on the home screen opens full-screen, without the delete bar. */
    @Test
    public void storePictureOpensFullScreen() {
        Activity home = AppRun.launchToHome();
        AppRun.idleUntil(() -> AppRun.findText(home.getWindow().getDecorView(), "湘江茶馆") != null, 10000);
        AppRun.row(home, R.id.rv_rebate_business, 0).findViewById(R.id.iv_consumer_rebate_one).performClick();
        Activity preview = AppRun.startNext();
        assertEquals(ShowImageListActivity.class, preview.getClass());
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.numView)).getText().toString());
        assertFalse(preview.findViewById(R.id.deleteTv).isShown());
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pager.getChildCount() > 0);
    }

    /**
     * The photo album of a new store's profile: the store certified from the red-envelope pop-up
     * (BZ-4), its profile opened from the merchant centre (BZ-11).
     */
    private static Activity storeAlbum(String phone, String store) throws Exception {
        Activity center = certifyStore(phone, store, phone.replace(" ", ""));
        AppRun.click(center, R.id.tv_editor_info);
        Activity edit = AppRun.startNext();
        AppRun.idleUntil(() -> store.equals(((TextView) edit.findViewById(R.id.tv_shope_name)).getText().toString()), 10000);
        return edit;
    }

    /** Taps a tile of the album's grid (the camera and storage were allowed for the face check); returns the screen it opens. */
    private static Activity tapTile(Activity album, int position) {
        AppRun.click(AppRun.row(album, R.id.recyclerView, position), R.id.iv_item_img);
        return AppRun.startNext();
    }

    /**
     * IM-1's delete mode (a picture of the store album opens it): the "add" tile is no picture,
     * delete removes the picture shown and returns the rest; deleting the last one closes the screen.
     */
    @Test
    public void deleteModeRemovesTheShownPicture() throws Exception {
        String first = path(AppRun.picture("a.jpg", 0x4A90E2)), second = path(AppRun.picture("b.jpg", 0x7ED321));
        Activity album = storeAlbum("139 0000 2101", "东塘照相馆");
        Activity picker = tapTile(album, 0); // the add tile
        GridView grid = picker.findViewById(R.id.picker_grid);
        grid.performItemClick(null, cellOf(grid, first), 0);
        grid.performItemClick(null, cellOf(grid, second), 0);
        AppRun.click(picker, R.id.picker_done);
        AppRun.returnResult(picker, album);

        Activity preview = tapTile(album, 1);
        assertEquals(ShowImageListActivity.class, preview.getClass());
        assertTrue(preview.findViewById(R.id.deleteTv).isShown());
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.numView)).getText().toString());
        confirmDelete(preview);
        assertEquals(Collections.singletonList(first), result(preview));
        ((ViewPager) preview.findViewById(R.id.viewPager)).setCurrentItem(0);
        confirmDelete(preview);
        assertEquals(Collections.emptyList(), result(preview));
        assertTrue(preview.isFinishing());
    }

    private static void confirmDelete(Activity preview) {
        AppRun.click(preview, R.id.deleteTv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(0);
    }

    private static ArrayList<String> result(Activity preview) {
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        return shadowOf(preview).getResultIntent().getStringArrayListExtra("preview_result");
    }

    /**
     * IM-2: the camera cell of the in-app album (the store album's "add" tile opens it), with a
     * picture already chosen, takes a photo, which joins the chosen one.
     */
    @Test
    public void albumCameraCellTakesAPhoto() throws Exception {
        String chosen = path(AppRun.picture("chosen.jpg", 0x4A90E2));
        Activity picker = tapTile(storeAlbum("139 0000 2201", "袁家岭花店"), 0);
        GridView grid = picker.findViewById(R.id.picker_grid);
        grid.performItemClick(null, cellOf(grid, chosen), 0);
        assertEquals("完成(1/6)", ((TextView) picker.findViewById(R.id.picker_done)).getText().toString());

        grid.performItemClick(null, 0, 0);
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writeJpeg(photo); // what the camera app does
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent());
        AppRun.idle(0);

        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList(chosen, photo.getPath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    /** IM-2's limit: with six pictures chosen for the store album, neither another picture nor the camera is taken; a picked one can be let go. */
    @Test
    public void albumKeepsToTheMaximum() throws Exception {
        List<String> pictures = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            pictures.add(path(AppRun.picture("shelf" + i + ".jpg", 0x101010 * (i + 1))));
        }
        Activity picker = tapTile(storeAlbum("139 0000 2202", "南湖路书屋"), 0);
        GridView grid = picker.findViewById(R.id.picker_grid);
        TextView done = picker.findViewById(R.id.picker_done);
        for (String picture : pictures.subList(0, 6)) {
            grid.performItemClick(null, cellOf(grid, picture), 0);
        }
        assertEquals("完成(6/6)", done.getText().toString());
        grid.performItemClick(null, cellOf(grid, pictures.get(6)), 0);
        assertEquals("最多选择6张图片", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        grid.performItemClick(null, 0, 0);
        assertEquals("最多选择6张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity()); // no camera
        grid.performItemClick(null, cellOf(grid, pictures.get(0)), 0);
        assertEquals("完成(5/6)", done.getText().toString());
    }

    /** IM-3: a store's picture, shown full-screen from its page, is saved into the phone's gallery. */
    @Test
    @Config(shadows = LegacyImageDecoder.class) // the gallery decodes the saved file
    public void storePictureIsSavedToTheGallery() {
        Activity home = AppRun.launchToHome();
        AppRun.idleUntil(() -> AppRun.findText(home.getWindow().getDecorView(), "湘江茶馆") != null, 10000);
        AppRun.row(home, R.id.rv_rebate_business, 0).findViewById(R.id.tv_consumer_go_store).performClick();
        Activity store = AppRun.startNext();
        AppRun.idleUntil(() -> AppRun.texts(store).contains("五一大道 88 号"), 10000);
        AppRun.click(store, R.id.iv_shop_head);
        Activity picture = AppRun.startNext();
        picture.findViewById(R.id.tv_long_click).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_save_photo).performClick();

        AppRun.idleUntil(() -> "图片保存成功,请到相册查找".equals(ShadowToast.getTextOfLatestToast()), 10000);
        try (Cursor c = picture.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            assertTrue("no picture reached the gallery", c.moveToFirst());
            assertTrue(c.getString(0), c.getString(0).startsWith("chuxingjia"));
        }
    }

    /** The grid cell that shows the picture. */
    private static int cellOf(GridView grid, String path) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ImageItem item = (ImageItem) grid.getAdapter().getItem(i);
            if (item != null && item.path.equals(path)) {
                return i;
            }
        }
        throw new AssertionError("not in the album: " + path);
    }

    /** The file of a media-store row. */
    private static String path(Uri row) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private static void writeJpeg(File file) throws Exception {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, x < 32 ? 0xD0021B : 0x50E3C2);
            }
        }
        file.getParentFile().mkdirs();
        ImageIO.write(img, "jpg", file);
    }
}
