/*
 * Runs the first driver-registration screen, where the user photographs three documents and types
 * two car details before moving on to the next step. At startup it shows a centered tips dialog
 * and wires every tappable view to one shared click listener. Each photo slot starts the crop
 * camera with its own request code, and onActivityResult routes the returned image path back to
 * the matching slot. Three "missing" flags and the two text fields are the state that
 * updateSubmitState reads to decide whether the submit button is enabled. A photo slot that has
 * been filled can be cleared through a confirm dialog or retaken through its recamera button.
 */
package com.draratra.xiaoxiangPassenger.activitys;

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
import com.draratra.xiaoxiangPassenger.camera_custom.CropActivity;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

/**
 * Views are injected by ButterKnife.bind in onCreate, so none of the annotated fields may be
 * touched before that call.
 */
public class DriverRegisterActivity extends BaseActivity {
	@BindView(R.id.iv_driver_id)
	ImageView ivDriverId;
	@BindView(R.id.iv_driver_id_two)
	ImageView ivDriverIdTwo;
	@BindView(R.id.iv_care_photo)
	ImageView ivCarePhoto;
	@BindView(R.id.tv_push)
	TextView  tvPush;
	@BindView(R.id.title_left)
	TextView  titleLeft;
	@BindView(R.id.title_center)
	TextView  titleCenter;
	@BindView(R.id.tv_id_one_cancel)
	TextView  tvIdOneCancel;
	@BindView(R.id.tv_id_one_recamera)
	TextView  tvIdOneRecamera;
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
	@BindView(R.id.edit_care_num)
	EditText editCareNum;
	@BindView(R.id.edit_care_type)
	EditText editCareType;

