/*
 * Runs a portrait camera preview and lets the user take one picture at a time, then crops that
 * picture off the UI thread. onCreate sizes the frame and wires the buttons. surfaceCreated opens
 * the camera and starts autofocus, and surfaceDestroyed and onDestroy free both through
 * releaseCamera. takePicture reads the frame and asks for a JPEG, a worker thread crops and saves
 * it, and onCropped runs back on the UI thread. It either restarts the preview for another try or
 * returns the file. The camera, autofocus manager and taking flag are shared across these steps.
 */
package com.draratra.xiaoxiangPassenger.camera_custom;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.camera_custom.autofocus.AutoFocusManager;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.io.File;

/**
 * Camera screen for card photos: a RectView frame over the preview (sized by "ratio_width",
 * "ratio_height" and "percent_large", styled by "mask_color", "rect_corner_color", "text_color",
 * "hint_text" and "top_offset", colours as resource ids). The shutter takes a picture, crops it
 * to the frame with ImageCropper and writes it to "IMAGE_PATH", which comes back under the same
 * key with RESULT_OK.
 */
public class CropActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Null whenever no camera is held; every use checks it first.
     */
    private Camera camera;
    private AutoFocusManager autoFocusManager;
    private RectView rectView;
    private String imagePath;
    /**
     * True from a shutter press until onCropped runs, so a second press while a picture is still
     * being saved is ignored.
     */
    private boolean taking;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("IMAGE_PATH");
        // Without an IMAGE_PATH extra, the file goes to CropPaths.cameraCropDir, named by the
        // current time in milliseconds plus ".jpg".
        if (imagePath == null) {
            imagePath = CropPaths.cameraCropDir + System.currentTimeMillis() + ".jpg";
        }

        rectView = findViewById(R.id.crop_rect_view);
        // Math.max(1, …) keeps both ratio parts at least 1, so the division below never divides by
        // zero, even with a 0 or negative extra.
        int ratioWidth = Math.max(1, intent.getIntExtra("ratio_width", 1));
        int ratioHeight = Math.max(1, intent.getIntExtra("ratio_height", 1));
        float percent = intent.getFloatExtra("percent_large", 0.8f);
        // Example: on a screen 1080 px wide with percent 0.8, frameWidth is 864. With ratio 16:10,
        // frameHeight is 864 * 10 / 16 = 540. Integer division drops any fraction.
        rectView.frameWidth = (int) (getResources().getDisplayMetrics().widthPixels * percent);
        rectView.frameHeight = rectView.frameWidth * ratioHeight / ratioWidth;
        rectView.setTopOffset(intent.getIntExtra("top_offset", 0));
        // The colour extras are resource ids resolved through ContextCompat. The hasExtra checks
        // keep RectView's own colours when an extra is absent, rather than resolving id 0.
        if (intent.hasExtra("mask_color")) {
            rectView.setMaskColor(ContextCompat.getColor(this, intent.getIntExtra("mask_color", 0)));
        }
        if (intent.hasExtra("rect_corner_color")) {
            rectView.setCornerColor(ContextCompat.getColor(this, intent.getIntExtra("rect_corner_color", 0)));
        }
        if (intent.hasExtra("text_color")) {
            rectView.textPaint.setColor(ContextCompat.getColor(this, intent.getIntExtra("text_color", 0)));
        }
        if (intent.getStringExtra("hint_text") != null) {
            rectView.hintText = intent.getStringExtra("hint_text");
        }

        SurfaceView surfaceView = findViewById(R.id.crop_surface);
        // The camera is opened only once the surface exists, in surfaceCreated, because the
        // preview needs the holder.
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.crop_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A null result is turned into an exception so that it goes through the same cleanup
            // path as any other failure below.
            camera = Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no back camera");
            }
            // Portrait preview; the JPEG is rotated (or tagged) the same way.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(90);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            autoFocusManager = new AutoFocusManager(camera);
        } catch (Exception e) {
            // On any failure, whatever was opened is released, a toast is shown and the screen
            // closes.
            releaseCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // releaseCamera nulls both fields, so calling it here and again in onDestroy does no
        // double release.
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    /**
     * Autofocus is stopped before the camera it drives, and the preview is stopped before the
     * camera is released.
     */
    private void releaseCamera() {
        if (autoFocusManager != null) {
            autoFocusManager.stop(false);
            autoFocusManager = null;
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        // Ignores the shutter when no camera is open or a picture is already in progress.
        if (camera == null || taking) {
            return;
        }
        taking = true;
        // The frame in screen pixels, read on this thread before the work moves off it.
        final int left = rectView.getCropLeft();
        final int top = rectView.getCropTop();
        final int width = rectView.getCropWidth();
        final int height = rectView.getCropHeight();
        // Only the JPEG callback is passed, so data holds the compressed JPEG bytes.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera cam) {
                // Cropping and writing run on a new thread to keep the UI thread free. The thread
                // only reads final copies of the frame and the bytes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File saved = null;
                        try {
                            File target = new File(imagePath);
                            // Creates any missing directories above the target. Any exception
                            // while saving is printed and leaves saved null, which counts as
                            // failure.
                            if (target.getParentFile() != null) {
                                target.getParentFile().mkdirs();
                            }
                            saved = ImageCropper.saveCroppedImage(CropActivity.this, imagePath, data, left, top, width, height);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final File result = saved;
                        // onCropped touches the taking flag, toasts and the activity result, so it
                        // is posted back to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onCropped(result);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private void onCropped(File result) {
        // Cleared on both outcomes, so the shutter works again after a failed try.
        taking = false;
        if (result == null) {
            Toast.makeText(this, "拍照失败，请重试", Toast.LENGTH_SHORT).show();
            if (camera != null) {
                // The Android camera stops its preview after taking a picture, so the preview is
                // restarted here to allow another try.
                camera.startPreview();
            }
            return;
        }
        Intent data = new Intent();
        // Returns the absolute path of the written file under the same key the caller used for the
        // request.
        data.putExtra("IMAGE_PATH", result.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
