package com.draratra.xiaoxiangPassenger.launchmodule.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.e_2;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.request.e;
import com.youth.banner.loader.ImageLoader;

//轮播图导入图片
public class GlideImageNoRadiusLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        e requestOptions = new e().b(h.d);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        e_2.b(context)
                .a(path)
                .a(requestOptions)
                .a(imageView);

    }


}
