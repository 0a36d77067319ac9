/*
 * Banner image loader without rounded corners. Each image is stretched to fill its view with
 * FIT_XY and loaded by Glide with every variant cached on disk, so revisited pages can come from
 * the cache.
 */
package com.draratra.xiaoxiangPassenger.launchmodule.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

//轮播图导入图片
public class GlideImageNoRadiusLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(context)
                .load(path)
                .apply(requestOptions)
                .into(imageView);

    }


}
