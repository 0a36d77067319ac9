package com.draratra.xiaoxiangPassenger.camera_custom;

import android.content.Context;
import android.content.Intent;

/**
 * Starts PhotoPickerActivity. Callers put its options as extras: "select_count_mode"
 * (SelectModel), "show_camera", "max_select_count" and "default_result" (paths already chosen).
 * The chosen paths come back in "select_result".
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }
}
