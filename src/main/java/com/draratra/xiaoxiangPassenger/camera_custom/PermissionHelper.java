/*
 * Checks, requests and interprets Android runtime permissions for an activity or a fragment, and
 * reports the outcome through a PermissionCallback. checkPermissions records which permissions are
 * missing, and requestPermissions asks only for those. onRequestPermissionsResult then sorts the
 * system's answer into granted, denied, or denied without a rationale, and calls the callback. The
 * pending list is state shared by checkPermissions and requestPermissions, so a check must come
 * before each request.
 */
package com.draratra.xiaoxiangPassenger.camera_custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;

public final class PermissionHelper {
    /**
     * When non-null, requests, rationale checks and the settings launch go through this fragment
     * so that its callbacks receive the results; otherwise the activity is used.
     */
    Fragment fragment = null;
    Activity activity = null;
    /**
     * Permissions found not granted by the latest checkPermissions call.
     */
    private ArrayList<String> pendingPermissions;
    private PermissionCallback callback = null;

    /**
     * 处理权限请求,并返回请求结果;
     */
    public PermissionHelper(PermissionCallback callback, Activity activity) {
        this.pendingPermissions = new ArrayList<>();
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * 检查权限列表,如果该权限未被允许,则需要申请权限;
     *
     * @return true:全部权限已被允许,false:存在权限没被允许;
     */
    public final boolean checkPermissions(String[] permissions) {
        // Clearing first ensures a later request uses only the result of this check, with no
        // leftovers from an earlier one.
        this.pendingPermissions.clear();
        boolean hasAllPermission = true;
        // Below API 23 permissions are granted at install time, so the loop is skipped and true is
        // returned with an empty pending list.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String per : permissions) {
                int state = ContextCompat.checkSelfPermission(this.activity, per);
                boolean hasPermission = state == PackageManager.PERMISSION_GRANTED;
                if (!hasPermission) {
                    this.pendingPermissions.add(per);
                    hasAllPermission = false;
                }
            }
        }
        return hasAllPermission;
    }

    /**
     * 根据前面checkPermissions()方法的检查结果来确定是否需要请求权限;
     *
     * @param requestCode 每一次权限请求拥有一个唯一的requestCode,原样返回;
     */
    public final void requestPermissions(int requestCode) {
        // With an empty pending list nothing is requested, so no result and no callback follow.
        if (this.pendingPermissions.size() > 0){
            String[] permissions = this.pendingPermissions.toArray(new String[this.pendingPermissions.size()]);
            if (this.fragment != null) {
                this.fragment.requestPermissions(permissions, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        }
    }

    /**
     * 权限结果处理;
     */
    private int evaluateGrantResult(String[] permissions, int[] grantResults) {
        // Result codes: 100 means all granted, 101 means a denial for which the system would still
        // show a rationale, and 102 means a denial with no rationale, which is treated as never
        // ask again. Example: results {GRANTED, DENIED} give 101 if the rationale check for the
        // second permission is true, and 102 if it is false.
        int result = 100;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                result = 101;    //权限被拒绝;
                String permission = permissions[i];
                boolean showRequestPermission;
                if(this.fragment != null){
                    showRequestPermission = this.fragment.shouldShowRequestPermissionRationale(permission);
                }else {
                    showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }
                // Returns on the first such denial, so later entries are not examined.
                if (!showRequestPermission) {
                    result = 102;    //权限被拒绝而且不再提示;
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * 权限请求结果弹出提示;
     */
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        // An interrupted request delivers empty arrays: a cancellation, with no callback.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // Every outcome except a full grant shows a toast before the callback runs.
        int result = evaluateGrantResult(permissions, grantResults);
        if (result == 100) {
            this.callback.onGranted(requestCode);             //全部允许;
        } else if (result == 101) {
            Toast.makeText(this.activity, "有权限被拒绝", Toast.LENGTH_SHORT).show();
            this.callback.onDenied(requestCode);              //权限被拒绝;
        } else {
            Toast.makeText(this.activity, "被拒绝和不再询问", Toast.LENGTH_LONG).show();
            this.callback.onNeverAskAgain(requestCode);       //权限被拒绝而且不再提示;
        }
    }

    /**
     * Non-cancelable message whose single button only closes it.
     */
    public final void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Non-cancelable dialog. Its positive button opens this app's details page in system settings
     * through startActivityForResult with the caller's requestCode, so the host's onActivityResult
     * can resume the flow; its negative button only closes the dialog.
     */
    public final void showSettingsDialog(String message, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton("前去设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        if (fragment != null) {
                            fragment.startActivityForResult(intent, requestCode);
                        } else {
                            activity.startActivityForResult(intent, requestCode);
                        }
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 当权限被允许或拒绝时,返回此回调函数;
     */
    public static class PermissionCallback {
        public void onGranted(int requestCode) {
        }

        public void onDenied(int requestCode) {
        }

        public void onNeverAskAgain(int requestCode) {
        }
    }
}
