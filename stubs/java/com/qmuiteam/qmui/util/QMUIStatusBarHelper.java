/*
 * Stand-in for QMUI's QMUIStatusBarHelper (com.qmuiteam.qmui.util), which no registry serves:
 * status-bar height, a see-through status bar, and dark or light status-bar icons, on the
 * framework's window flags.
 */
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class QMUIStatusBarHelper {

    public static int getStatusbarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lays the content out under the status bar, which takes colorOn5x. */
    public static void translucent(Activity activity, int colorOn5x) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(colorOn5x);
    }

    /** Dark icons, for a light status bar; false where the system can't show them. */
    public static boolean setStatusBarLightMode(Activity activity) {
        return setLightStatusBarFlag(activity, true);
    }

    /** Light icons, for a dark status bar. */
    public static boolean setStatusBarDarkMode(Activity activity) {
        return setLightStatusBarFlag(activity, false);
    }

    private static boolean setLightStatusBarFlag(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return !light;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
