/*
 * Stand-in for AppUpdate's OnDownloadListener (com.azhon.appupdate.listener), which no registry
 * serves: told, on the main thread, how a download goes.
 */
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    /** max is the file's length in bytes (-1 when the server doesn't say), progress the bytes so far. */
    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
