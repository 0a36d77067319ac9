/*
 * Extends Glide's request builder with shortcut methods that each put one change into the
 * builder's options and return the same builder for chaining. Each shortcut reads the options
 * through getMutableOptions. If those are not yet a GlideRequestOptions, it first copies them into
 * a new one with applyOptions, then applies the change and stores the result back in
 * requestOptions. Instances come from GlideRequests.as, so a chain such as
 * load(url).circleCrop().placeholder() stays typed as GlideRequest.
 */
package com.draratra.xiaoxiangPassenger;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    @Override
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> apply(@NonNull RequestOptions options) {
        // Routes the inherited apply through applyOptions so callers get a GlideRequest back
        // without casting.
        return applyOptions(options);
    }

    /**
     * Package-private, so builders are made by the request manager in this package, which passes
     * itself and the target resource class.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> placeholder() {
        // If the current options are already GlideRequestOptions, they are used directly.
        // Otherwise requestOptions is first copied into a new GlideRequestOptions, so later calls take the
        // first branch.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            // The drawable is a fixed resource, so every caller of this shortcut gets the same
            // placeholder image.
            requestOptions = ((GlideRequestOptions) getMutableOptions()).placeholder(R.mipmap.icon_store_default_head);
        } else {
            requestOptions =  new GlideRequestOptions().applyOptions(requestOptions).placeholder(R.mipmap.icon_store_default_head);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> error() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            // Uses the same fixed drawable as placeholder, so a failed load looks like one that is
            // still pending.
            requestOptions = ((GlideRequestOptions) getMutableOptions()).error(R.mipmap.icon_store_default_head);
        } else {
            requestOptions =  new GlideRequestOptions().applyOptions(requestOptions).error(R.mipmap.icon_store_default_head);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> override(int width, int height) {
        // Both branches assign the result back to requestOptions, then return this, so the builder itself
        // carries the change.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).override(width, height);
        } else {
            requestOptions =  new GlideRequestOptions().applyOptions(requestOptions).override(width, height);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            // Only Bitmap transformations are accepted, matching the type that
            // GlideRequestOptions.transform takes.
            requestOptions = ((GlideRequestOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions =  new GlideRequestOptions().applyOptions(requestOptions).transform(transformation);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> noAnimation() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            // Turns off the transition animation by way of dontAnimate on the options.
            requestOptions = ((GlideRequestOptions) getMutableOptions()).dontAnimate();
        } else {
            requestOptions =  new GlideRequestOptions().applyOptions(requestOptions).dontAnimate();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> signature(@NonNull Key key) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            // The key becomes part of the cache identity, so a new key makes Glide load again
            // instead of reusing an older cached result.
            requestOptions = ((GlideRequestOptions) getMutableOptions()).signature(key);
        } else {
            requestOptions =  new GlideRequestOptions().applyOptions(requestOptions).signature(key);
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).centerCrop();
        } else {
            requestOptions =  new GlideRequestOptions().applyOptions(requestOptions).centerCrop();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> circleCrop() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).circleCrop();
        } else {
            requestOptions =  new GlideRequestOptions().applyOptions(requestOptions).circleCrop();
        }
        return this;
    }

    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> applyOptions(@NonNull RequestOptions options) {
        // The cast assumes the inherited apply hands back this builder. Both apply and each
        // shortcut's copy step rely on it.
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @Override
    @CheckResult
    public final GlideRequest<TranscodeType> clone() {
        // Narrows the inherited clone's return type so a copied builder still offers the shortcut
        // methods.
        return (GlideRequest<TranscodeType>) super.clone();
    }

}
