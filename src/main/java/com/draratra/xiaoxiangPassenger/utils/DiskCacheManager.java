package com.draratra.xiaoxiangPassenger.utils;

import java.io.File;

/**
 * Clears an image disk cache directory; the settings screen keeps one shared instance.
 */
public final class DiskCacheManager {
    public static DiskCacheManager instance;

    /** Deletes the directory at path with everything in it; a missing path is left alone. */
    public void clearCache(String path) {
        File dir = new File(path);
        FileUtils.cleanCustomCache(dir);
        dir.delete();
    }
}
