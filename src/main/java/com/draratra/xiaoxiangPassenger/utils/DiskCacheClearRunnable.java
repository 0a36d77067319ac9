package com.draratra.xiaoxiangPassenger.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's disk cache; Glide allows that off the main thread only.
 */
public final class DiskCacheClearRunnable implements Runnable {
    private final Context context;

    public DiskCacheClearRunnable(DiskCacheManager cacheManager, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Glide.get(context).clearDiskCache();
    }
}
