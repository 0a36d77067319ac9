/*
 * Subclasses Glide's RequestOptions and overrides a set of option methods only to narrow their
 * return type, so GlideRequest can chain them and keep a GlideRequestOptions. Each method calls
 * the inherited one and casts its result, which assumes the inherited method returns this same
 * object.
 */
package com.draratra.xiaoxiangPassenger;

import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * The inherited apply forwards to applyOptions, which calls super directly, so the two never
     * call each other in a loop.
     */
    @Override
    @CheckResult
    @NonNull
    public final RequestOptions apply(@NonNull RequestOptions options) {
        return applyOptions(options);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        // The casts here and below hold only while the inherited call returns the receiver rather
        // than a fresh RequestOptions.
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions applyOptions(@NonNull RequestOptions options) {
        // Merges the given options into this object. GlideRequest and GlideRequests call it on a
        // new instance to copy plain options across.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    @CheckResult
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }
}
