package com.draratra.xiaoxiangPassenger;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.c;
import com.bumptech.glide.request.RequestOptions;

/**
 * Builder whose option methods keep the options typed as GlideRequestOptions and return this for
 * chaining.
 */
public final class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Routes the inherited overload to applyOptions, so both entry points share one path.
     */
    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder a(@NonNull RequestOptions options) {
        return applyOptions(options);
    }

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Always uses icon_store_default_head, the same image error() sets. No drawable can be passed
     * through this method.
     */
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> placeholder() {
        // If the current options are already GlideRequestOptions, they are used directly.
        // Otherwise b is first copied into a new GlideRequestOptions, so later calls take the
        // first branch.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).placeholder(R.mipmap.icon_store_default_head);
        } else {
            b =  new GlideRequestOptions().applyOptions(b).placeholder(R.mipmap.icon_store_default_head);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> error() {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).error(R.mipmap.icon_store_default_head);
        } else {
            b =  new GlideRequestOptions().applyOptions(b).error(R.mipmap.icon_store_default_head);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> override(int width, int height) {
        // Both branches assign the result back to b, then return this, so the builder itself
        // carries the change.
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).override(width, height);
        } else {
            b =  new GlideRequestOptions().applyOptions(b).override(width, height);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> transform(@NonNull c transformation) {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).transform(transformation);
        } else {
            b =  new GlideRequestOptions().applyOptions(b).transform(transformation);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> noAnimation() {
        if (a() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) a()).noAnimation();
        } else {
            b =  new GlideRequestOptions().applyOptions(b).noAnimation();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> applyOptions(@NonNull RequestOptions options) {
        // Throws ClassCastException if super returns a builder that is not a GlideRequest.
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    @Override
    @CheckResult
    public final Object clone() {
        return (GlideRequest<TranscodeType>) super.b();
    }

}
