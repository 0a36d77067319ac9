/*
 * Shows a head picture full screen and offers a bottom popup for saving it, taking a new photo or
 * picking one from the gallery. onCreate reads the picture path from the launching intent: with
 * type "album" the dialog trigger is hidden and a long press opens a popup built from a second
 * layout, otherwise a long press or a tap on the trigger opens the full popup through showPopup.
 * Both popups register this activity as the builder's childViewCallback, whose getChildView
 * creates the capture helper and wires the buttons by id. Results arriving in onActivityResult go
 * to that helper, cameraCallback sends a new picture to the system cropper, and onCrop returns the
 * cropped path to the caller as "newHeadPath" and finishes.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.camera_custom.MediaCaptureHelper;
import com.draratra.xiaoxiangPassenger.camera_custom.StorageUtils;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.ImageSaver;
import com.draratra.xiaoxiangPassenger.utils.ViewUtils;
import com.draratra.xiaoxiangPassenger.widget.popup.PopupDialog;

import java.io.File;

/**
 * 显示头像
 */
public class ShowUserHeadActivity extends BaseActivity implements PopupDialog.ChildViewCallback {
    /**
     * These view fields are filled by ShowUserHeadActivity_ViewBinding during ButterKnife.bind in
     * onCreate, so they are null before that call and again after unbind.
     */
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_show_dialog)
    TextView tvShowDialog;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tv_long_click)
    TextView tvLongClick;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    /**
     * The last popup created; kept so a second tap or long press while it is showing does not
     * stack another one, and so each popup button can dismiss it.
     */
    PopupDialog popupWindow;
    //相机类
    private MediaCaptureHelper cameraHelper;
    //拍照路径
    private String headPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_show_head);
        // Binding must follow setContentView so the ids resolve; the bound views are used straight
        // after.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The null check comes first so a missing "type" extra does not throw; for example
            // type "album" reads the path from the "album" extra, while any other or absent type
            // reads "headPath".
            if (intent.getStringExtra("type") != null && intent.getStringExtra("type").equals("album")) {
                headPath = intent.getStringExtra("album");
                // In album mode the dialog trigger is hidden, so a long press on tvLongClick is
                // the only way to open a popup.
                tvShowDialog.setVisibility(View.GONE);
                // With no album path nothing is loaded and no long press is wired, but the method
                // still returns below.
                if (headPath != null) {
                    ((GlideRequests) Glide.with(this)).load(headPath).into(ivShow);
                    tvLongClick.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // A popup is built only when none exists or the previous one has
                            // closed.
                            if (popupWindow == null || !popupWindow.isShowing()) {
                                // This inflated copy is only measured; the builder gets the layout
                                // id, and only the measured height is taken from here.
                                View view = LayoutInflater.from(ShowUserHeadActivity.this).inflate(R.layout.item_save_photo, null);
                                ViewUtils.measureView(view);
                                PopupDialog.Builder builder = new PopupDialog.Builder(ShowUserHeadActivity.this)
                                        .setView(R.layout.item_save_photo)
                                        .setHeight(view.getMeasuredHeight())
                                        .useDefaultWidth()
                                        .useDefaultHeight();
                                // Set before create so the built popup can hand its view to
                                // getChildView.
                                builder.childViewCallback = ShowUserHeadActivity.this;
                                popupWindow = builder.create();
                                // Anchored to the activity's content root at the bottom edge with
                                // zero offsets.
                                popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                            }
                            // Returning true consumes the long press so it is not also handled as
                            // a click.
                            return true;
                        }
                    });
                }
                // Returning here skips the headPath branch below, so album mode never reaches
                // showPopup by long press.
                return;
            } else {
                headPath = intent.getStringExtra("headPath");
            }
            // A null path leaves the image empty and the long press unwired.
            if (null != headPath) {
                ((GlideRequests) Glide.with(this)).load(headPath).into(ivShow);
                tvLongClick.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopup();
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Reached through the debounced click listeners set in the view binding.
     */
    @OnClick({R.id.ib_back, R.id.tv_show_dialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                // Back reports RESULT_OK without data, so the caller gets no "newHeadPath", and
                // the activity is handed to the application's removeActivity instead of finish.
                setResult(RESULT_OK);
                MyApplication.getApp().removeActivity(ShowUserHeadActivity.this);
                break;
            case R.id.tv_show_dialog:
                showPopup();
                break;
        }
    }

    /**
     * 显示设置头像对话框
     */
    public final void showPopup() {
        // Same guard as the album popup: no second popup while one is showing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View view = LayoutInflater.from(ShowUserHeadActivity.this).inflate(R.layout.item_store_head, null);
            ViewUtils.measureView(view);
            PopupDialog.Builder builder = new PopupDialog.Builder(this)
                    .setView(R.layout.item_store_head)
                    .setHeight(view.getMeasuredHeight())
                    .useDefaultWidth()
                    .useDefaultHeight();
            builder.childViewCallback = ShowUserHeadActivity.this;
            popupWindow = builder.create();
            popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Each call makes a new MediaCaptureHelper that replaces the earlier one, so camera and
     * gallery results are handled by the helper from the latest popup; the four buttons are found
     * by id in the given view.
     */
    @Override
    public void getChildView(View view) {
        // 第一步：创建相机类
        cameraHelper = new MediaCaptureHelper(cameraCallback, "userhead", this);
        Button btnSavePhoto = view.findViewById(R.id.btn_save_photo);
        Button btnTakePhoto = view.findViewById(R.id.btn_take_photo);
        Button btnSelectPhoto = view.findViewById(R.id.btn_select_photo);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnSavePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (headPath != null) {
                    // The save runs on a new background thread, and only when ImageSaver resolved
                    // an imageUrl; the popup is dismissed either way.
                    ImageSaver imageSaver = new ImageSaver(ShowUserHeadActivity.this, headPath);
                    if (imageSaver.imageUrl != null) {
                        new Thread(new ImageSaver.SaveTask(imageSaver)).start();
                    }
                }
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The helper starts the camera; its result comes back through onActivityResult.
                cameraHelper.requestTakePhoto();
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        btnSelectPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                cameraHelper.requestPickImage();
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        // A touch on the popup's root that no button consumed dismisses the popup, and returning
        // true consumes it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                return true;
            }
        });
    }

    /**
     * Created during construction, so it already exists when onActivityResult has to rebuild the
     * helper with it.
     */
    private MediaCaptureHelper.ResultListener cameraCallback = new MediaCaptureHelper.ResultListener() {
        @Override
        public void onSuccess(String path) {
            super.onSuccess(path);
            // A helper made after the activity was recreated has no capture path.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // The uncropped path is stored first, so if cropping ends without onCrop, headPath
            // still points at the raw photo.
            headPath = path;
            // Asks the media scanner to index the new file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            // The crop request is built from the helper's activity, subDir, fragment and cropPath
            // fields.
            MediaCaptureHelper helper = cameraHelper;
            Uri sourceUri = Uri.fromFile(new File(headPath));
            // 调起系统裁剪，输出 300x300 的 JPEG
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= 24) {
                sourceUri = FileProvider.getUriForFile(helper.activity,
                        helper.activity.getPackageName() + ".provider", new File(sourceUri.getPath()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(sourceUri, "image/*");
            // Square 1:1 crop, output scaled to 300x300, scaling up smaller pictures as well.
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            // A timestamped name gives each crop its own file under the helper's subdirectory; the
            // path is kept on the helper so it outlives this call.
            helper.cropPath = StorageUtils.ensureExternalDir(helper.activity, helper.subDir)
                    + "/crop_photo_" + System.currentTimeMillis() + ".jpg";
            intent.putExtra("output", Uri.fromFile(new File(helper.cropPath)));
            // With return-data false the cropper writes the JPEG to the output file instead of
            // putting a bitmap in the result intent.
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
            intent.putExtra("noFaceDetection", true);
            // The crop starts from the helper's fragment when it has one so the result lands
            // there, otherwise from its activity; both use request code 9804.
            if (helper.fragment != null) {
                helper.fragment.startActivityForResult(intent, 9804);
                return;
            }
            helper.activity.startActivityForResult(intent, 9804);
        }

        @Override
        public void onCrop(String path) {
            super.onCrop(path);
            headPath = path;
            if (!TextUtils.isEmpty(headPath)) {
                Intent intent = new Intent();
                intent.putExtra("newHeadPath", headPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    };

    /**
     * Only RESULT_OK results are forwarded, so cancelled camera, gallery or crop requests do
     * nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // After the activity is recreated the helper is gone, so a new one with the same
            // callback and "userhead" subdirectory takes the result.
            if (cameraHelper == null) {
                cameraHelper = new MediaCaptureHelper(cameraCallback, "userhead", this);
            }
            cameraHelper.onActivityResult(requestCode, resultCode, data);
        }
    }


}
