/*
 * Holds one static ProgressDialog shared by all callers: showProgressWithMessage closes any dialog
 * already open before showing a new one, and dismissProgress closes whichever is open, so callers
 * such as network callbacks can close it without knowing which screen opened it. The remaining
 * helpers are stateless and independent of each other and of the dialog.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * App-wide helpers: toasts, the one progress dialog, permissions, hashing and unit conversion.
 */
public final class AppUtils2 {
    // Only one progress dialog is shown at a time; dismissProgress closes it wherever it was opened.
    private static ProgressDialog progressDialog;

    public static void showToast(Context context, String msg) {
        // A null context or a null or empty message shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showProgress(Context context) {
        // With a null message the dialog shows no text.
        showProgressWithMessage(context, null);
    }

    /**
     * A dialog needs a live activity: any other context shows nothing. A dialog already open is
     * replaced.
     */
    public static void showProgressWithMessage(Context context, String message) {
        // instanceof is false for null and for non-activity contexts such as the application
        // context.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Closing the old dialog first keeps it from staying on screen once the static field no
        // longer references it.
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        // Back cannot close the dialog; only dismissProgress does.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // the window of a finished activity is already gone
            }
            // Cleared even when dismiss threw, so repeated calls do nothing and the next show
            // starts fresh.
            progressDialog = null;
        }
    }

    /** True when every permission is granted. */
    public static boolean checkPermissions(Activity activity, String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        // The answer arrives in the activity's onRequestPermissionsResult with this requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff reads the byte as unsigned, so byte -1 prints "ff" rather than
                // a sign-extended value, and %02x pads 10 to "0a", giving 32 characters for the
                // 16-byte digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text throws inside the try and also ends here with "".
            return "";
        }
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 1.5 gives 15.5, so 15; 3dp at 2.625 gives 8.375, so 8.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static byte[] base64Decode(String text) {
        // Malformed Base64 input makes Base64.decode throw IllegalArgumentException, which reaches
        // the caller.
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
