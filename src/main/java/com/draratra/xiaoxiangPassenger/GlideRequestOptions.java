package com.draratra.xiaoxiangPassenger;

import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.c;
import com.bumptech.glide.request.RequestOptions;

/**
 * Its named methods return GlideRequestOptions, so chained calls keep this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * The single-letter overrides forward to the named methods, which call super directly. The two
     * sets therefore never call each other in a loop.
     */
    @Override
    @CheckResult
    @NonNull
    public final RequestOptions a(@DrawableRes int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestOptions a(int width, int height) {
        return override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestOptions a(@NonNull RequestOptions options) {
        return applyOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestOptions b(@DrawableRes int resourceId) {
        return error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestOptions b(@NonNull c transformation) {
        return transform(transformation);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        // Throws ClassCastException if super returns anything other than a GlideRequestOptions.
        return (GlideRequestOptions) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions transform(@NonNull c transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions noAnimation() {
        return (GlideRequestOptions) super.d();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions applyOptions(@NonNull RequestOptions options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    @CheckResult
    public final Object clone() {
        return (GlideRequestOptions) super.b();
    }
}
