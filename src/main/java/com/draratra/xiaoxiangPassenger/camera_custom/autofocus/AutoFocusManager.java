/*
 * Drives a repeating focus cycle on an already opened Camera, but only when its current focus mode
 * is auto or macro. The constructor starts the first autoFocus call, and onAutoFocus then
 * schedules an AutoFocusTask that sleeps for the interval before calling startAutoFocus again. The
 * stopped, focusing and autoFocusTask fields are read and written only inside methods synchronized
 * on this instance. After stop sets stopped, no further focus request or task is started.
 */
package com.draratra.xiaoxiangPassenger.camera_custom.autofocus;

import android.hardware.Camera;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.RejectedExecutionException;

public class AutoFocusManager implements Camera.AutoFocusCallback {

    private static final String TAG = "a";

    private static final long AUTO_FOCUS_INTERVAL_MS = 2000L;
    /**
     * useAutoFocus is true only for these two modes; any other mode turns startAutoFocus into a
     * no-op.
     */
    private static final Collection<String> FOCUS_MODES = new ArrayList<>(2);

    static {
        FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_AUTO);
        FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_MACRO);
    }

    private boolean stopped;
    /**
     * Set after camera.autoFocus is accepted and cleared in the callback, so only one focus
     * request is pending at a time.
     */
    private boolean focusing;
    private final boolean useAutoFocus;
    private final Camera camera;
    private AsyncTask<?, ?, ?> autoFocusTask;

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        String currentFocusMode = camera.getParameters().getFocusMode();
        useAutoFocus = FOCUS_MODES.contains(currentFocusMode);
        new StringBuilder("Current focus mode '").append(currentFocusMode).append("'; use auto focus? ").append(useAutoFocus);
        startAutoFocus();
    }

    /**
     * 自动对焦完成回调方法
     */
    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        focusing = false;
        startAutoFocusTask();
    }

    /**
     * 自动对焦任务
     */
    final class AutoFocusTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected final Object doInBackground(Object... voids) {
            try {
                // Sets the 2000 ms gap between the end of one focus and the start of the next.
                Thread.sleep(AUTO_FOCUS_INTERVAL_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            startAutoFocus();
            return null;
        }
    }

    private synchronized void startAutoFocusTask() {
        if (!stopped && autoFocusTask == null) {
            AutoFocusTask newTask = new AutoFocusTask();
            try {
                newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // The task is stored only once it is accepted, so a rejected submit leaves the
                // field null and a later call can try again.
                autoFocusTask = newTask;
            } catch (RejectedExecutionException ree) {
            }
        }
    }

    /**
     * 启动自动对焦
     */
    public final synchronized void startAutoFocus() {
        if (useAutoFocus) {
            // Clearing the task reference lets the next onAutoFocus schedule a fresh task.
            autoFocusTask = null;
            if (!stopped && !focusing) {
                try {
                    camera.autoFocus(this);
                    focusing = true;
                } catch (RuntimeException re) {
                    // If autoFocus throws, the task retries after the interval instead of ending
                    // the cycle.
                    startAutoFocusTask();
                }
            }
        }
    }

    /**
     * 取消自动对焦任务
     */
    private synchronized void cancelAutoFocusTask() {
        if (autoFocusTask != null) {
            if (autoFocusTask.getStatus() != AsyncTask.Status.FINISHED) {
                autoFocusTask.cancel(true);
            }
            autoFocusTask = null;
        }
    }

    /**
     * 关闭自动对焦
     */
    public final synchronized void stop(boolean animated) {
        stopped = true;
        if (useAutoFocus) {
            cancelAutoFocusTask();
            try {
                // With animated true, a focus pass already running is left to finish; its callback
                // then schedules nothing, because stopped is set.
                if(camera!=null && !animated)
                    camera.cancelAutoFocus();
            } catch (RuntimeException re) {
            }
        }
    }

}
