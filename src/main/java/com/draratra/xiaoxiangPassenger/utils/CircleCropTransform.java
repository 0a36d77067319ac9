package com.draratra.xiaoxiangPassenger.utils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops an image to a circle (Glide's CircleCrop), for avatars.
 */
public class CircleCropTransform extends CircleCrop {
}
