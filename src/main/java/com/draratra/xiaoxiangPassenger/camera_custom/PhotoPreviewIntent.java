package com.draratra.xiaoxiangPassenger.camera_custom;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Starts ShowImageListActivity on the given photos. Unless it is preview-only, the photos can be
 * deleted there, and the remaining list comes back in "preview_result".
 */
public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context context) {
        super(context, ShowImageListActivity.class);
    }

    public void setCurrentItem(int currentItem) {
        putExtra("extra_current_item", currentItem);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra("extra_photos", paths);
    }

    public void setPreviewOnly(boolean previewOnly) {
        putExtra("is_show_delete", !previewOnly);
    }
}
