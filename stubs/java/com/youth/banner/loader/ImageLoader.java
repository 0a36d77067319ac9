/*
 * Stand-in for youth Banner's ImageLoader (com.youth.banner.loader), which no registry serves:
 * makes the view of one banner page and loads an image into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
