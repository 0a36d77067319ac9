/*
 * Events of one APK download, from its start through progress to success, pause or failure.
 */
package com.draratra.xiaoxiangPassenger.launchmodule.callback;

public interface UpdateCallback {

    void onDownloadStart();

    void onProgress(int max, int progress);

    void onSuccess();

    void onDownloadPause();

    void onError();
}
