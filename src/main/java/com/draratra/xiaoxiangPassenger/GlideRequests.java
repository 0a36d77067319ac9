package com.draratra.xiaoxiangPassenger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request manager whose load methods return GlideRequest, so callers reach the typed option
 * methods.
 */
public final class GlideRequests extends RequestManager {

    /**
     * Each single-letter override forwards to the matching load, which calls super, so there is no
     * recursion.
     */
    @NonNull
    @Override
    @CheckResult
    public final RequestBuilder a(@Nullable Bitmap bitmap) {
        return load(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public final RequestBuilder a(@Nullable Drawable drawable) {
        return load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public final RequestBuilder a(@Nullable File file) {
        return load(file);
    }

    @NonNull
    @Override
    @CheckResult
    public final RequestBuilder a(@Nullable @DrawableRes @RawRes Integer integer) {
        return load(integer);
    }

    @NonNull
    @Override
    @CheckResult
    public final RequestBuilder a(@Nullable String string) {
        return load(string);
    }

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    public final GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // Throws ClassCastException if super hands back a builder other than GlideRequest.
        return (GlideRequest<Drawable>) super.a(bitmap);
    }

    @NonNull
    @CheckResult
    public final GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.a(drawable);
    }

    @NonNull
    @CheckResult
    public final GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.a(string);
    }

    @NonNull
    @CheckResult
    public final GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.a(file);
    }

    @NonNull
    @CheckResult
    public final GlideRequest<Drawable> load(@Nullable @DrawableRes @RawRes Integer integer) {
        return (GlideRequest<Drawable>) super.a(integer);
    }

    /**
     * 重写RequestOptions
     */
    @Override
    public final void a(@NonNull RequestOptions requestOptions) {
        // Options that are not GlideRequestOptions are copied into one first, so super only ever
        // receives GlideRequestOptions from here.
        if (requestOptions instanceof  GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    @NonNull
    @Override
    @CheckResult
    public final RequestBuilder a(@NonNull Class resourceClass) {
        // Every builder made here is a GlideRequest for the given resource class, with this
        // manager passed as its request manager.
        return new GlideRequest<>(a, this, resourceClass, b);
    }

}
