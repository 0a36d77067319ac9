package com.draratra.xiaoxiangPassenger.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads drawables into image views through Glide.
 */
public final class ImageLoader2 {

    public static void loadImage(int resId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }
}
