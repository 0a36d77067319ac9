package com.draratra.xiaoxiangPassenger.city.utils;

import android.content.Context;

public final class DimenUtils {

    private DimenUtils() {
    }

    /**
     * Size in pixels of a dimension of the Android system resources (e.g. "navigation_bar_height"),
     * or 0 when the system has none of that name.
     */
    public static int getInternalDimensionSize(Context context, String key) {
        int resourceId = context.getResources().getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
