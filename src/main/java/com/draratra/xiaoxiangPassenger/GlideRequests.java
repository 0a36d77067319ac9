/*
 * Makes the application's request manager produce GlideRequest builders instead of plain ones. as
 * creates each builder, and the load overloads narrow their return type to GlideRequest<Drawable>.
 * setRequestOptions converts any default options into a GlideRequestOptions, so the shortcuts on
 * the builders see that type.
 */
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

public final class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    public final GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // The cast relies on the inherited load building its request through as below, which
        // always returns a GlideRequest.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    public final GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    public final GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @CheckResult
    public final GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    public final GlideRequest<Drawable> load(@Nullable @DrawableRes @RawRes Integer integer) {
        // Accepts either a drawable or a raw resource id, as its annotations allow.
        return (GlideRequest<Drawable>) super.load(integer);
    }

    /**
     * 重写RequestOptions
     */
    @Override
    public final void setRequestOptions(@NonNull RequestOptions requestOptions) {
        if (requestOptions instanceof  GlideRequestOptions) {
            // Options already of the subclass are passed on as they are; others are copied into a
            // new GlideRequestOptions first.
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    @NonNull
    @Override
    @CheckResult
    public final RequestBuilder as(@NonNull Class resourceClass) {
        // Each call gives a new builder for the requested resource class, bound to this manager
        // and its context.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

}
