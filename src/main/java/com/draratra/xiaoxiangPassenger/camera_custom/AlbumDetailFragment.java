/*
 * Builds a full-size image view in code, without a layout file, and has Glide load the picture
 * named by its "URL" argument into it.
 */
package com.draratra.xiaoxiangPassenger.camera_custom;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo pager: shows the picture whose path or URL it gets under "URL".
 */
public class AlbumDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER scales the whole picture to fit inside the page while keeping its aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With no arguments, or no "URL" key, url is null and the page is returned as an empty
        // view instead of failing.
        String url = getArguments() == null ? null : getArguments().getString("URL");
        if (url != null) {
            Glide.with(this).load(url).into(imageView);
        }
        return imageView;
    }
}
