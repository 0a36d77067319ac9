package com.draratra.xiaoxiangPassenger.resource;

import android.content.Context;

import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;

/**
 * Callback for the "menu" icon request. Success also schedules the home icon update event.
 */
public final class IconCache$3 extends BaseStringCallback {
    final IconCache iconCache;
    final Context context;

    public IconCache$3(IconCache iconCache, Context context) {
        this.iconCache = iconCache;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        IconCache.onIconResponse(iconCache, context, "menu", response);
    }

    @Override
    public void onException(Exception e) {

    }
}
