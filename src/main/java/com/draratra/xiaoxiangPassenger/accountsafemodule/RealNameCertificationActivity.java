/*
 * Lets a passenger photograph both sides of an ID card, reads the card's fields with the OCR SDK,
 * uploads each photo to BOS object storage and submits the collected data for real-name
 * verification. Each photo starts two independent asynchronous paths. recognizeIdCard fills
 * idCardRequest and may mark a side as rejected, while fetchBosTokenAndUpload fetches storage
 * credentials, uploads on a worker thread and passes the resulting URL back to the UI thread
 * through applyUploadedUrl. frontPicUrl and backPicUrl are the state that both paths and the clear
 * buttons write, and updateNextButton enables submit only when both are non-empty. Submitting
 * posts idCardRequest, and the reply's isRealName value either opens another screen or starts an
 * RPSDK face check whose pass result is posted back through faceAuditCallback.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.RealNameBean;
import com.draratra.xiaoxiangPassenger.beans.request.IdCardRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.IdCardSuccessRequestBean;
import com.draratra.xiaoxiangPassenger.camera_custom.StorageUtils;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.BaiduBOSBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.BitmapCompressor;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RealNameCertificationActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.iv_reverse)
    ImageView ivReverse;
    @BindView(R.id.ll_footer_front)
    LinearLayout llFooterFront;
    @BindView(R.id.ll_footer_back)
    LinearLayout llFooterBack;
    @BindView(R.id.rl_qk_front)
    RelativeLayout rlQkFront;
    @BindView(R.id.rl_cp_front)
    RelativeLayout rlCpFront;
    @BindView(R.id.rl_nopass_front)
    RelativeLayout rlNopassFront;
    @BindView(R.id.iv_pass_info)
    ImageView ivPassInfo;
    @BindView(R.id.rl_qk_back)
    RelativeLayout rlQkBack;
    @BindView(R.id.rl_cp_back)
    RelativeLayout rlCpBack;
    @BindView(R.id.rl_nopass_back)
    RelativeLayout rlNopassBack;
    @BindView(R.id.iv_pass_info_back)
    ImageView ivPassInfoBack;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.rl_show)
    RelativeLayout rlShow;
    @BindView(R.id.ll_info_data)
    LinearLayout llInfoData;
    @BindView(R.id.tv_info_data)
    TextView tvInfoData;
    /**
     * Built lazily in startBosUpload from the first cached bosData and then reused for every later
     * upload; it is read on the upload worker threads.
     */
    private BosClient bosClient;

    /**
     * True while the info panel llInfoData is hidden. The rl_show click toggles it, and a click on
     * the panel itself always resets it to true.
     */
    private boolean show = true;
    /**
     * Holds the most recently built dialog. Both dialog builders assign it, and their button
     * listeners dismiss whatever it holds at click time.
     */
    private Dialog tipDialog;
    /**
     * Set to "zhen" or "fan" just before the tip dialog can appear. The tip dialog's button reads
     * it when clicked to decide which camera to open.
     */
    private String cardSide;
    /**
     * Remote URL of the accepted front photo, or null/empty while none is accepted. It is filled
     * from the intent extra or an upload result, and emptied by a recognition rejection or the
     * clear button.
     */
    private String frontPicUrl;
    private String backPicUrl;
    /**
     * true once recognition rejects the current photo of that side, so a later upload result
     * does not restore its URL. Cleared when a new recognition of that side starts.
     */
    private boolean frontRejected;
    /**
     * Same role as frontRejected, for the back side.
     */
    private boolean backRejected;

    /**
     * Accumulates the card fields from the intent extra and from successful OCR results. The photo
     * URLs are copied in only at submit time.
     */
    private IdCardRequestBean idCardRequest = new IdCardRequestBean();
    private AlertDialog.Builder dialogBuilder;
    /**
     * Stays null until a credential reply succeeds. Once set, fetchBosTokenAndUpload skips the
     * network request and uploads directly with these values.
     */
    private BaiduBOSBean.DataBean bosData = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_real_name);
        // Must run before updateNextButton below, which touches tvNext.
        ButterKnife.bind(this);
        // Starts asynchronous authorisation of the OCR singleton. recognizeIdCard later goes
        // through the same OCR.getInstance, so recognition depends on this call having completed.
        OCR.getInstance(RealNameCertificationActivity.this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                new StringBuilder("onError: ").append(error);
            }
        }, getApplicationContext());
        dialogBuilder = new AlertDialog.Builder(this);
        // The camera intents set KEY_NATIVE_ENABLE, which relies on this native helper being
        // initialised with the licence that the OCR instance holds.
        CameraNativeHelper.init(this, OCR.getInstance(RealNameCertificationActivity.this).getLicense(),
                (errorCode, e) -> RealNameCertificationActivity.handleCameraError(errorCode, e));

        // When the extra is absent or of another type, this whole block is skipped and the screen
        // starts without restored photos or fields.
        Serializable realName = getIntent().getSerializableExtra("realNameData");
        if (realName instanceof RealNameBean.DataBean) {
            RealNameBean.DataBean realNameDataBean = (RealNameBean.DataBean) realName;
            Intent intent = null;
            // Copying the earlier recognised fields means a resubmission still sends them even if
            // the user retakes only one side.
            idCardRequest.setId_name(realNameDataBean.getId_name());
            idCardRequest.setId_number(realNameDataBean.getId_number());
            idCardRequest.setGrender(realNameDataBean.getGrender());
            idCardRequest.setNation(realNameDataBean.getNation());
            idCardRequest.setBirthday(realNameDataBean.getBirthday());
            idCardRequest.setAddress(realNameDataBean.getAddress());
            idCardRequest.setCensus(realNameDataBean.getCensus());
            idCardRequest.setId_census_begin(realNameDataBean.getId_census_begin());
            idCardRequest.setId_census_end(realNameDataBean.getId_census_end());
            // Earlier uploaded URLs. If both are non-empty, updateNextButton enables submit
            // immediately without new photos.
            frontPicUrl = realNameDataBean.getIdCardFrontPic();
            backPicUrl = realNameDataBean.getIdCardBackPic();
            updateNextButton();
            // Values 1 and 4 forward to another screen and hand this activity to removeActivity.
            // Value 3 reloads both earlier photos into the thumbnails, and any other value leaves
            // the defaults from the layout.
            switch (realNameDataBean.getIsRealName()) {
                case 1:
                    intent = new Intent(RealNameCertificationActivity.this,
                            CertificationSuccessfulActivity.class);
                    intent.putExtra("realNameData", realNameDataBean);
                    MyApplication.getApp().removeActivity(RealNameCertificationActivity.this);
                    break;
                // The ObjectKey built from the current time gives each load a fresh cache
                // signature, so Glide fetches the image again instead of reusing a cached copy for
                // the same URL.
                case 3:
                    ((GlideRequests) Glide.with(RealNameCertificationActivity.this)).load(frontPicUrl).apply(new RequestOptions().transform(
                            new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))))
                            .signature(new ObjectKey(System.currentTimeMillis())).into(ivFront);
                    ((GlideRequests) Glide.with(RealNameCertificationActivity.this)).load(backPicUrl).apply(new RequestOptions().transform(
                            new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))))
                            .signature(new ObjectKey(System.currentTimeMillis())).into(ivReverse);
                    break;
                case 4:
                    ((GlideRequests) Glide.with(RealNameCertificationActivity.this)).load(frontPicUrl).apply(new RequestOptions().transform(
                            new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))))
                            .signature(new ObjectKey(System.currentTimeMillis())).into(ivFront);
                    ((GlideRequests) Glide.with(RealNameCertificationActivity.this)).load(backPicUrl).apply(new RequestOptions().transform(
                            new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))))
                            .signature(new ObjectKey(System.currentTimeMillis())).into(ivReverse);
                    intent = new Intent(RealNameCertificationActivity.this, CertificationPayActivity.class);
                    intent.putExtra("realNameData", realNameDataBean);
                    MyApplication.getApp().removeActivity(RealNameCertificationActivity.this);
                    break;
            }
            // The intent is non-null only for the 1 and 4 branches, so value 3 stays on this
            // screen.
            if (intent != null) {
                startActivity(intent);
            }

        }
    }

    private static void handleCameraError(int errorCode, Throwable e) {
        switch (errorCode) {
            case 10:
                return;
            case 11:
                return;
            case 12:
                return;
            default:
                String.valueOf(errorCode);
        }
    }


    /*
     * 弹出提示
     */
    private void showCardTipDialog() {
        // Runs at most once per activity instance, before the first camera launch. Closing it with
        // the back key opens no camera, and the next card tap then goes straight to the camera
        // because firstTip is already false.
        View view = View.inflate(this, R.layout.dialog_real_name_activity, null);
        tipDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setCancelable(true);
        Window window = tipDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_window);
        window.setContentView(view);
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Widening to MATCH_PARENT after setContentView makes the dialog span the screen width
        // instead of wrapping its content.
        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        TextView tvKonw = view.findViewById(R.id.tv_i_know);
        tipDialog.show();
        tvKonw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cardSide is read at click time. Any value other than "zhen", including null,
                // takes the back-camera path; null would throw here because equals is called on
                // it.
                if (cardSide.equals("zhen")) {
                    startFrontCamera();
                } else {
                    startBackCamera();
                }
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });

    }

    /**
     * True until the first tap on any card area. It is cleared right after the tip is shown, so
     * later taps on either side skip the tip.
     */
    private boolean firstTip = true;

    @OnClick({R.id.title_left, R.id.tv_next, R.id.iv_front, R.id.iv_pass_info, R.id.rl_qk_front,
            R.id.rl_cp_front, R.id.iv_reverse, R.id.iv_pass_info_back, R.id.rl_qk_back,
            R.id.rl_cp_back, R.id.rl_show, R.id.ll_info_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // The back arrow only hands this activity to removeActivity, and no result is
                // returned.
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_next:
                // Guards the submit. An empty string left by a clear or a rejection counts as
                // missing just as null does.
                if (TextUtils.isEmpty(frontPicUrl) || TextUtils.isEmpty(backPicUrl)) {
                    Toast.makeText(this, "身份证照片为空或信息异常，请重新上传", Toast.LENGTH_SHORT).show();
                } else {
                    // The front photo URL is sent twice, as the card front and as the retained
                    // face picture.
                    idCardRequest.setIdCardFrontPic(frontPicUrl);
                    idCardRequest.setFaceRetainedPic(frontPicUrl);
                    idCardRequest.setIdCardBackPic(backPicUrl);
                    AppUtils2.showProgress(this);

                    // The progress shown just above is dismissed in submitCallback on both success
                    // and exception.
                    ApiClient.getInstance().postJson(idCardRequest.getMap(), 576, submitCallback);
                }
                break;
            case R.id.iv_front:
                // Tapping the front image and tapping its retake layout (rl_cp_front) both go
                // through the same one-time tip check.
                cardSide = "zhen";
                if (firstTip) {
                    showCardTipDialog();
                    firstTip = false;
                } else {
                    startFrontCamera();
                }

                break;
            case R.id.rl_qk_front:
                // Clearing the front empties the URL, makes the image tappable again, hides the
                // pass/fail views, disables submit and restores the placeholder. It leaves the
                // recognised fields in idCardRequest untouched.
                frontPicUrl = "";
                ivFront.setEnabled(true);
                rlNopassFront.setVisibility(View.GONE);
                ivPassInfo.setVisibility(View.GONE);
                llFooterFront.setVisibility(View.GONE);
                updateNextButton();
                ((GlideRequests) Glide.with(RealNameCertificationActivity.this)).load(
                        RealNameCertificationActivity.this.getResources().getDrawable(R
                                .mipmap.icon_card_front))
                        .into(ivFront);
                break;
            case R.id.iv_pass_info:
                // Shows whatever front fields idCardRequest holds now, which may come from the
                // intent extra or from the last successful recognition.
                showIdCardInfoDialog(idCardRequest, "front");
                break;
            case R.id.rl_cp_front:
                cardSide = "zhen";
                if (firstTip) {
                    showCardTipDialog();
                    firstTip = false;
                } else {
                    startFrontCamera();
                }
                break;
            case R.id.iv_reverse:
                cardSide = "fan";
                if (firstTip) {
                    showCardTipDialog();
                    firstTip = false;
                } else {
                    startBackCamera();
                }
                break;
            case R.id.iv_pass_info_back:
                showIdCardInfoDialog(idCardRequest, "back");
                break;
            // Mirrors the front clear for the back side.
            case R.id.rl_qk_back:
                backPicUrl = "";
                rlNopassBack.setVisibility(View.GONE);
                ivPassInfoBack.setVisibility(View.GONE);
                llFooterBack.setVisibility(View.GONE);
                ivReverse.setEnabled(true);
                updateNextButton();
                ((GlideRequests) Glide.with(RealNameCertificationActivity.this)).load(
                        RealNameCertificationActivity.this.getResources().getDrawable(R
                                .mipmap.icon_card_reverse))
                        .into(ivReverse);
                break;
            case R.id.rl_cp_back:
                cardSide = "fan";
                if (firstTip) {
                    showCardTipDialog();
                    firstTip = false;
                } else {
                    startBackCamera();
                }
                break;
            case R.id.rl_show:
                // The in-animation plays only when the panel opens; closing hides it at once.
                if (show) {
                    llInfoData.setVisibility(View.VISIBLE);
                    Animation animationin = AnimationUtils.loadAnimation(this, R.anim.idcard_in_anim);
                    tvInfoData.startAnimation(animationin);
                    ivShow.setBackground(getResources().getDrawable(R.mipmap.icon_up));
                    show = false;
                } else {
                    llInfoData.setVisibility(View.GONE);
                    ivShow.setBackground(getResources().getDrawable(R.mipmap.icon_down));
                    show = true;
                }
                break;
            case R.id.ll_info_data:
                llInfoData.setVisibility(View.GONE);
                ivShow.setBackground(getResources().getDrawable(R.mipmap.icon_down));
                show = true;
                break;
        }
    }

    private void updateNextButton() {
        // Called after every change to either URL. For example, front set to a URL and back set to
        // "" gives the grey background with clicks off, and both set gives the dark background
        // with clicks on.
        if (!TextUtils.isEmpty(frontPicUrl) && !TextUtils.isEmpty(backPicUrl)) {
            tvNext.setBackground(getResources().getDrawable(R.drawable
                    .bg_color_ff21232e));
            tvNext.setClickable(true);
        } else {
            tvNext.setBackground(getResources().getDrawable(R.drawable
                    .bg_color_ff999999));
            tvNext.setClickable(false);
        }
    }

    private void startFrontCamera() {
        // Both cameras use request code 102 and the path from StorageUtils.getPicFile.
        // onActivityResult tells the sides apart by the KEY_CONTENT_TYPE returned in the data
        // intent, and asks StorageUtils again for the path to read.
        Intent intent = new Intent(
                RealNameCertificationActivity.this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                StorageUtils.getPicFile(getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                true);
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                true);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);

        startActivityForResult(intent, 102);

    }

    private void startBackCamera() {
        Intent intent = new Intent(
                RealNameCertificationActivity.this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                StorageUtils.getPicFile(getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                true);
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                true);
        // Differs from startFrontCamera only in this content type, which comes back in the result
        // so the photo is routed to the back side.
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_BACK);

        startActivityForResult(intent, 102);

    }

    //身份证信息识别
    private void recognizeIdCard(final String side, String zfzPath) {
        // The progress shown here is dismissed in onError and at the end of each side branch of
        // onResult.
        AppUtils2.showProgress(this);
        // Clearing the flag at the start lets a later upload for this new photo set its URL. The
        // upload and the recognition finish in either order. If the upload lands first and
        // recognition then rejects, the URL is emptied and the flag set; if the rejection lands
        // first, applyUploadedUrl sees the flag and drops the URL. Either way the side ends empty.
        if (side.equals("front")) {
            frontRejected = false;
        } else if (side.equals("back")) {
            backRejected = false;
        }
        IDCardParams params = new IDCardParams();
        params.setImageFile(new File(zfzPath));
        params.setIdCardSide(side);
        // Direction detection lets the service read photos taken at an angle or upside down.
        params.setDetectDirection(true);
        params.setImageQuality(20);

        OCR.getInstance(this).recognizeIDCard(params, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                updateNextButton();
                if (result != null) {
                    if (side.equals("front")) {
                        // After any non-null result the image stops responding to taps, and the
                        // footer with the clear and retake actions becomes the way to act on this
                        // side.
                        ivFront.setEnabled(false);
                        llFooterFront.setVisibility(View.VISIBLE);
                        ivPassInfo.setVisibility(View.VISIBLE);
                        // The front is accepted only when name, ID number, gender, ethnic,
                        // birthday and address all exist with non-null words. Any single missing
                        // field falls through to the rejection block below.
                        if (result.getName() != null && result.getName().getWords() != null
                                && result.getIdNumber() != null && result.getIdNumber()
                                .getWords() != null && result.getGender() != null && result
                                .getGender().getWords() != null && result.getEthnic() != null
                                && result.getEthnic().getWords() != null) {
                            if (result.getBirthday() != null && result.getBirthday().getWords()
                                    != null && result.getAddress() != null && result.getAddress()
                                    .getWords() != null) {
                                rlNopassFront.setVisibility(View.GONE);
                                //校验成功时赋值数据
                                idCardRequest.setId_name(result.getName().toString());
                                idCardRequest.setId_number(result.getIdNumber().toString());
                                idCardRequest.setGrender(result.getGender().toString());
                                idCardRequest.setNation(result.getEthnic().toString());
                                idCardRequest.setBirthday(result.getBirthday().toString());
                                idCardRequest.setAddress(result.getAddress().toString());
                                showIdCardInfoDialog(idCardRequest, "front");
                                AppUtils2.dismissProgress();
                                // Returning here skips the rejection block that follows.
                                return;

                            }
                        }
                        // On rejection the URL is emptied and the flag set, so an upload of this
                        // photo that finishes later cannot restore it.
                        frontPicUrl = "";
                        frontRejected = true;
                        ivPassInfo.setVisibility(View.GONE);
                        rlNopassFront.setVisibility(View.VISIBLE);
                        AppUtils2.dismissProgress();
                    } else if (side.equals("back")) {
                        ivReverse.setEnabled(false);
                        llFooterBack.setVisibility(View.VISIBLE);
                        ivPassInfoBack.setVisibility(View.VISIBLE);
                        // The back is accepted when issue authority, sign date and expiry date are
                        // all present with non-empty words.
                        if (result.getIssueAuthority() != null && !result.getIssueAuthority()
                                .getWords().equals("")
                                && result.getSignDate() != null && !result.getSignDate().getWords()
                                .equals("")
                                && result.getExpiryDate() != null && !result.getExpiryDate()
                                .getWords().equals("")) {
                            rlNopassBack.setVisibility(View.GONE);
                            //校验成功时赋值数据
                            idCardRequest.setCensus(result.getIssueAuthority().toString());
                            idCardRequest.setId_census_begin(result.getSignDate().toString());
                            idCardRequest.setId_census_end(result.getExpiryDate().toString());
                            showIdCardInfoDialog(idCardRequest, "back");
                            AppUtils2.dismissProgress();
                            return;
                        }
                        backPicUrl = "";
                        backRejected = true;
                        ivPassInfoBack.setVisibility(View.GONE);
                        rlNopassBack.setVisibility(View.VISIBLE);
                        AppUtils2.dismissProgress();
                    }
                }

            }

            @Override
            public void onError(OCRError error) {
                // An OCR error does not reject the photo. The flags stay false, so the upload path
                // can still set this side's URL and enable submit.
                AppUtils2.dismissProgress();
                AppUtils2.showToast(RealNameCertificationActivity.this, "获取身份证信息失败");
            }

        });
    }

    /*
     *显示识别到的身份证信息
     */
    private void showIdCardInfoDialog(IdCardRequestBean idCard, String side) {
        // One layout serves both sides. For the back, the birthday, address and number rows are
        // hidden, and the name, gender and nation rows are relabelled for issue authority and the
        // two validity dates, so three rows remain.
        View view = View.inflate(this, R.layout.dialog_real_name_info, null);
        tipDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setCancelable(true);
        Window window = tipDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_window);
        window.setContentView(view);

        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        TextView tvInfoTitle = view.findViewById(R.id.tv_info_title);
        TextView tvIKnow = view.findViewById(R.id.tv_i_know);
        TextView tvNameTitle = view.findViewById(R.id.tv_name_title);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvGrenderTitle = view.findViewById(R.id.tv_grender_title);
        TextView tvGrender = view.findViewById(R.id.tv_grender);
        TextView tvNationTitle = view.findViewById(R.id.tv_nation_title);
        TextView tvNation = view.findViewById(R.id.tv_nation);
        TextView tvBirthday = view.findViewById(R.id.tv_birthday_title);
        TextView tvCsrthdayInfo = view.findViewById(R.id.tv_birthday);
        TextView tvAddress = view.findViewById(R.id.tv_address_title);
        TextView tvAddressInfo = view.findViewById(R.id.tv_address);
        TextView tvNumber = view.findViewById(R.id.tv_number_title);
        TextView tvNumberInfo = view.findViewById(R.id.tv_number);



        // Any side other than "front" gets the back layout.
        if (side.equals("front")) {
            tvInfoTitle.setText("识别信息(正面)");
            tvName.setText(idCard.getId_name());
            tvGrender.setText(idCard.getGrender());
            tvNation.setText(idCard.getNation());
            tvCsrthdayInfo.setText(idCard.getBirthday());
            tvAddressInfo.setText(idCard.getAddress());
            tvNumberInfo.setText(idCard.getId_number());
        } else {
            tvInfoTitle.setText("识别信息(背面)");
            tvBirthday.setVisibility(View.GONE);
            tvCsrthdayInfo.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
            tvAddressInfo.setVisibility(View.GONE);
            tvNumber.setVisibility(View.GONE);
            tvNumberInfo.setVisibility(View.GONE);
            tvNameTitle.setText("签发机关");
            tvName.setText(idCard.getCensus());
            tvGrenderTitle.setText("身份证有效期开始日期");
            tvGrender.setText(idCard.getId_census_begin());
            tvNationTitle.setText("身份证有效期结束日期");
            tvNation.setText(idCard.getId_census_end());

        }

        tipDialog.show();
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // These results carry a content URI that getPathFromUri turns into a file path. Unlike the
        // 102 branch, data is read here without a null check, so these results must carry an
        // intent.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String zfzPath = getPathFromUri(uri);
            // A compressed copy is uploaded while the original file is recognised. The two run in
            // parallel and meet only through the URL fields and the rejected flags.
            fetchBosTokenAndUpload(BitmapCompressor.compressImage(zfzPath, this), "front");
            recognizeIdCard("front", zfzPath);
            ((GlideRequests) Glide.with(RealNameCertificationActivity.this)).load
                    (zfzPath).apply(new RequestOptions().transform(new RoundedCorners((int)
                    getResources().getDimension(R.dimen.dp_6)))).signature
                    (new ObjectKey(System.currentTimeMillis())).into(ivFront);
        }
        if (requestCode == 202 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String fmPath = getPathFromUri(uri);
            fetchBosTokenAndUpload(BitmapCompressor.compressImage(fmPath, this), "back");
            recognizeIdCard("back", fmPath);
            ((GlideRequests) Glide.with(RealNameCertificationActivity.this)).load
                    (fmPath).apply(new RequestOptions().transform(new RoundedCorners((int)
                    getResources().getDimension(R.dimen.dp_6)))).signature
                    (new ObjectKey(System.currentTimeMillis())).into(ivReverse);
        }
        // The camera result does not carry the image path. It is recomputed through StorageUtils,
        // so it must resolve to the same file that startFrontCamera or startBackCamera passed out.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                String filePath = StorageUtils.getPicFile(RealNameCertificationActivity
                        .this.getApplicationContext())
                        .getAbsolutePath();
                // A missing or unrecognised content type leaves the screen unchanged.
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        fetchBosTokenAndUpload(BitmapCompressor.compressImage(filePath, this), "front");
                        recognizeIdCard("front", filePath);
                        ((GlideRequests) Glide.with(RealNameCertificationActivity.this)).load
                                (filePath).apply(new RequestOptions().transform(new RoundedCorners((int)
                                getResources().getDimension(R.dimen.dp_6)))).signature
                                (new ObjectKey(System.currentTimeMillis())).into(ivFront);
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        fetchBosTokenAndUpload(BitmapCompressor.compressImage(filePath, this), "back");
                        recognizeIdCard("back", filePath);
                        ((GlideRequests) Glide.with(RealNameCertificationActivity.this)).load
                                (filePath).apply(new RequestOptions().transform(new RoundedCorners((int)
                                getResources().getDimension(R.dimen.dp_6)))).signature
                                (new ObjectKey(System.currentTimeMillis())).into(ivReverse);
                    }
                }
            }

        }
    }


    private String getPathFromUri(Uri uri) {
        String path = null;
        // A null cursor (for example with a plain file URI) falls back to the URI's own path.
        // Otherwise the DATA column of the first row is returned.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            path = uri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            path = cursor.getString(index);
            cursor.close();
        }
        return path;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the OCR instance that onCreate authorised for this screen.
        OCR.getInstance(this).release();
    }

    /*
     * 获取百度bos（对象存储）Token
     */
    private void fetchBosTokenAndUpload(final File storeFile, final String bosPicUrl) {

        // Credentials are requested only while bosData is null. If two photos are taken before the
        // first reply arrives, each sends its own request and the later reply replaces bosData.
        if (bosData == null) {
            ApiClient.getInstance().getWithStoredToken(new BaseStringCallback() {
                /*
                 * 网络层请求异常时返回的信息
                 * @param e
                 */
                @Override
                public void onException(Exception e) {
                    // After a network failure only the progress is dismissed. bosData stays null,
                    // so the next photo retries the credential request.
                    AppUtils2.dismissProgress();
                }

                /*
                 * 回传成功
                 * @param response
                 */
                @Override
                public void onSuccess(String response) {
                    if (response != null && !TextUtils.isEmpty(response)) {
                        // A reply that is not a success is ignored silently, and no upload happens
                        // for this photo.
                        boolean success = ResponseHelper.getInstance().isSuccess(response);
                        if (success) {
                            Gson gson = new Gson();
                            BaiduBOSBean baiduBOSBean = gson.fromJson(response, new TypeToken<BaiduBOSBean>() {
                            }.getType());
                            if (baiduBOSBean == null) {
                                AppUtils2.showToast(RealNameCertificationActivity.this,
                                        getString(R.string.abnormal_data_error));
                                return;

                            } else if (baiduBOSBean.getRet() != 200) {
                                AppUtils2.showToast(RealNameCertificationActivity.this, baiduBOSBean
                                        .getMsg());
                                return;

                            }
                            // Cached for the life of the activity. Later uploads reuse these
                            // values, and also reuse the bosClient built from the first set.
                            bosData = baiduBOSBean.getData();
                            try {
                                startBosUpload(storeFile, bosPicUrl);
                            } catch (FileNotFoundException e) {
                                AppUtils2.showToast(RealNameCertificationActivity.this,
                                        getString(R.string.file_not_found_error));
                            }

                        }
                    }
                }
            });
        } else {
            try {
                startBosUpload(storeFile, bosPicUrl);
            } catch (FileNotFoundException e) {
                AppUtils2.showToast(RealNameCertificationActivity.this, getString(R.string
                        .file_not_found_error));
            }
        }

    }

    private void startBosUpload(final File storeFile, final String bosPicUrl) throws
            FileNotFoundException {
        //校验用户信息
        Object userData = FileStorage.readFromFile("userData");
        String uuid = null;
        if (userData == null) {
            AppUtils2.showToast(this, getString(R.string.user_info_error));
            return;
        } else {
            LoginDataBean userDataBean = (LoginDataBean) userData;
            if (userDataBean.getData() == null || userDataBean.getData().getToken() == null) {
                AppUtils2.showToast(this, getString(R.string.user_info_error));
                return;
            }
            userDataBean.getData().getUid();
            uuid = userDataBean.getData().getToken();
            if (TextUtils.isEmpty(uuid)) {
                AppUtils2.showToast(this, getString(R.string.user_info_error));
                return;
            }
        }
        //判断存储文件是否存在
        if (!storeFile.exists()) {
            AppUtils2.showToast(this, getString(R.string.file_not_found_error));
            return;
        }
        //配置服务器信息
        String secret_key = bosData.getAccess();
        String access_key_id = bosData.getKey();
        String bucket_name = bosData.getBucket();
        String ENDPOINT = bosData.getEndpoint();

        // The client is built once. Later replacements of bosData change the bucket and paths
        // used, but not the credentials or endpoint of this client.
        if (bosClient == null) {

            /*创建BosClientConfiguration实例，设置凭证和Endpoint*/
            BosClientConfiguration config = new BosClientConfiguration();
            config.setCredentials(new DefaultBceCredentials(access_key_id, secret_key));
            config.setEndpoint(ENDPOINT);
            bosClient = new BosClient(config);
        }

        //文件存储路径，
        String imgurl = bosData.getImgurl();
        //文件外链
        final String bos_url = bosData.getUrl();
        // 文件名：存储路径/时间/随机数.后缀名
        //获取当前时间
        final String time = new SimpleDateFormat("yyyyMMdd").format(new Date());
        //获取随机数
        final String img_uuid = AppUtils2.generateUuid();
        //文件后缀
        String suffix = storeFile.getName();
        // lastIndexOf keeps only the final extension: "a.b.jpg" gives "jpg". A name with no dot
        // gives "", so the key ends in "img_uuid.".
        if (!TextUtils.isEmpty(suffix) && suffix.contains(".")) {
            suffix = suffix.substring(suffix.lastIndexOf(".") + 1);
        } else {
            suffix = "";
        }
        final String finalSuffix = suffix;
        // The BosClient calls are blocking network calls, so they run on this new thread. Results
        // return to the UI thread through runOnUiThread.
        new Thread(() -> uploadToBos(imgurl, time, img_uuid, finalSuffix, bucket_name, storeFile,
                bos_url, bosPicUrl)).start();
    }

    private void uploadToBos(String imgurl, String time, String img_uuid, String finalSuffix,
                             String bucket_name, File storeFile, String bos_url, String
                                     bosPicUrl) {
        String bosUploadFile = null;
        try {
            // The same key is used for the upload, the stored URL and the presigned link.
            String bosFileName = imgurl + "/" + time + "/" + img_uuid + "." + finalSuffix;
            //判断存储的桶是否存在
            if (!bosClient.doesBucketExist(bucket_name)) {
                bosClient.createBucket(bucket_name);
            }
            PutObjectResponse putObjectResponseFormFile = bosClient.putObject(bucket_name,
                    bosFileName, storeFile);
            // The stored URL is the public base plus the key. The presigned URL below is used only
            // in the success check.
            String url = bos_url + "/" + bosFileName;
            // 生成授权链接
            final URL bosEngineUrl = bosClient.generatePresignedUrl(bucket_name, bosFileName, -1);
            // 判断上传的文件是否成功
            if (TextUtils.isEmpty(putObjectResponseFormFile.getETag()) ||
                    bosEngineUrl == null || TextUtils.isEmpty
                    (bosEngineUrl.toString())) {
                AppUtils2.showToast(RealNameCertificationActivity.this,
                        getString(R.string.upload_data_error));
            }
            new StringBuilder("bosUploadFile: ").append(url);
            bosUploadFile = url;
            new StringBuilder("bosUploadFile: ").append(putObjectResponseFormFile.getETag());
        } catch (Exception e) {
            runOnUiThread(() -> hideLoadingDialog());
            AppUtils2.showToast(RealNameCertificationActivity.this, getString(R.string
                    .upload_data_error));
        }
        // The value stays null when the try block threw, so applyUploadedUrl then ignores it.
        String finalBosUploadFile = bosUploadFile;
        // Posts back on every path, so the side field changes only on the UI thread, where the
        // rejected flags are also written.
        runOnUiThread((() -> applyUploadedUrl(finalBosUploadFile, bosPicUrl)));
    }

    private void applyUploadedUrl(String bosUploadFile, String bosPicUrl) {

        // The value is accepted only when it is non-empty and starts with "http". For example, a
        // bos_url beginning with http gives an accepted URL, while the null left by a failed
        // upload is skipped.
        if (!TextUtils.isEmpty(bosUploadFile) && bosUploadFile.startsWith("http")) {
            // A side whose rejected flag is true drops the URL, which keeps a rejected photo from
            // enabling submit.
            if (bosPicUrl.equals("front") && !frontRejected) {
                frontPicUrl = bosUploadFile;
                updateNextButton();

            } else if (bosPicUrl.equals("back") && !backRejected) {
                backPicUrl = bosUploadFile;
                updateNextButton();
            }
        }
    }

    private BaseStringCallback faceAuditCallback;

    {
        // Instance initialiser blocks run during construction, before onCreate, so every callback
        // exists before any request can use it.
        faceAuditCallback = new BaseStringCallback() {
            /*数据请求失败后回传异常*/
            @Override
            public void onException(Exception e) {
                AppUtils2.dismissProgress();
            }

            /*数据请求成功后回传结果的方法*/
            @Override
            public void onSuccess(String response) {
                AppUtils2.dismissProgress();
                // Reply to the face-audit pass post. Values 1 and 4 forward to another screen, and
                // any other value leaves the screen as it is.
                if (response != null) {
                    boolean success = ResponseHelper.getInstance().isSuccess(response);
                    if (success) {
                        Gson realName = new Gson();
                        RealNameBean realNameBean = realName.fromJson(response, new
                                TypeToken<RealNameBean>() {
                                }.getType());
                        if (realNameBean == null) {
                            return;
                        }
                        RealNameBean.DataBean realNameBeanData = realNameBean.getData();
                        if (realNameBeanData == null) {
                            return;
                        }
                        Intent intent = null;
                        switch (realNameBeanData.getIsRealName()) {
                            case 1:
                                intent = new Intent(RealNameCertificationActivity.this,
                                        CertificationSuccessfulActivity.class);
                                intent.putExtra("realNameData", realNameBeanData);
                                MyApplication.getApp().removeActivity(RealNameCertificationActivity.this);
                                break;
                            case 4:
                                intent = new Intent(RealNameCertificationActivity.this,
                                        CertificationPayActivity.class);
                                intent.putExtra("realNameData", realNameBeanData);
                                MyApplication.getApp().removeActivity(RealNameCertificationActivity.this);
                                break;
                            default:
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                }

            }
        };
    }

    private BaseStringCallback submitCallback;

    {
        submitCallback = new BaseStringCallback() {
            /*数据请求失败后回传异常*/
            @Override
            public void onException(Exception e) {
                new StringBuilder("onFailure: ").append(e);
                AppUtils2.dismissProgress();
            }

            /*数据请求成功后回传结果的方法*/
            @Override
            public void onSuccess(String response) {
                AppUtils2.dismissProgress();
                if (response != null) {
                    boolean success = ResponseHelper.getInstance().isSuccess(response);
                    String msg = ResponseHelper.getInstance().getMsg(response);
                    if (success) {
                        Gson realName = new Gson();
                        RealNameBean realNameBean = realName.fromJson(response, new
                                TypeToken<RealNameBean>() {
                                }.getType());
                        // A missing body or data ends handling silently; the progress was already
                        // dismissed above.
                        if (realNameBean == null || realNameBean.getData() == null) {
                            return;
                        }
                        RealNameBean.DataBean realNameBeanData = realNameBean.getData();
                        // The token is used as the RPSDK business id. A null token returns
                        // silently, while an empty one shows the server message.
                        if (realNameBeanData.getToken() == null) {
                            return;
                        }
                        String bizId = realNameBeanData.getToken();
                        if (TextUtils.isEmpty(bizId)) {
                            AppUtils2.showToast(RealNameCertificationActivity.this, msg);
                            return;
                        }

                        Intent intent = null;
                        switch (realNameBeanData.getIsRealName()) {
                            case 1:
                                intent = new Intent(RealNameCertificationActivity.this,
                                        CertificationSuccessfulActivity.class);
                                intent.putExtra("realNameData", realNameBeanData);
                                MyApplication.getApp().removeActivity(RealNameCertificationActivity.this);
                                break;
                            case 3:
                                boolean hasPermission = true;
                                int readPermission = ActivityCompat.checkSelfPermission(
                                        RealNameCertificationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                                int writePermission = ActivityCompat.checkSelfPermission
                                        (RealNameCertificationActivity.this, Manifest
                                                .permission.WRITE_EXTERNAL_STORAGE);
                                int camera = ActivityCompat.checkSelfPermission
                                        (RealNameCertificationActivity.this, Manifest
                                                .permission.CAMERA);
                                // If any of the three permissions is missing, they are requested
                                // with code 1000 and the face check is not started on this reply.
                                // Only a later submit whose reply finds all three granted reaches
                                // RPSDK.start.
                                if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED || camera != PackageManager.PERMISSION_GRANTED) {
                                    hasPermission = false;
                                    ActivityCompat.requestPermissions(
                                            RealNameCertificationActivity.this,
                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                                                    .CAMERA},
                                            1000);
                                }
                                if (hasPermission) {
                                    // The lambda captures realNameBeanData, so its ticket id is
                                    // still available when the audit result arrives.
                                    RPSDK.start(bizId, RealNameCertificationActivity.this, (audit, s) -> onFaceAuditResult
                                            (realNameBeanData, audit, s));
                                }
                                break;
                            case 4:
                                intent = new Intent(RealNameCertificationActivity.this,
                                        CertificationPayActivity.class);
                                intent.putExtra("realNameData", realNameBeanData);
                                MyApplication.getApp().removeActivity(RealNameCertificationActivity.this);
                                break;
                            default:
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }else{
                        // A failed submit shows the server's message and leaves the photos and the
                        // fields as they are.
                        AppUtils2.showToast(RealNameCertificationActivity.this, msg);
                    }
                }

            }
        };
    }

    /*
     * /实名认证回调
     * @param auditResult
     * @param tip
     */
    private void onFaceAuditResult(RealNameBean.DataBean data, RPSDK.AUDIT auditResult, String tip) {
        // 认证通过
        if (auditResult == RPSDK.AUDIT.AUDIT_PASS) {
            // Only a pass contacts the server, posting the ticket id from the submit reply. Fail
            // and not-authorised results show toasts, and any other result is ignored.
            String ticketId = data.getTicketId();
            IdCardSuccessRequestBean idCardSuccess = new IdCardSuccessRequestBean();
            idCardSuccess.setTicketId(ticketId);
            AppUtils2.showProgress(this);
            // faceAuditCallback dismisses this progress and forwards to the next screen on value 1
            // or 4.
            ApiClient.getInstance().postJson(idCardSuccess.getMap(), 112, faceAuditCallback);
        } else if (auditResult == RPSDK.AUDIT.AUDIT_FAIL) {
            AppUtils2.showToast(RealNameCertificationActivity.this, getString(R.string
                    .real_name_authentication_failed));
        } else if (auditResult == RPSDK.AUDIT.AUDIT_NOT) {
            AppUtils2.showToast(RealNameCertificationActivity.this, getString(R.string
                    .real_name_unauthorized));
        }
    }

    private BaseStringCallback realNameInfoCallback;

    {
        // Dismisses the progress and checks the reply step by step, returning at the first null or
        // unsuccessful stage.
        realNameInfoCallback = new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                AppUtils2.dismissProgress();
                if (result == null) {
                    return;
                }
                boolean success = ResponseHelper.getInstance().isSuccess(result);
                if (!success) {
                    return;
                }
                String realName = result;
                // Gson数据解析
                Gson data = new Gson();
                RealNameBean realNameBean = data.fromJson(realName, new
                        TypeToken<RealNameBean>() {
                        }.getType());
                if (realNameBean == null) {
                    return;
                }
                RealNameBean.DataBean dataBean = realNameBean.getData();
                if (dataBean == null) {
                    return;
                }
            }

            /*数据请求失败后回传异常*/
            @Override
            public void onException(Exception e) {
                AppUtils2.dismissProgress();

            }
        };
    }

    /*
     * 隐藏Loading层
     */
    private void hideLoadingDialog() {
        // Called through runOnUiThread from the upload thread's catch block, so the dismissal runs
        // on the UI thread.
        AppUtils2.dismissProgress();
    }
}
