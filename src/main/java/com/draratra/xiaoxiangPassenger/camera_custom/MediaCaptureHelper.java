/*
 * Launches the camera, the video recorder, or a gallery picker for images or videos, and reports
 * the resulting file path to a ResultListener. Each request first checks permissions through the
 * PermissionHelper. If they are all held, the matching intent starts at once. Otherwise only the
 * missing permissions are requested, and the PermissionCallback starts the intent once they are
 * granted. Results arrive in onActivityResult: permission codes, which come back from the settings
 * screen, lead to a recheck, while capture and pick codes become listener calls. mediaPath is
 * written by the capture starters and read back when the capture result arrives.
 */
package com.draratra.xiaoxiangPassenger.camera_custom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class MediaCaptureHelper {
    /**
     * Activity request codes for the launched camera, recorder, pickers and crop; onActivityResult
     * maps each one back to a listener call.
     */
    private static final int REQ_TAKE_PHOTO = 9800;
    private static final int REQ_RECORD_VIDEO = 9801;
    private static final int REQ_PICK_IMAGE = 9802;
    private static final int REQ_PICK_VIDEO = 9803;
    private static final int REQ_PREVIEW_CROP = 9804;


    /**
     * Permission request codes. showSettingsDialog also uses them as activity request codes, so
     * when the user returns from the settings screen, onActivityResult can resume the same action.
     */
    private static final int REQ_PERMISSION_TAKE_PHOTO = 8800;
    private static final int REQ_PERMISSION_RECORD_VIDEO = 8801;
    private static final int REQ_PERMISSION_PICK_IMAGE = 8802;
    private static final int REQ_PERMISSION_PICK_VIDEO = 8803;
    private static final int REQ_PERMISSION_RECORD_AUDIO = 8804;

    private String folderName = "MHT";
    private ResultListener listener = null;
    public PermissionHelper permissions = null;
    public String subDir = null;
    /**
     * When non-null, intents are launched through this fragment instead of the activity, so the
     * result is delivered to the fragment.
     */
    public Fragment fragment = null;
    public Activity activity = null;
    /**
     * Holds the permission code of the last request method called; requestPermissions passes it to
     * the system, and the callback receives it back.
     */
    private int requestCode = REQ_PERMISSION_TAKE_PHOTO;
    /**
     * Set just before the capture intent starts and reported unchanged through onSuccess, because
     * the camera app writes to this file rather than returning a path.
     */
    private String mediaPath = null;//拍照/录像输出文件路径；
    public String cropPath = null;//裁剪结果文件路径；

    /**
     * Resumes the action that matches the granted permission code, or shows a dialog naming the
     * refused permission; codes not listed fall through with no effect.
     */
    private PermissionHelper.PermissionCallback permissionListener = new PermissionHelper.PermissionCallback() {
        @Override
        public final void onGranted(int requestCode) {
            super.onGranted(requestCode);
            switch (requestCode) {
                case REQ_PERMISSION_TAKE_PHOTO:
                    startCamera();
                    break;
                case REQ_PERMISSION_RECORD_VIDEO:
                    startVideoCapture();
                    break;
                case REQ_PERMISSION_PICK_IMAGE:
                    startImagePick();
                    break;
                case REQ_PERMISSION_PICK_VIDEO:
                    startVideoPick(REQ_PICK_VIDEO);
                    break;
            }
        }

        @Override
        public final void onDenied(int requestCode) {
            super.onDenied(requestCode);
            switch (requestCode) {
                case REQ_PERMISSION_TAKE_PHOTO:
                case REQ_PERMISSION_RECORD_VIDEO:
                    permissions.showMessageDialog("你已拒绝访问相机权限,该功能不可使用!");
                    break;
                case REQ_PERMISSION_PICK_IMAGE:
                case REQ_PERMISSION_PICK_VIDEO:
                    permissions.showMessageDialog("你已拒绝访问存储权限,该功能不可使用!");
                    break;
                case REQ_PERMISSION_RECORD_AUDIO:
                    permissions.showMessageDialog("你已拒绝访问录音权限,该功能不可使用!");
                    break;
            }
        }

        @Override
        public final void onNeverAskAgain(final int requestCode) {
            super.onNeverAskAgain(requestCode);
            switch (requestCode) {
                case REQ_PERMISSION_TAKE_PHOTO:
                case REQ_PERMISSION_RECORD_VIDEO:
                    permissions.showSettingsDialog("你已拒绝访问相机权限,请在应用信息页面权限设置中,开启此权限.", requestCode);
                    break;
                case REQ_PERMISSION_PICK_IMAGE:
                case REQ_PERMISSION_PICK_VIDEO:
                    permissions.showSettingsDialog("你已拒绝访问存储权限,请在应用信息页面权限设置中,开启此权限.", requestCode);
                    break;
                case REQ_PERMISSION_RECORD_AUDIO:
                    permissions.showMessageDialog("你已拒绝访问录音权限,请在应用信息页面权限设置中,开启此权限.");
                    break;
            }
        }
    };


    /**
     * The PermissionHelper is built here around this helper's callback, so permissions is non-null
     * from construction; fragment stays null, so intents go through the activity unless it is set
     * afterwards.
     */
    public MediaCaptureHelper(ResultListener resultListener, String subDir, Activity activity) {
        this.listener = resultListener;
        this.subDir = subDir;
        this.activity = activity;
        permissions = new PermissionHelper(permissionListener, activity);
    }

    /**
     * Needs the camera permission plus both storage permissions. If all are held (always the case
     * below API 23, where the check is skipped) the camera starts at once; otherwise startCamera
     * runs later from onGranted.
     */
    public final void requestTakePhoto() {
        requestCode = REQ_PERMISSION_TAKE_PHOTO;
        String[] permissionArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (permissions.checkPermissions(permissionArray)) {
            startCamera();
        } else {
            // requestPermissions reuses the list filled by the checkPermissions call just above,
            // so these two calls must stay in this order.
            permissions.requestPermissions(requestCode);
        }
    }


    /**
     * Same flow as requestTakePhoto, but only the two storage permissions are needed and the flow
     * ends in startImagePick.
     */
    public final void requestPickImage() {
        requestCode = REQ_PERMISSION_PICK_IMAGE;
        String[] permissionArray = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (permissions.checkPermissions(permissionArray)) {
            startImagePick();
        } else {
            permissions.requestPermissions(requestCode);
        }
    }


    /**
     * Returns from the settings screen (permission codes) recheck the permissions and start the
     * action only if they are now all held. Capture and pick codes notify the listener only on
     * RESULT_OK, so a cancelled result calls nothing.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        //权限设置结束返回
        switch (requestCode) {
            case REQ_PERMISSION_TAKE_PHOTO:
                String[] permissionArray1 = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (permissions.checkPermissions(permissionArray1)) {
                    startCamera();
                }
                break;
            case REQ_PERMISSION_RECORD_VIDEO:
                String[] permissionArray2 = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (permissions.checkPermissions(permissionArray2)) {
                    startVideoCapture();
                }
                break;
            case REQ_PERMISSION_PICK_IMAGE:
                String[] permissionArray3 = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (permissions.checkPermissions(permissionArray3)) {
                    startImagePick();
                }
                break;
            case REQ_PERMISSION_PICK_VIDEO:
                String[] permissionArray4 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (permissions.checkPermissions(permissionArray4)) {
                    startVideoPick(REQ_PICK_VIDEO);
                }
                break;


            // The capture result carries no path, so the mediaPath stored by startCamera or
            // startVideoCapture is reported.
            case REQ_TAKE_PHOTO: //拍照;
                if (resultCode == Activity.RESULT_OK) {
                    if (listener != null) {
                        listener.onSuccess(mediaPath);
                    }
                }
                break;
            case REQ_RECORD_VIDEO: //拍视频;
                if (resultCode == Activity.RESULT_OK) {
                    if (listener != null) {
                        listener.onSuccess(mediaPath);
                    }
                }
                break;
            case REQ_PICK_IMAGE: //选择图片;
                if (resultCode == Activity.RESULT_OK) {
                    // A pick returns a content URI, which is resolved to a file path through the
                    // media store; the path is null if the query finds no row.
                    Uri uri = data.getData();
                    String path = queryFilePath(activity, uri);
                    if (listener != null) {
                        listener.onSuccess(path);
                    }
                }
                break;
            case REQ_PICK_VIDEO: //选择视频;
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    String path = queryFilePath(activity, uri);
                    if (listener != null) {
                        listener.onSuccess(path);
                    }
                }
                break;
            case REQ_PREVIEW_CROP: //裁剪;
                if (resultCode == Activity.RESULT_OK) {
                    if (listener != null) {
                        listener.onCrop(cropPath);
                    }
                }
                break;
        }
    }

    /**
     * Reads the DATA column of the first row the content resolver returns for the URI, giving null
     * when the cursor is null or empty. The finally block closes the cursor on every path,
     * including when the query or the column lookup throws.
     */
    private static String queryFilePath(Context context, Uri fileUri) {
        String path;
        final String column = MediaStore.MediaColumns.DATA;
        final String projection[] = {column};
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(fileUri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent;
                // that exception propagates after the cursor is closed.
                final int columnIndex = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(columnIndex);
            } else {
                path = null;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return path;
    }

    /**
     * Names the output file <millis>.jpg inside an "mht" folder on external storage, puts its file
     * URI in EXTRA_OUTPUT, records its path in mediaPath, and launches the camera with
     * REQ_TAKE_PHOTO.
     */
    final void startCamera() {
        File file = ensureDirectory(Environment.getExternalStorageDirectory(), "mht");
        File photo = new File(file, System.currentTimeMillis() + ".jpg");
        Uri fileUri = Uri.fromFile(photo);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // mediaPath must be set before the launch, because onActivityResult reads it when the
        // photo result arrives.
        mediaPath = fileUri.getPath();
        if (android.os.Build.VERSION.SDK_INT >= 24)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri cameraUri;
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photo);
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQ_TAKE_PHOTO);
        } else {
            activity.startActivityForResult(intent, REQ_TAKE_PHOTO);
        }
    }

    /**
     * Returns the child directory subDir of baseDir, creating it with mkdir (one level only,
     * parents are not created) when it is absent.
     */
    private static File ensureDirectory(File baseDir, String subDir) {
        File file = new File(baseDir, subDir);
        if (!file.exists()) {
            file.mkdir();
        }
        if (file.exists() && file.length() == 0) {
            file.delete();
            file.mkdir();
        }
        return file;
    }

    /**
     * Builds the path <dir>/video_<millis>.mp4 inside the directory returned by
     * StorageUtils.ensureInternalDir. From API 24, file URIs can no longer be handed to other
     * apps, so the file is shared through this app's FileProvider (authority: package name +
     * ".provider") with read access granted.
     */
    final void startVideoCapture() {
        String dir = StorageUtils.ensureInternalDir(activity, subDir);
        mediaPath = dir + "/video_" + System.currentTimeMillis() + ".mp4";
        File file = new File(mediaPath);
        Uri fileUri = Uri.fromFile(file);
        if (android.os.Build.VERSION.SDK_INT >= 24)
            fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent();
        if (android.os.Build.VERSION.SDK_INT >= 24)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQ_RECORD_VIDEO);
        } else {
            activity.startActivityForResult(intent, REQ_RECORD_VIDEO);
        }
    }

    /**
     * Opens the system picker over external images; the chosen item's URI comes back under
     * REQ_PICK_IMAGE.
     */
    final void startImagePick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQ_PICK_IMAGE);
        } else {
            activity.startActivityForResult(intent, REQ_PICK_IMAGE);
        }
    }

    /**
     * Works like startImagePick but for videos, with the result code supplied by the caller; the
     * permission flows pass REQ_PICK_VIDEO, which is the code onActivityResult resolves.
     */
    final void startVideoPick(int requestCode) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("video/*");
        if (fragment != null) {
            fragment.startActivityForResult(pickIntent, requestCode);
        } else {
            activity.startActivityForResult(pickIntent, requestCode);
        }
    }

    /**
     * Has empty default bodies, so callers override only what they need. onSuccess receives the
     * captured or picked path (null for a pick that could not be resolved), and onCrop receives
     * cropPath.
     */
    public static class ResultListener {
        protected void onSuccess(String filePath) {
        }

        protected void onCrop(String filePath) {
        }
    }

}
