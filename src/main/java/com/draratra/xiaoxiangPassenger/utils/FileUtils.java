package com.draratra.xiaoxiangPassenger.utils;

import java.io.File;

/**
 * Sizes and empties the cache directories shown in the settings screen.
 */
public final class FileUtils {

    /** Bytes of all files below dir; 0 for a missing directory. */
    public static long getDirectorySize(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirectorySize(file) : file.length();
            }
        }
        return size;
    }

    /** Deletes everything inside dir, keeping dir itself. */
    public static void cleanCustomCache(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    cleanCustomCache(file);
                }
                file.delete();
            }
        }
    }
}
