/*
 * Loads every media-store picture into one list and into per-folder lists, and shows them in a
 * grid whose folder can be switched from a popup. The chosen paths are kept in one list shared by
 * the grid, the done counter and the result. Grid taps go to onCellClick. It starts
 * MediaCaptureHelper for the camera cell, returns at once in single mode, and otherwise toggles
 * the path. Activity and permission results are forwarded to the latest capture helper, and
 * finishWithSelection hands back the list and closes.
 */
package com.draratra.xiaoxiangPassenger.camera_custom;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures from the device's albums, started by PhotoPickerIntent. Extras:
 * "select_count_mode" (SelectModel: 0 one picture, 1 several), "max_select_count",
 * "show_camera" (a first cell that takes a photo) and "default_result" (paths already chosen;
 * the grid's "000000" add tile is not one). With RESULT_OK, "select_result" holds every chosen
 * path in the order chosen.
 */
public class PhotoPickerActivity extends BaseActivity {

    /**
     * This path marks the caller's add tile. It is filtered out of the defaults, so it never
     * counts as chosen.
     */
    private static final String ADD_TILE = "000000";

    private final List<AlbumFolder> folders = new ArrayList<>();
    private final List<ImageItem> allImages = new ArrayList<>();
    /**
     * Starts out as the same list as allImages. The folder popup repoints it to a folder's list,
     * and the grid adapter always reads whichever list it points to.
     */
    private List<ImageItem> shownImages = allImages;
    /**
     * Paths stay in the order they were added. This same ArrayList is put into the result intent.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private boolean multiMode;
    private int maxCount;
    private boolean showCamera;

    private ImageGridAdapter gridAdapter;
    private TextView doneView;
    private TextView folderView;
    private FolderAdapter folderAdapter;
    private MediaCaptureHelper captureHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        Intent intent = getIntent();
        // The mode is compared with SelectModel.MULTI's number, 1. The default of 1 means a
        // missing extra gives multi mode; any other value gives single mode.
        multiMode = intent.getIntExtra("select_count_mode", 1) == Integer.parseInt(SelectModel.MULTI.toString());
        // Single mode is capped at one picture; multi mode defaults to nine.
        maxCount = multiMode ? intent.getIntExtra("max_select_count", 9) : 1;
        showCamera = intent.getBooleanExtra("show_camera", false);
        ArrayList<String> defaults = intent.getStringArrayListExtra("default_result");
        if (defaults != null) {
            // Defaults keep their given order, come before any new picks, and are not checked
            // against the media store.
            for (String path : defaults) {
                if (!ADD_TILE.equals(path)) {
                    selected.add(path);
                }
            }
        }

        doneView = findViewById(R.id.picker_done);
        folderView = findViewById(R.id.picker_folder);
        GridView grid = findViewById(R.id.picker_grid);
        findViewById(R.id.picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });

        // Loading runs on the UI thread and finishes before the adapter is attached, so the grid's
        // first layout already has the pictures.
        loadImages();
        gridAdapter = new ImageGridAdapter();
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });

        folderAdapter = new FolderAdapter(this);
        // The popup adapter reads the same folders list, which loadImages has already filled.
        folderAdapter.folders = folders;
        folderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders();
            }
        });
        updateDoneText();
    }

    /** Reads every picture of the media store, newest first, and groups them by folder. */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // A LinkedHashMap keeps folders in first-seen order. With the newest-first query, the
        // folder holding the newest picture comes first, and each folder's cover is its own newest
        // picture.
        Map<String, AlbumFolder> byPath = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor skips the loop and leaves both lists empty.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                ImageItem item = new ImageItem(path);
                allImages.add(item);
                File dir = new File(path).getParentFile();
                // Pictures with no parent directory are grouped under an empty path and name.
                String dirPath = dir == null ? "" : dir.getAbsolutePath();
                AlbumFolder folder = byPath.get(dirPath);
                if (folder == null) {
                    folder = new AlbumFolder();
                    folder.folderPath = dirPath;
                    folder.folderName = dir == null ? "" : dir.getName();
                    folder.cover = item;
                    folder.images = new ArrayList<>();
                    byPath.put(dirPath, folder);
                }
                folder.images.add(item);
            }
        } catch (Exception e) {
            // A failure part way through keeps whatever was read before it.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        folders.addAll(byPath.values());
    }

    private void showFolders() {
        // A new popup is built on each tap. The highlighted row lives in
        // folderAdapter.selectedIndex, so it persists between popups.
        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAdapter(folderAdapter);
        popup.setAnchorView(folderView);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is "all images"; the others are the folders in order.
                folderAdapter.selectedIndex = position;
                folderAdapter.notifyDataSetChanged();
                if (position == 0) {
                    shownImages = allImages;
                    folderView.setText("所有图片");
                } else {
                    // Rows are offset by the "all images" row. For example, position 2 shows
                    // folders.get(1), the second folder.
                    AlbumFolder folder = folders.get(position - 1);
                    shownImages = folder.images;
                    folderView.setText(folder.folderName);
                }
                gridAdapter.notifyDataSetChanged();
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * With the camera cell shown, grid position 0 is the camera and every picture sits one
     * position later.
     */
    private boolean isCameraCell(int position) {
        return showCamera && position == 0;
    }

    private void onCellClick(int position) {
        if (isCameraCell(position)) {
            // In multi mode the camera is refused once the list is full. Single mode always allows
            // it because the new photo replaces the choice.
            if (selected.size() >= maxCount && multiMode) {
                Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // A new helper is made on each tap and kept in the field, so the result callbacks
            // below reach it.
            captureHelper = new MediaCaptureHelper(captureListener, "picker", this);
            captureHelper.requestTakePhoto();
            return;
        }
        // getItem removes the camera offset. For example, with the camera shown, position 3 is
        // shownImages.get(2).
        String path = gridAdapter.getItem(position).path;
        if (!multiMode) {
            selected.clear();
            selected.add(path);
            finishWithSelection();
            return;
        }
        // Tapping a chosen picture always unchecks it; the cap applies only to adding. For
        // example, with maxCount 9 and nine chosen, tapping a new picture only shows a toast.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        // Redraws the checkboxes and the counter after the list changes.
        gridAdapter.notifyDataSetChanged();
        updateDoneText();
    }

    /** A photo just taken joins the chosen ones and the picker returns at once. */
    private final MediaCaptureHelper.ResultListener captureListener = new MediaCaptureHelper.ResultListener() {
        @Override
        protected void onSuccess(String filePath) {
            // A null path is ignored and the picker stays open.
            if (filePath == null) {
                return;
            }
            if (!multiMode) {
                selected.clear();
            }
            selected.add(filePath);
            finishWithSelection();
        }
    };

    private void updateDoneText() {
        // In multi mode the label shows the count against the cap, for example "(3/9)" with three
        // chosen.
        doneView.setText(multiMode ? "完成(" + selected.size() + "/" + maxCount + ")" : "完成");
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        // The list is handed over directly. In single mode it holds exactly the one tapped path.
        data.putStringArrayListExtra("select_result", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when a capture helper has been created by a camera tap.
        if (captureHelper != null) {
            captureHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (captureHelper != null) {
            captureHelper.permissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The camera cell (when shown) and then the pictures of the current folder. */
    final class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // For example, 20 pictures with the camera shown gives 21 cells.
            return shownImages.size() + (showCamera ? 1 : 0);
        }

        @Override
        public ImageItem getItem(int position) {
            // Returns null for the camera cell, so callers must check isCameraCell before reading
            // path.
            return isCameraCell(position) ? null : shownImages.get(position - (showCamera ? 1 : 0));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled, so every part of the cell is reset below; a reused view may have
            // been the camera cell or another picture.
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoPickerActivity.this).inflate(R.layout.photo_picker_item, parent, false);
            }
            // Square cells: as tall as the column is wide.
            int columnWidth = ((GridView) parent).getColumnWidth();
            if (columnWidth > 0) {
                // Skipped while the column width is not yet known, that is, 0.
                convertView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, columnWidth));
            }
            ImageView image = convertView.findViewById(R.id.picker_item_image);
            CheckBox check = convertView.findViewById(R.id.picker_item_check);
            TextView camera = convertView.findViewById(R.id.picker_item_camera);
            if (isCameraCell(position)) {
                camera.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
                // Clears any picture left over from a recycled cell.
                image.setImageDrawable(null);
                return convertView;
            }
            camera.setVisibility(View.GONE);
            String path = getItem(position).path;
            // The checkbox is only shown in multi mode, where its state reflects the chosen list.
            check.setVisibility(multiMode ? View.VISIBLE : View.GONE);
            check.setChecked(selected.contains(path));
            Glide.with(PhotoPickerActivity.this).load(new File(path)).into(image);
            return convertView;
        }
    }
}
