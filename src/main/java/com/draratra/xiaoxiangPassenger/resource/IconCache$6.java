package com.draratra.xiaoxiangPassenger.resource;

import android.content.Context;

import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;

/**
 * Callback for the "wallet" icon request. A failure is ignored and the previously stored icons
 * stay in use.
 */
public final class IconCache$6 extends BaseStringCallback {
    final IconCache iconCache;
    final Context context;

    public IconCache$6(IconCache iconCache, Context context) {
        this.iconCache = iconCache;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        IconCache.onIconResponse(iconCache, context, "wallet", response);
    }

    @Override
    public void onException(Exception e) {

    }
}
