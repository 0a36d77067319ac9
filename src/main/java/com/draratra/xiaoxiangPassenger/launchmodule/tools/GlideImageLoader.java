/*
 * Image loader for a banner. createImageView supplies each page as a QMUIRadiusImageView that is
 * rounded with radius 20, borderless and not circular. displayImage has Glide load the given path
 * into that view with default request options.
 */
package com.draratra.xiaoxiangPassenger.launchmodule.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.youth.banner.loader.ImageLoader;

//轮播图导入图片
public class GlideImageLoader extends ImageLoader {

    /**
     * Holds only the most recently created view; each createImageView call overwrites it.
     */
    private QMUIRadiusImageView qmuiRadiusImageView;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        RequestOptions requestOptions = new RequestOptions();


        Glide.with(context)
                .load(path)

                .apply(requestOptions)
                .into(imageView);

    }

    @Override
    public QMUIRadiusImageView createImageView(Context context) {
        qmuiRadiusImageView = new QMUIRadiusImageView(context);
        qmuiRadiusImageView.setCircle(false);

        qmuiRadiusImageView.setCornerRadius(20);
        qmuiRadiusImageView.setBorderWidth(0);
        return qmuiRadiusImageView;
    }
}
