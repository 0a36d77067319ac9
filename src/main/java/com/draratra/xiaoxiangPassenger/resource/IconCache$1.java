package com.draratra.xiaoxiangPassenger.resource;

import android.content.Context;

import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;

/**
 * Callback for the "global" icon request. On success the body is parsed and stored under that
 * type.
 */
public final class IconCache$1 extends BaseStringCallback {
    final IconCache iconCache;
    final Context context;

    public IconCache$1(IconCache iconCache, Context context) {
        this.iconCache = iconCache;
        this.context = context;
    }

    @Override
    public void onException(Exception e) {
        new StringBuilder("onFailure: ").append(e.getMessage());
    }

    @Override
    public void onSuccess(String response) {
        IconCache.onIconResponse(iconCache, context, "global", response);
    }
}
