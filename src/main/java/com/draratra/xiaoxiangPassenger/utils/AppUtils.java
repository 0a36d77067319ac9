package com.draratra.xiaoxiangPassenger.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own package and version, as the update check compares them.
 */
public final class AppUtils {

    /** versionName from the manifest, "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
