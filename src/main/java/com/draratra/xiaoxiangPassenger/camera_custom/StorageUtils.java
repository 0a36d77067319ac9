package com.draratra.xiaoxiangPassenger.camera_custom;

import android.content.Context;

import java.io.File;

public final class StorageUtils {



    /**
     * The name is fixed, so every call refers to the same file in the private files directory.
     */
    public static File getPicFile(Context context) {

        return new File(context.getFilesDir(), "pic.jpg");
    }




    /**
     * Creates the subdirectory under the internal files directory if needed and returns its path
     * without a trailing slash. The class-wide lock serialises callers.
     */
    public synchronized static String ensureInternalDir(Context context, String cameraLogsDir) {

        String dir=context.getFilesDir().getPath()+ "/" + cameraLogsDir;
        File folder = new File(dir);
        if(!folder.exists()){
            // 创建文件夹
            folder.mkdirs();
        }
        return dir;
    }

    /**
     * Same as ensureInternalDir, but under the app-specific external files directory.
     * Falls back to the internal files directory when external storage is unavailable.
     */
    public synchronized static String ensureExternalDir(Context context, String cameraLogsDir) {

        File externalDir = context.getExternalFilesDir(null);
        if (externalDir == null) {
            return ensureInternalDir(context, cameraLogsDir);
        }
        String dir=externalDir.getPath()+ "/" + cameraLogsDir;
        File folder = new File(dir);
        if(!folder.exists()){
            // 创建文件夹
            folder.mkdirs();
        }
        return dir;
    }
}
