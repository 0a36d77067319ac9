/*
 * Runs the second step of driver registration. It collects three photos through CropActivity and
 * two text fields, and unlocks the submit button once all five are present. Each photo slot has an
 * image view that opens the crop screen, plus an overlay with a retake button and a delete button
 * that asks for confirmation first. onActivityResult shows the returned photo and clears the
 * slot's missing flag, while deleting restores the placeholder and sets the flag again. Every
 * change to a flag or a text field ends in updatePushButton, and submitting posts a
 * DriverRegisterStateBean on EventBus before removing activities through MyApplication.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.DriverRegisterStateBean;
import com.draratra.xiaoxiangPassenger.camera_custom.CropActivity;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The view fields below are filled by DriverRegisterTwoActivity_ViewBinding when ButterKnife.bind
 * runs in onCreate, so none of them may be touched before that call.
 */
public class DriverRegisterTwoActivity extends BaseActivity {

    @BindView(R.id.iv_driver_id)
    ImageView ivDriverId;
    @BindView(R.id.iv_driver_id_two)
    ImageView ivDriverIdTwo;
    @BindView(R.id.iv_care_photo)
    ImageView ivCarePhoto;
    @BindView(R.id.tv_push)
    TextView tvPush;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.tv_id_one_cancel)
    TextView tvIdOneCancel;
    @BindView(R.id.tv_id_one_recamera)
    TextView tvIdOneRecamera;
    /**
     * Overlay holding the delete and retake buttons for ivDriverId, visible only while that slot
     * holds a photo; rlIdTwoCancel and rlIdThreesCancel play the same role for ivDriverIdTwo and
     * ivCarePhoto.
     */
    @BindView(R.id.rl_id_one_cancel)
    RelativeLayout rlIdOneCancel;
    @BindView(R.id.tv_id_two_cancel)
    TextView tvIdTwoCancel;
    @BindView(R.id.tv_id_two_recamera)
    TextView tvIdTwoRecamera;
    @BindView(R.id.rl_id_two_cancel)
    RelativeLayout rlIdTwoCancel;
    @BindView(R.id.tv_id_three_cancel)
    TextView tvIdThreeCancel;
    @BindView(R.id.tv_id_three_recamera)
    TextView tvIdThreeRecamera;
    @BindView(R.id.rl_id_threes_cancel)
    RelativeLayout rlIdThreesCancel;
    /**
     * Both text fields must be non-empty for submit to enable, and both are watched by
     * textWatcher.
     */
    @BindView(R.id.edit_care_num)
    EditText editCareNum;
    @BindView(R.id.edit_care_type)
    EditText editCareType;

    /**
     * Request codes tie each CropActivity launch to the slot it fills. An image view and its
     * retake button share one code, so both routes land in the same branch of onActivityResult,
     * and the three codes only need to differ from each other.
     */
    private final int requestCodeDriverId = 123;
    private final int requestCodeDriverIdTwo = 124;
    private final int requestCodeCarePhoto = 125;


    /**
     * True while a slot shows its placeholder rather than a photo. All three start true,
     * onActivityResult sets them false, the delete dialog sets them true again, and
     * updatePushButton reads them.
     */
    Boolean idOneMissing = true;
    Boolean idTwoMissing = true;
    Boolean carePhotoMissing = true;

    /**
     * One listener for every clickable view, dispatched on view id; as a field initialiser it
     * already exists when onCreate registers it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_left:
                    MyApplication.getApp().removeActivity(DriverRegisterTwoActivity.this);
                    break;
                case R.id.tv_id_one_cancel:
                    // Deleting slot one asks first: the dialog is built on the activity
                    // MyApplication reports as top, centred, full width and as tall as its
                    // content.
                    final Dialog dialog1 = new Dialog(MyApplication.getApp().getTopActivity(), R.style.Theme_Light_Dialog);
                    View view2 = LayoutInflater.from(MyApplication.getApp().getTopActivity()).inflate(R.layout.layout_clear_dialog, null);
                    Window win2 = dialog1.getWindow();
                    win2.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams params2 = win2.getAttributes();
                    params2.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params2.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    win2.setAttributes(params2);
                    dialog1.setContentView(view2);
                    dialog1.show();
                    TextView txtTitle2 = (TextView) view2.findViewById(R.id.tv_title);
                    FontManager.getInstance().setBoldFont(txtTitle2);
                    TextView confrim2 = (TextView) view2.findViewById(R.id.tv_success);
                    TextView cancel2 = (TextView) view2.findViewById(R.id.tv_cancel);
                    FontManager.getInstance().setBoldFont(confrim2);
                    // Cancel only closes the dialog, leaving the photo and its flag as they were.
                    cancel2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog1 != null) {
                                dialog1.dismiss();
                            }
                        }
                    });
                    // Confirm undoes what onActivityResult did for this slot: placeholder back,
                    // overlay hidden, image view enabled so a tap reopens the crop screen, flag
                    // true, and a recheck that always leaves the button disabled.
                    confrim2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Glide.with(DriverRegisterTwoActivity.this).load(Integer.valueOf(R.mipmap.icon_default_driver_id)).into(ivDriverId);
                            rlIdOneCancel.setVisibility(View.GONE);
                            ivDriverId.setEnabled(true);
                            idOneMissing = true;
                            updatePushButton();
                            if (dialog1 != null) {
                                dialog1.dismiss();
                            }
                        }
                    });
                    break;
                case R.id.tv_id_one_recamera:
                    // Retake uses the same request code as tapping ivDriverId, so the new result
                    // replaces the slot's photo. The extras set a 328 by 210 frame ratio, colours,
                    // hint text and an IMAGE_PATH for CropActivity.
                    Intent intent = new Intent(DriverRegisterTwoActivity.this, CropActivity.class);
                    intent.putExtra("ratio_width", 328);
                    intent.putExtra("ratio_height", 210);
                    intent.putExtra("percent_large", 0.6f);
                    intent.putExtra("mask_color", R.color.black);
                    intent.putExtra("top_offset", 0);
                    intent.putExtra("rect_corner_color", R.color.white);
                    intent.putExtra("text_color", R.color.white);
                    intent.putExtra("hint_text", "请将方框对准证件拍照");
                    // The file name comes from currentTimeMillis at each launch, e.g. <external
                    // storage>/driver/<millis>.jpg, so a retake gets a different name from the
                    // earlier shot.
                    intent.putExtra("IMAGE_PATH", Environment.getExternalStorageDirectory().
                            getAbsolutePath() + "/driver/" + System.currentTimeMillis() + ".jpg");
                    startActivityForResult(intent, requestCodeDriverId);
                    break;
                // Slot two's delete dialog is built like slot one's; only the placeholder,
                // overlay, image view and flag differ.
                case R.id.tv_id_two_cancel:
                    final Dialog dialog2 = new Dialog(MyApplication.getApp().getTopActivity(), R.style.Theme_Light_Dialog);
                    View view3 = LayoutInflater.from(MyApplication.getApp().getTopActivity()).inflate(R.layout.layout_clear_dialog, null);
                    Window win3 = dialog2.getWindow();
                    win3.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams params3 = win3.getAttributes();
                    params3.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params3.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    win3.setAttributes(params3);
                    dialog2.setContentView(view3);
                    dialog2.show();
                    TextView txtTitle3 = (TextView) view3.findViewById(R.id.tv_title);
                    FontManager.getInstance().setBoldFont(txtTitle3);
                    TextView confrim3 = (TextView) view3.findViewById(R.id.tv_success);
                    TextView cancel3 = (TextView) view3.findViewById(R.id.tv_cancel);
                    FontManager.getInstance().setBoldFont(confrim3);
                    cancel3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }
                    });
                    confrim3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Glide.with(DriverRegisterTwoActivity.this).load(Integer.valueOf(R.mipmap.icon_default_driver_id_two)).into(ivDriverIdTwo);
                            rlIdTwoCancel.setVisibility(View.GONE);
                            ivDriverIdTwo.setEnabled(true);
                            idTwoMissing = true;
                            updatePushButton();
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }
                    });
                    break;
                // Same crop launch as slot one, but the result comes back under
                // requestCodeDriverIdTwo.
                case R.id.tv_id_two_recamera:
                    Intent intent2 = new Intent(DriverRegisterTwoActivity.this, CropActivity.class);
                    intent2.putExtra("ratio_width", 328);
                    intent2.putExtra("ratio_height", 210);
                    intent2.putExtra("percent_large", 0.6f);
                    intent2.putExtra("mask_color", R.color.black);
                    intent2.putExtra("top_offset", 0);
                    intent2.putExtra("rect_corner_color", R.color.white);
                    intent2.putExtra("text_color", R.color.white);
                    intent2.putExtra("hint_text", "请将方框对准证件拍照");
                    intent2.putExtra("IMAGE_PATH", Environment.getExternalStorageDirectory().
                            getAbsolutePath() + "/driver/" + System.currentTimeMillis() + ".jpg");
                    startActivityForResult(intent2, requestCodeDriverIdTwo);
                    break;
                // Slot three's delete dialog, again identical apart from the care photo's
                // placeholder, overlay and flag.
                case R.id.tv_id_three_cancel:
                    final Dialog dialog3 = new Dialog(MyApplication.getApp().getTopActivity(), R.style.Theme_Light_Dialog);
                    View view4 = LayoutInflater.from(MyApplication.getApp().getTopActivity()).inflate(R.layout.layout_clear_dialog, null);
                    Window win4 = dialog3.getWindow();
                    win4.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams params4 = win4.getAttributes();
                    params4.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params4.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    win4.setAttributes(params4);
                    dialog3.setContentView(view4);
                    dialog3.show();
                    TextView txtTitle4 = (TextView) view4.findViewById(R.id.tv_title);
                    FontManager.getInstance().setBoldFont(txtTitle4);
                    TextView confrim4 = (TextView) view4.findViewById(R.id.tv_success);
                    TextView cancel4 = (TextView) view4.findViewById(R.id.tv_cancel);
                    FontManager.getInstance().setBoldFont(confrim4);
                    cancel4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog3 != null) {
                                dialog3.dismiss();
                            }
                        }
                    });
                    confrim4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Glide.with(DriverRegisterTwoActivity.this).load(Integer.valueOf(R.mipmap.icon_default_care_photo)).into(ivCarePhoto);
                            rlIdThreesCancel.setVisibility(View.GONE);
                            ivCarePhoto.setEnabled(true);
                            carePhotoMissing = true;
                            updatePushButton();
                            if (dialog3 != null) {
                                dialog3.dismiss();
                            }
                        }
                    });
                    break;
                // Same crop launch, answered in onActivityResult under requestCodeCarePhoto.
                case R.id.tv_id_three_recamera:
                    Intent intent3 = new Intent(DriverRegisterTwoActivity.this, CropActivity.class);
                    intent3.putExtra("ratio_width", 328);
                    intent3.putExtra("ratio_height", 210);
                    intent3.putExtra("percent_large", 0.6f);
                    intent3.putExtra("mask_color", R.color.black);
                    intent3.putExtra("top_offset", 0);
                    intent3.putExtra("rect_corner_color", R.color.white);
                    intent3.putExtra("text_color", R.color.white);
                    intent3.putExtra("hint_text", "请将方框对准证件拍照");
                    intent3.putExtra("IMAGE_PATH", Environment.getExternalStorageDirectory().
                            getAbsolutePath() + "/driver/" + System.currentTimeMillis() + ".jpg");
                    startActivityForResult(intent3, requestCodeCarePhoto);
                    break;

                // Tapping an image view opens the same crop screen as its retake button. These
                // clicks only fire while the view is enabled, that is, while the slot is empty,
                // because onActivityResult disables it once a photo is set.
                case R.id.iv_driver_id:
                    Intent intent11 = new Intent(DriverRegisterTwoActivity.this, CropActivity.class);
                    intent11.putExtra("ratio_width", 328);
                    intent11.putExtra("ratio_height", 210);
                    intent11.putExtra("percent_large", 0.6f);
                    intent11.putExtra("mask_color", R.color.black);
                    intent11.putExtra("top_offset", 0);
                    intent11.putExtra("rect_corner_color", R.color.white);
                    intent11.putExtra("text_color", R.color.white);
                    intent11.putExtra("hint_text", "请将方框对准证件拍照");
                    intent11.putExtra("IMAGE_PATH", Environment.getExternalStorageDirectory().
                            getAbsolutePath() + "/driver/" + System.currentTimeMillis() + ".jpg");
                    startActivityForResult(intent11, requestCodeDriverId);
                    break;
                case R.id.iv_driver_id_two:
                    Intent intent22 = new Intent(DriverRegisterTwoActivity.this, CropActivity.class);
                    intent22.putExtra("ratio_width", 328);
                    intent22.putExtra("ratio_height", 210);
                    intent22.putExtra("percent_large", 0.6f);
                    intent22.putExtra("mask_color", R.color.black);
                    intent22.putExtra("top_offset", 0);
                    intent22.putExtra("rect_corner_color", R.color.white);
                    intent22.putExtra("text_color", R.color.white);
                    intent22.putExtra("hint_text", "请将方框对准证件拍照");
                    intent22.putExtra("IMAGE_PATH", Environment.getExternalStorageDirectory().
                            getAbsolutePath() + "/driver/" + System.currentTimeMillis() + ".jpg");
                    startActivityForResult(intent22, requestCodeDriverIdTwo);
                    break;
                case R.id.iv_care_photo:
                    Intent intent33 = new Intent(DriverRegisterTwoActivity.this, CropActivity.class);
                    intent33.putExtra("ratio_width", 328);
                    intent33.putExtra("ratio_height", 210);
                    intent33.putExtra("percent_large", 0.6f);
                    intent33.putExtra("mask_color", R.color.black);
                    intent33.putExtra("top_offset", 0);
                    intent33.putExtra("rect_corner_color", R.color.white);
                    intent33.putExtra("text_color", R.color.white);
                    intent33.putExtra("hint_text", "请将方框对准证件拍照");
                    intent33.putExtra("IMAGE_PATH", Environment.getExternalStorageDirectory().
                            getAbsolutePath() + "/driver/" + System.currentTimeMillis() + ".jpg");
                    startActivityForResult(intent33, requestCodeCarePhoto);
                    break;
                // Submit posts a DriverRegisterStateBean with only its state set to 1. It then
                // removes this activity, and after that whichever activity MyApplication reports
                // as top once the first removal is done.
                case R.id.tv_push:
                    DriverRegisterStateBean driverRegisterStateBean = new DriverRegisterStateBean();
                    driverRegisterStateBean.setState(1);
                    EventBus.getDefault().post(driverRegisterStateBean);
                    MyApplication.getApp().removeActivity(DriverRegisterTwoActivity.this);
                    Activity ac = MyApplication.getApp().getTopActivity();
                    MyApplication.getApp().removeActivity(ac);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_driver_register_two);
        // bind must follow setContentView so the ids resolve, and the listener calls below must
        // follow bind because they use the bound fields.
        ButterKnife.bind(this);
        titleLeft.setOnClickListener(clickListener);
        ivDriverId.setOnClickListener(clickListener);
        ivDriverIdTwo.setOnClickListener(clickListener);
        ivCarePhoto.setOnClickListener(clickListener);
        tvIdOneCancel.setOnClickListener(clickListener);
        tvIdOneRecamera.setOnClickListener(clickListener);
        tvIdTwoCancel.setOnClickListener(clickListener);
        tvIdTwoRecamera.setOnClickListener(clickListener);
        tvIdThreeCancel.setOnClickListener(clickListener);
        tvIdThreeRecamera.setOnClickListener(clickListener);
        tvPush.setOnClickListener(clickListener);
        // Both fields share one watcher, so typing in either rechecks the submit button.
        editCareType.addTextChangedListener(textWatcher);
        editCareNum.addTextChangedListener(textWatcher);
    }

    /**
     * Declared below onCreate, but as a field initialiser it is built when the activity is
     * constructed, so it is not null when onCreate registers it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke; updatePushButton rereads both fields, so it doesn't matter
            // which one changed.
            updatePushButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * A result counts as a photo whenever data carries a non-empty IMAGE_PATH extra, whatever
     * resultCode is. The request code picks the slot: Glide shows the file, the overlay appears,
     * the image view is disabled so further taps go through the overlay, and the slot's flag
     * clears.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result intent, every slot and flag stays as it was.
        if (data == null) {
            return;
        }

        String pathResult = data.getStringExtra("IMAGE_PATH");

        if (pathResult != null && !TextUtils.isEmpty(pathResult)) {
            if (requestCode == requestCodeDriverId) {
                Glide.with(DriverRegisterTwoActivity.this).load(pathResult).into(ivDriverId);
                rlIdOneCancel.setVisibility(View.VISIBLE);
                ivDriverId.setEnabled(false);
                idOneMissing = false;
            }

            if (requestCode == requestCodeDriverIdTwo) {
                Glide.with(DriverRegisterTwoActivity.this).load(pathResult).into(ivDriverIdTwo);
                rlIdTwoCancel.setVisibility(View.VISIBLE);
                ivDriverIdTwo.setEnabled(false);
                idTwoMissing = false;
            }

            if (requestCode == requestCodeCarePhoto) {
                Glide.with(DriverRegisterTwoActivity.this).load(pathResult).into(ivCarePhoto);
                rlIdThreesCancel.setVisibility(View.VISIBLE);
                ivCarePhoto.setEnabled(false);
                carePhotoMissing = false;
            }
            // One recheck after the slot update, whichever branch matched.
            updatePushButton();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // The submit button is enabled only when both text fields are filled and all three photos are set.
    final void updatePushButton() {
        // The button is reset to disabled and grey first, so every early return below leaves it
        // off. Example: both fields filled, slots one and two set, care photo missing: the
        // carePhotoMissing branch does nothing and the button stays grey.
        tvPush.setEnabled(false);
        tvPush.setBackgroundResource(R.drawable.shape_99999_24dp);
        final String id_number = editCareNum.getText().toString();
        if (id_number != null && !TextUtils.isEmpty(id_number)) {
            final String username = editCareType.getText().toString();
            if (username != null && !TextUtils.isEmpty(username)) {
                if (idOneMissing == true) {
                    return;
                }
                if (idTwoMissing == true) {
                    return;
                }
                if (carePhotoMissing == true) {
                } else {
                    // Reached only with both fields non-empty and all three flags false.
                    tvPush.setEnabled(true);
                    tvPush.setBackgroundResource(R.drawable.shape_aide_24dp);
                }
            }
        }
    }
}