    /**
     * Each photo slot has its own request code, and onActivityResult matches on it to decide which
     * image view and flag the returned photo updates.
     */
    private final int requestCodeIdOne = 123;
    private final int requestCodeIdTwo = 124;
    private final int requestCodeCare  = 125;
    /**
     * Boxed flags start as true and are set to false once a photo comes back. They are set to true
     * again when the user confirms clearing that slot.
     */
    Boolean     idOneMissing = true;   //  身份证正面提交状态
    Boolean     idTwoMissing = true;   //  身份证反面提交状态
    Boolean     careMissing = true;    //  车照提交状态

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupWindow(false);
		setContentView(R.layout.activity_driver_register);
		ButterKnife.bind(this);
		// The dialog is built on the application's current top activity, not on this instance
		// directly, and is shown immediately after the layout is bound.
		final Dialog dialog = new Dialog(MyApplication.getApp().getTopActivity(), R.style.Theme_Light_Dialog);
		View view = LayoutInflater.from(MyApplication.getApp().getTopActivity()).inflate(R.layout.layout_driver_register_tips_dialog, null);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams attrs = window.getAttributes();
		attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
		attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attrs);
		dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);     //设置是否在外部触摸关闭对话框
		dialog.show();
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        FontManager.getInstance().setBoldFont(tvTitle);
		TextView tvSuccess = (TextView) view.findViewById(R.id.tv_success);
        FontManager.getInstance().setBoldFont(tvSuccess);
		// The confirm button only closes the tips dialog, and because outside touches are disabled
		// this is the one way out besides the back key.
		tvSuccess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		// All buttons share clickListener, which branches on the view id, so a new clickable view
		// also needs a case there.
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
		// Both text fields use the same watcher, so typing in either one re-runs the submit check.
		editCareType.addTextChangedListener(textWatcher);
		editCareNum.addTextChangedListener(textWatcher);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent means there is no path to read, so the method returns before reaching the
		// superclass call.
		if (data == null) {
			return;
		}
		// CropActivity is expected to send back the same IMAGE_PATH extra key that this screen put
		// into the launch intent.
		String mImagePath = data.getStringExtra("IMAGE_PATH");
		if (mImagePath != null && !TextUtils.isEmpty(mImagePath)) {
			// Only one of these three branches can match a given request code. An unknown code
			// falls through all of them and still re-runs the submit check.
			if (requestCode == requestCodeIdOne) {
				Glide.with(DriverRegisterActivity.this).load(mImagePath).into(ivDriverId);
				rlIdOneCancel.setVisibility(View.VISIBLE);
				// Disabling the image stops a second tap from starting the camera again. From then
				// on, a retake goes through the recamera button in the overlay that has just been
				// made visible.
				ivDriverId.setEnabled(false);
				idOneMissing = false;
			}
			if (requestCode == requestCodeIdTwo) {
				Glide.with(DriverRegisterActivity.this).load(mImagePath).into(ivDriverIdTwo);
				rlIdTwoCancel.setVisibility(View.VISIBLE);
				ivDriverIdTwo.setEnabled(false);
				idTwoMissing = false;
			}
			if (requestCode == requestCodeCare) {
				Glide.with(DriverRegisterActivity.this).load(mImagePath).into(ivCarePhoto);
				rlIdThreesCancel.setVisibility(View.VISIBLE);
				ivCarePhoto.setEnabled(false);
				careMissing = false;
			}
            // The check runs after the flag has changed, so a third photo arriving with both text
            // fields filled enables the submit button right away.
            updateSubmitState();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Handles the title back button, the three photo slots, submit, and the cancel and recamera
	 * buttons for each slot.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.title_left:
					// The back button removes this screen through the application's activity list
					// instead of calling finish here.
					MyApplication.getApp().removeActivity(DriverRegisterActivity.this);
					break;
				case R.id.iv_driver_id:
					// The crop screen is set up with a 328 by 210 frame ratio, colors passed as
					// resource ids, and a hint text. The same extras are repeated for every
					// capture and recapture case.
					Intent intentIdOne = new Intent(DriverRegisterActivity.this, CropActivity.class);
					intentIdOne.putExtra("ratio_width", 328);
					intentIdOne.putExtra("ratio_height", 210);
					intentIdOne.putExtra("percent_large", 0.6f);
					intentIdOne.putExtra("mask_color", R.color.black);
					intentIdOne.putExtra("top_offset", 0);
					intentIdOne.putExtra("rect_corner_color", R.color.white);
					intentIdOne.putExtra("text_color", R.color.white);
					intentIdOne.putExtra("hint_text", "请将方框对准证件拍照");
					// The target file is named by the current time in milliseconds, for example
					// …/driver/1700000.jpg. Each capture therefore writes a new file instead of
					// overwriting the old one.
					String pathIdOne = Environment.getExternalStorageDirectory().getAbsolutePath() + "/driver/" + System.currentTimeMillis() + ".jpg";
					intentIdOne.putExtra("IMAGE_PATH", pathIdOne);
					startActivityForResult(intentIdOne, requestCodeIdOne);
					break;
				case R.id.iv_driver_id_two:
					Intent intentIdTwo = new Intent(DriverRegisterActivity.this, CropActivity.class);
					intentIdTwo.putExtra("ratio_width", 328);
					intentIdTwo.putExtra("ratio_height", 210);
					intentIdTwo.putExtra("percent_large", 0.6f);
					intentIdTwo.putExtra("mask_color", R.color.black);
					intentIdTwo.putExtra("top_offset", 0);
					intentIdTwo.putExtra("rect_corner_color", R.color.white);
					intentIdTwo.putExtra("text_color", R.color.white);
					intentIdTwo.putExtra("hint_text", "请将方框对准证件拍照");
					String pathIdTwo = Environment.getExternalStorageDirectory().getAbsolutePath() + "/driver/" + System.currentTimeMillis() + ".jpg";
					intentIdTwo.putExtra("IMAGE_PATH", pathIdTwo);
					startActivityForResult(intentIdTwo, requestCodeIdTwo);
					break;
				case R.id.iv_care_photo:
					Intent intentCare = new Intent(DriverRegisterActivity.this, CropActivity.class);
					intentCare.putExtra("ratio_width", 328);
					intentCare.putExtra("ratio_height", 210);
					intentCare.putExtra("percent_large", 0.6f);
					intentCare.putExtra("mask_color", R.color.black);
					intentCare.putExtra("top_offset", 0);
					intentCare.putExtra("rect_corner_color", R.color.white);
					intentCare.putExtra("text_color", R.color.white);
					intentCare.putExtra("hint_text", "请将方框对准证件拍照");
					String pathCare = Environment.getExternalStorageDirectory().getAbsolutePath() + "/driver/" + System.currentTimeMillis() + ".jpg";
					intentCare.putExtra("IMAGE_PATH", pathCare);
					startActivityForResult(intentCare, requestCodeCare);
					break;
				case R.id.tv_push:
					// This case opens the next registration step. Whether it can be reached
					// depends on the enabled state that updateSubmitState gives tvPush.
					Intent intent = new Intent(DriverRegisterActivity.this, DriverRegisterTwoActivity.class);
					startActivity(intent);
					break;
                case R.id.tv_id_one_cancel:
					// The fixed index selects which slot the confirm handler below resets. Here it
					// is 1, so only the first ID photo is cleared.
					final int index = 1;
					final Dialog dialog = new Dialog(MyApplication.getApp().getTopActivity(), R.style.Theme_Light_Dialog);
					View dialogView = LayoutInflater.from(MyApplication.getApp().getTopActivity()).inflate(R.layout.layout_clear_dialog, null);
					Window window = dialog.getWindow();
					window.setGravity(Gravity.CENTER);
					WindowManager.LayoutParams attrs = window.getAttributes();
					attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
					attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
					window.setAttributes(attrs);
					dialog.setContentView(dialogView);
					dialog.show();
					TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
                    FontManager.getInstance().setBoldFont(tvTitle);
					TextView tvSuccess = (TextView) dialogView.findViewById(R.id.tv_success);
					TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
					FontManager.getInstance().setBoldFont(tvSuccess);
					// Cancel only closes the dialog, so the photo, overlay and flag stay exactly
					// as they were.
					tvCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
					// On confirm, the handler restores the default placeholder and hides the
					// overlay. It also re-enables the tap-to-capture action and marks the slot
					// missing again.
					tvSuccess.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							//按index重置对应的照片
							switch (index){
								case 1:
									Glide.with(DriverRegisterActivity.this).load(R.mipmap.icon_default_driver_id).into(ivDriverId);
									rlIdOneCancel.setVisibility(View.GONE);
									ivDriverId.setEnabled(true);
									idOneMissing = true;
									break;
								case 2:
									Glide.with(DriverRegisterActivity.this).load(R.mipmap.icon_default_driver_id_two).into(ivDriverIdTwo);
									rlIdTwoCancel.setVisibility(View.GONE);
									ivDriverIdTwo.setEnabled(true);
									idTwoMissing = true;
									break;
								case 3:
									Glide.with(DriverRegisterActivity.this).load(R.mipmap.icon_default_care_photo).into(ivCarePhoto);
									rlIdThreesCancel.setVisibility(View.GONE);
									ivCarePhoto.setEnabled(true);
									careMissing = true;
									break;
							}
							// The flag has just been set back to true, so this check always leaves
							// the submit button disabled.
							updateSubmitState();
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
                    break;
                case R.id.tv_id_two_cancel:
					// Same dialog flow as above, but index2 is 2, so confirming resets the second
					// ID photo slot.
					final int index2 = 2;
					final Dialog dialog1 = new Dialog(MyApplication.getApp().getTopActivity(), R.style.Theme_Light_Dialog);
					View view1 = LayoutInflater.from(MyApplication.getApp().getTopActivity()).inflate(R.layout.layout_clear_dialog, null);
					Window window1 = dialog1.getWindow();
					window1.setGravity(Gravity.CENTER);
					WindowManager.LayoutParams attrs1 = window1.getAttributes();
					attrs1.width = WindowManager.LayoutParams.MATCH_PARENT;
					attrs1.height = WindowManager.LayoutParams.WRAP_CONTENT;
					window1.setAttributes(attrs1);
					dialog1.setContentView(view1);
					dialog1.show();
					TextView tvTitle1 = (TextView) view1.findViewById(R.id.tv_title);
					FontManager.getInstance().setBoldFont(tvTitle1);
					TextView tvSuccess1 = (TextView) view1.findViewById(R.id.tv_success);
					TextView tvCancel1 = (TextView) view1.findViewById(R.id.tv_cancel);
					FontManager.getInstance().setBoldFont(tvSuccess1);
					tvCancel1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (dialog1 != null) {
								dialog1.dismiss();
							}
						}
					});
					tvSuccess1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							switch (index2){
								case 1:
									Glide.with(DriverRegisterActivity.this).load(R.mipmap.icon_default_driver_id).into(ivDriverId);
									rlIdOneCancel.setVisibility(View.GONE);
									ivDriverId.setEnabled(true);
									idOneMissing = true;
									break;
								case 2:
									Glide.with(DriverRegisterActivity.this).load(R.mipmap.icon_default_driver_id_two).into(ivDriverIdTwo);
									rlIdTwoCancel.setVisibility(View.GONE);
									ivDriverIdTwo.setEnabled(true);
									idTwoMissing = true;
									break;
								case 3:
									Glide.with(DriverRegisterActivity.this).load(R.mipmap.icon_default_care_photo).into(ivCarePhoto);
									rlIdThreesCancel.setVisibility(View.GONE);
									ivCarePhoto.setEnabled(true);
									careMissing = true;
									break;
							}
							updateSubmitState();
							if (dialog1 != null) {
								dialog1.dismiss();
							}
						}
					});
                    break;
                case R.id.tv_id_three_cancel:
					// Same flow again, with index3 set to 3, so confirming resets the car photo
					// slot.
					final int index3 = 3;
					final Dialog dialog2 = new Dialog(MyApplication.getApp().getTopActivity(), R.style.Theme_Light_Dialog);
					View view2 = LayoutInflater.from(MyApplication.getApp().getTopActivity()).inflate(R.layout.layout_clear_dialog, null);
					Window window2 = dialog2.getWindow();
					window2.setGravity(Gravity.CENTER);
					WindowManager.LayoutParams attrs2 = window2.getAttributes();
					attrs2.width = WindowManager.LayoutParams.MATCH_PARENT;
					attrs2.height = WindowManager.LayoutParams.WRAP_CONTENT;
					window2.setAttributes(attrs2);
					dialog2.setContentView(view2);
					dialog2.show();
					TextView tvTitle2 = (TextView) view2.findViewById(R.id.tv_title);
					FontManager.getInstance().setBoldFont(tvTitle2);
					TextView tvSuccess2 = (TextView) view2.findViewById(R.id.tv_success);
					TextView tvCancel2 = (TextView) view2.findViewById(R.id.tv_cancel);
					FontManager.getInstance().setBoldFont(tvSuccess2);
					tvCancel2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (dialog2 != null) {
								dialog2.dismiss();
							}
						}
					});
					tvSuccess2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							switch (index3){
								case 1:
									Glide.with(DriverRegisterActivity.this).load(R.mipmap.icon_default_driver_id).into(ivDriverId);
									rlIdOneCancel.setVisibility(View.GONE);
									ivDriverId.setEnabled(true);
									idOneMissing = true;
									break;
								case 2:
									Glide.with(DriverRegisterActivity.this).load(R.mipmap.icon_default_driver_id_two).into(ivDriverIdTwo);
									rlIdTwoCancel.setVisibility(View.GONE);
									ivDriverIdTwo.setEnabled(true);
									idTwoMissing = true;
									break;
								case 3:
									Glide.with(DriverRegisterActivity.this).load(R.mipmap.icon_default_care_photo).into(ivCarePhoto);
									rlIdThreesCancel.setVisibility(View.GONE);
									ivCarePhoto.setEnabled(true);
									careMissing = true;
									break;
							}
							updateSubmitState();
							if (dialog2 != null) {
								dialog2.dismiss();
							}
						}
					});
                    break;
                // A retake reuses the slot's original request code, so onActivityResult replaces
                // the existing photo in that same slot.
                case R.id.tv_id_one_recamera:
					Intent intentReIdOne = new Intent(DriverRegisterActivity.this, CropActivity.class);
					intentReIdOne.putExtra("ratio_width", 328);
					intentReIdOne.putExtra("ratio_height", 210);
					intentReIdOne.putExtra("percent_large", 0.6f);
					intentReIdOne.putExtra("mask_color", R.color.black);
					intentReIdOne.putExtra("top_offset", 0);
					intentReIdOne.putExtra("rect_corner_color", R.color.white);
					intentReIdOne.putExtra("text_color", R.color.white);
					intentReIdOne.putExtra("hint_text", "请将方框对准证件拍照");
					String pathReIdOne = Environment.getExternalStorageDirectory().getAbsolutePath() + "/driver/" + System.currentTimeMillis() + ".jpg";
					intentReIdOne.putExtra("IMAGE_PATH", pathReIdOne);
					startActivityForResult(intentReIdOne, requestCodeIdOne);
                    break;
                case R.id.tv_id_two_recamera:
					Intent intentReIdTwo = new Intent(DriverRegisterActivity.this, CropActivity.class);
					intentReIdTwo.putExtra("ratio_width", 328);
					intentReIdTwo.putExtra("ratio_height", 210);
					intentReIdTwo.putExtra("percent_large", 0.6f);
					intentReIdTwo.putExtra("mask_color", R.color.black);
					intentReIdTwo.putExtra("top_offset", 0);
					intentReIdTwo.putExtra("rect_corner_color", R.color.white);
					intentReIdTwo.putExtra("text_color", R.color.white);
					intentReIdTwo.putExtra("hint_text", "请将方框对准证件拍照");
					String pathReIdTwo = Environment.getExternalStorageDirectory().getAbsolutePath() + "/driver/" + System.currentTimeMillis() + ".jpg";
					intentReIdTwo.putExtra("IMAGE_PATH", pathReIdTwo);
					startActivityForResult(intentReIdTwo, requestCodeIdTwo);
                    break;
                case R.id.tv_id_three_recamera:
					Intent intentReCare = new Intent(DriverRegisterActivity.this, CropActivity.class);
					intentReCare.putExtra("ratio_width", 328);
					intentReCare.putExtra("ratio_height", 210);
					intentReCare.putExtra("percent_large", 0.6f);
					intentReCare.putExtra("mask_color", R.color.black);
					intentReCare.putExtra("top_offset", 0);
					intentReCare.putExtra("rect_corner_color", R.color.white);
					intentReCare.putExtra("text_color", R.color.white);
					intentReCare.putExtra("hint_text", "请将方框对准证件拍照");
					String pathReCare = Environment.getExternalStorageDirectory().getAbsolutePath() + "/driver/" + System.currentTimeMillis() + ".jpg";
					intentReCare.putExtra("IMAGE_PATH", pathReCare);
					startActivityForResult(intentReCare, requestCodeCare);
                    break;
			}
		}
	};

    /**
     * Only onTextChanged does any work. It fires on every edit, so the button state follows each
     * keystroke, including deletions that empty a field.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitState();
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    // 输入齐全且三张照片都已拍摄时才允许提交
    private void updateSubmitState() {
        // The button is first reset to disabled with the grey background. Each failed check below
        // can then simply return and leave it that way.
        tvPush.setEnabled(false);
        tvPush.setBackgroundResource(R.drawable.shape_99999_24dp);
        // Example: with the number field holding "A1" and the type field empty, the method returns
        // at the second check and the button stays disabled.
        String str1 = editCareNum.getText().toString();
        if (str1 == null || TextUtils.isEmpty(str1)) {
            return;
        }
        String str2 = editCareType.getText().toString();
        if (str2 == null || TextUtils.isEmpty(str2)) {
            return;
        }
        // All three photo flags must be false, meaning all three slots have received an image
        // path.
        if (idOneMissing) {
            return;
        }
        if (idTwoMissing) {
            return;
        }
        if (careMissing) {
            return;
        }
        // This is reached only when both fields are non-empty and all three photos are present. It
        // is the only place that enables the button and switches it to the other background.
        tvPush.setEnabled(true);
        tvPush.setBackgroundResource(R.drawable.shape_aide_24dp);
    }
}
