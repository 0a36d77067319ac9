/*
 * Lets the user re-edit an existing ad's slogan and background image, and sends the change to the
 * server. onCreate reads an AdListDeailsBean from the intent and fills the labels, the title field
 * and the current background. A picked photo is compressed into backgroundFile through the
 * MediaCaptureHelper that the photo popup creates. On submit, if there is a new file, BOS
 * credentials are fetched once and cached in bosData, the file is uploaded on a worker thread, and
 * the resulting address is passed to submitEdit on the UI thread; otherwise the existing
 * trickImgUrl is submitted. The submitted flag is shared by every step and blocks repeat submits
 * while a request is running.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.AdListDeailsBean;
import com.draratra.xiaoxiangPassenger.camera_custom.MediaCaptureHelper;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.BaiduBOSBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.BitmapCompressor;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.ViewUtils;
import com.draratra.xiaoxiangPassenger.widget.popup.PopupDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 二次编辑广告
 */

public class ReEditActivity extends BaseActivity implements PopupDialog.ChildViewCallback {

    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_redpack)
    TextView tvRedpack;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.edit_input_title)
    EditText editInputTitle;
    @BindView(R.id.iv_ad_background)
    ImageView ivAdBackground;
    @BindView(R.id.ib_delete_bg)
    ImageButton ibDeleteBg;
    @BindView(R.id.card_add_bg_img)
    CardView cardAddBgImg;
    @BindView(R.id.tv_re_edit)
    TextView tvReEdit;
    @BindView(R.id.title_left)
    TextView titleLeft;

    //百度bos
    private BosClient bosClient;

    /**
     * Replaced in onCreate by the intent extra, so it can become null when the extra is absent;
     * later reads go through the null check there.
     */
    private AdListDeailsBean adDetails = new AdListDeailsBean();
    /**
     * Address of the ad's current background; it is submitted unchanged when no new image was
     * picked, and stays null if the ad had none.
     */
    private String trickImgUrl;
    /**
     * Set on the first submit tap. An empty title or a failed attempt clears it. While it is set,
     * later taps only show the has_submit toast.
     */
    private boolean submitted;
    /**
     * Sent to the server as red_id.
     */
    private int adId;
    private int pageIndex = 1;
    /**
     * Set only after a successful upload whose address starts with "http".
     */
    private String uploadedUrl;

    /**
     * Null until the photo popup is first shown, because getChildView creates it; onActivityResult
     * checks for that.
     */
    private MediaCaptureHelper imagePicker;
    /**
     * Non-null once a photo has been picked; on submit this file is uploaded instead of reusing
     * trickImgUrl.
     */
    private File backgroundFile;
    private MediaCaptureHelper.ResultListener imagePickerListener = new MediaCaptureHelper.ResultListener() {
        @Override
        public final void onSuccess(String result) {
            super.onSuccess(result);
            // The compressed copy is what gets uploaded, while the preview loads the original
            // path.
            backgroundFile = BitmapCompressor.compressImage(
                    result, ReEditActivity.this);

            Glide.with(ReEditActivity.this).asBitmap()
                    .load(result).into(ivAdBackground);
        }
    };
    private PopupDialog photoPopup;
    /**
     * Shared by every submitEdit call; it dismisses the progress that submitEdit shows and reports
     * the server message as a toast.
     */
    private BaseStringCallback submitCallback = new BaseStringCallback() {
        @Override
        public final void onException(Exception e) {
            new StringBuilder("onFailure: ").append(e);
            AppUtils2.dismissProgress();
            submitted = false;
        }

        @Override
        public final void onSuccess(String responseStr) {
            AppUtils2.dismissProgress();

            if (responseStr != null) {
                boolean isSuccess
                        = ResponseHelper.getInstance().isSuccess(responseStr);
                String msg = ResponseHelper.getInstance().getMsg(responseStr);
                // A failed response clears the flag so the user can tap submit again; a success
                // keeps it set while the screen closes.
                submitted = isSuccess;

                if (isSuccess) {
                    // The caller receives RESULT_OK only when the server reports success.
                    setResult(Activity.RESULT_OK);
                    MyApplication.getApp().removeActivity(ReEditActivity.this);
                }

                AppUtils2.showToast(ReEditActivity.this, msg);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_edit_again);
        // Must follow setContentView, since binding looks up the views in the inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Callers must put the bean under this exact key.
            this.adDetails = (AdListDeailsBean) intent
                    .getSerializableExtra("AdListDeailsBean");

            if (adDetails != null) {
                adId = adDetails.getId();

                //设置红包资料
                tvRedpack.setText(adDetails.getGrant_total() + "元/"
                        + adDetails.getGrant_num() + "个");
                //设置天数
                long days = adDetails.getGrant_in();
                tvTotalTime.setText("共" + days + "天");
                //设置广告位置
                if (!TextUtils.isEmpty(adDetails.getAddress_alias())) {
                    // The label is the address alias, a middle dot, and the range divided by 1000
                    // followed by 公里; with no alias the layout's own text stays.
                    tvLocation.setText(adDetails.getAddress_alias()
                            + "·"
                            + adDetails.getConst_range() / 1000
                            + "公里");
                }
                //设置标语
                if (!TextUtils.isEmpty(adDetails.getAds_slogan())) {
                    editInputTitle.setText(adDetails.getAds_slogan());
                }

                //设置壁纸
                if (!TextUtils.isEmpty(adDetails.getTrick_img())) {
                    // The field is set only for a non-empty image, so a submit without a new photo
                    // may send null.
                    trickImgUrl = adDetails.getTrick_img();
                    ((GlideRequests) Glide.with(this))
                            .load((trickImgUrl))
                            .into(ivAdBackground);
                }
            }
        }
    }

    /**
     * One handler for the four bound views, which are told apart by id.
     */
    @OnClick({R.id.card_add_bg_img, R.id.ib_delete_bg, R.id.title_left, R.id.tv_re_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_add_bg_img:
                // Builds a popup only when none is showing, so repeated taps don't stack dialogs.
                if (photoPopup == null || !photoPopup.isShowing()) {
                    // The layout is inflated here only to measure its height; the popup inflates
                    // its own copy through setLayout.
                    View childView = LayoutInflater.from(this).inflate(R.layout.item_store_head, null);
                    ViewUtils.measureView(childView);
                    PopupDialog.Builder builder = new PopupDialog.Builder(this)
                            .setLayout(R.layout.item_store_head)
                            .setHeight(childView.getMeasuredHeight())
                            .setDefaults()
                            .setDefaultAnimation();
                    // With this callback set, the popup calls getChildView with its content, where
                    // the buttons are wired.
                    builder.callback = this;
                    photoPopup = builder.create();
                    photoPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_re_edit:
                if (!submitted) {
                    // Set before any async work, so taps during a request fall through to the
                    // has_submit toast.
                    submitted = true;
                    if (!TextUtils.isEmpty(editInputTitle.getText().toString())) {
                        if (backgroundFile != null) {
                            // Captured as final for use inside the anonymous callback below.
                            final File file = backgroundFile;

                            // Credentials are fetched only once; after the first success bosData
                            // is reused and the upload starts at once.
                            if (bosData == null) {
                                AppUtils2.showProgress(this);
                                ApiClient.getInstance().getWithStoredToken(new BaseStringCallback() {
                                    @Override
                                    public void onException(Exception e) {
                                        AppUtils2.dismissProgress();
                                        submitted = false;
                                    }

                                    @Override
                                    public void onSuccess(String responseStr) {
                                        AppUtils2.dismissProgress();
                                        // Cleared here; uploadImageFile sets it again just before
                                        // the upload thread starts.
                                        submitted = false;
                                        if (!TextUtils.isEmpty(responseStr)) {
                                            boolean isSuccess = ResponseHelper.getInstance().isSuccess(responseStr);
                                            if (isSuccess) {
                                                Gson gson = new Gson();
                                                BaiduBOSBean boSBean = gson.fromJson(responseStr, new TypeToken<BaiduBOSBean>() {
                                                }.getType());
                                                if (boSBean == null) {
                                                    AppUtils2.showToast(ReEditActivity.this, getString(R.string.abnormal_data_error));
                                                    return;
                                                }
                                                // Even a response that counts as a success needs ret
                                                // 200; any other code shows its msg and stops.
                                                if (boSBean.getRet() != 200) {
                                                    AppUtils2.showToast(ReEditActivity.this, boSBean.getMsg());
                                                    return;
                                                }
                                                // Cached for later submits and read by
                                                // uploadImageFile.
                                                bosData = boSBean.getData();
                                                try {
                                                    AppUtils2.dismissProgress();
                                                    uploadImageFile(file);
                                                } catch (FileNotFoundException e) {
                                                    AppUtils2.dismissProgress();
                                                    AppUtils2.showToast(ReEditActivity.this, getString(R.string.file_not_found_error));
                                                }
                                            }
                                        }
                                    }
                                });
                                // Stops here so the upload below does not run without credentials;
                                // the callback continues the flow.
                                return;
                            }

                            try {
                                AppUtils2.dismissProgress();
                                uploadImageFile(file);
                            } catch (FileNotFoundException e) {
                                AppUtils2.dismissProgress();
                                AppUtils2.showToast(this, getString(R.string.file_not_found_error));
                            }
                        } else {
                            // No new image, so the current address is submitted as is.
                            submitEdit(trickImgUrl);
                        }
                    } else {
                        // Clearing the flag lets the user retry after entering a slogan.
                        submitted = false;
                        AppUtils2.showToast(this, getString(R.string.no_title_ad));
                    }
                } else {
                    AppUtils2.showToast(this, getString(R.string.has_submit));
                }
                break;
            case R.id.title_left:
                MyApplication.getApp().removeActivity(this);
                break;
        }
    }

    /**
     * Called by PopupDialog with its content view. Each showing creates a fresh picker bound to
     * imagePickerListener and wires the take, pick and cancel buttons.
     */
    @Override
    public final void getChildView(View v) {
        imagePicker = new MediaCaptureHelper(imagePickerListener, "userhead", this);

        Button btnTake = (Button) v.findViewById(R.id.btn_take_photo);
        Button btnPick = (Button) v.findViewById(R.id.btn_select_photo);
        Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);

        btnTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The result returns through onActivityResult to the picker, then to
                // imagePickerListener.
                imagePicker.requestTakePhoto();
                if (photoPopup != null) {
                    photoPopup.dismiss();
                }
            }
        });
        btnPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                imagePicker.requestPickImage();
                if (photoPopup != null) {
                    photoPopup.dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (photoPopup != null) photoPopup.dismiss();
            }
        });
        // A touch on the popup content that no button consumes dismisses it; returning true
        // consumes the event.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent ev) {
                if (photoPopup != null) photoPopup.dismiss();
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Picker results are forwarded only on RESULT_OK, once the photo popup has made the helper.
        if (resultCode == Activity.RESULT_OK && imagePicker != null) {
            // Only successful results reach the picker.
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 458 is checked whatever the result code; only the location label changes,
        // not adDetails or the submitted parameters. For example, title A with distance 2 shows
        // A·2公里.
        if (requestCode == 458) {
            if (data != null) {
                PoiItem poiItem = data.getParcelableExtra("location_address");
                if (poiItem != null) {
                    int far = poiItem.getDistance();
                    tvLocation.setText(poiItem.getTitle() + "·" + far + "公里");
                }
            }
        }
        // The base class still receives every result, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 修改广告标语
     * ads_slogan: 广告标语
     * trick_img: 广告背景
     * red_id: 广告id
     */
    private void submitEdit(String trick_img) {
        // The progress started here is dismissed in submitCallback.
        AppUtils2.showProgress(this);
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("ads_slogan", editInputTitle.getText());
        parameterMap.put("trick_img", trick_img);
        parameterMap.put("red_id", adId);
        // The outcome is handled by submitCallback.
        ApiClient.getInstance().getReportData(parameterMap, submitCallback);
    }

    /**
     * Null until the first credential response with ret 200; it holds the keys, bucket, endpoint
     * and path parts used by uploadImageFile.
     */
    BaiduBOSBean.DataBean bosData = null;

    //上传文件到百度bos
    private void uploadImageFile(final File file) throws FileNotFoundException {
        submitted = false;
        final String token;
        // The stored object is cast to LoginDataBean, so any other type would throw
        // ClassCastException.
        Object obj = FileStorage.readFromFile("userData");
        if (obj == null) {
            AppUtils2.showToast(this, getString(R.string.user_info_error));
            return;
        }
        if (obj != null) {
            LoginDataBean loginData = (LoginDataBean) obj;
            if (loginData.getData() == null || loginData.getData().getToken() == null) {
                AppUtils2.showToast(this, getString(R.string.user_info_error));
                return;
            }
            loginData.getData().getUid();
            token = loginData.getData().getToken();
            // Needs a non-empty token, or a toast is shown and nothing is uploaded.
            if (TextUtils.isEmpty(token)) {
                AppUtils2.showToast(this, getString(R.string.user_info_error));
                return;
            }
        }

        // The picked file may have been deleted since it was chosen.
        if (!file.exists()) {
            AppUtils2.showToast(this, getString(R.string.file_not_found_error));
            return;
        }
        String access = bosData.getAccess();
        String key = bosData.getKey();
        String bucket = bosData.getBucket();
        String endpoint = bosData.getEndpoint();

        // The client is built once per activity from the first credentials; later changes to
        // bosData do not rebuild it.
        if (bosClient == null) {
            BosClientConfiguration config = new BosClientConfiguration();
            config.setCredentials(new DefaultBceCredentials(key, access));
            config.setEndpoint(endpoint);
            bosClient = new BosClient(config);
        }

        String imgurl = bosData.getImgurl();
        String URL = bosData.getUrl();

        //使用时间 + UUID
        String formatDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String uuid = AppUtils2.generateUuid();

        String fileName = file.getName();
        String fileType = "";

        // Text after the last dot, so photo.v2.jpg gives jpg; a name with no dot leaves the type
        // empty and the key ends with a dot.
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
        }

        // Set again for the upload; handleUploadResult clears it on failure.
        submitted = true;
        AppUtils2.showProgress(this);
        String finalFileType = fileType;
        // The BOS calls block, so they run off the UI thread.
        new Thread(() -> {
            doBosUpload(imgurl,formatDate,uuid,finalFileType,bucket,file,URL);
        }).start();
    }

    /**
     * Runs on the worker thread. It builds the key imgurl/date/uuid.type, creates the bucket if it
     * is missing, uploads the file and asks for a presigned URL. The result is hostUrl = URL + "/"
     * + key, so H and K give H/K. handleUploadResult is always posted to the UI thread, with null
     * after an exception.
     */
    private void doBosUpload(String imgurl, String formatDate, String uuid, String fileType,
                             String bucket, File file, String URL){
        String hostUrl = null;
        try {
            String fileUrl = imgurl
                    + "/" + formatDate
                    + "/" + uuid
                    + "." + fileType;

            boolean isExist = bosClient.doesBucketExist(bucket);
            if (!isExist) {
                bosClient.createBucket(bucket);
            }

            //上传
            PutObjectResponse response = bosClient.putObject(bucket, fileUrl, file);

            int expirationInSeconds = -1;//图片链接时效长度(秒钟)
            URL url = bosClient.generatePresignedUrl(
                    bucket,
                    fileUrl,
                    expirationInSeconds);
            if (TextUtils.isEmpty(response.getETag()) || url == null || TextUtils.isEmpty(url.toString())) {
                // Toasts must be shown on the UI thread, so the message is posted there.
                runOnUiThread(() -> AppUtils2.showToast(this, getString(R.string.upload_data_error)));
            }
            new StringBuilder("bosUploadFile: ").append(URL).append("/").append(fileUrl);

            hostUrl = URL + "/" + fileUrl;

            new StringBuilder("bosUploadFile: ").append(response.getETag());
        } catch (Exception e) {
            runOnUiThread(() -> {
                hideUploadError();
                AppUtils2.showToast(this, getString(R.string.upload_data_error));
            });
        }
        // Copied into an effectively final local so the lambda can capture it.
        String finalHostUrl = hostUrl;
        // Runs on both success and failure paths.
        runOnUiThread(() -> handleUploadResult(finalHostUrl));
    }

    private void handleUploadResult(String hostUrl) {
        // Only a non-empty address starting with http goes on to submitEdit, which starts the
        // server update.
        if (!TextUtils.isEmpty(hostUrl) && hostUrl.startsWith("http")) {
            uploadedUrl = hostUrl;
            submitEdit(uploadedUrl);
        } else {
            // Upload failure: submit is enabled again and the spinner from uploadImageFile is
            // dismissed.
            submitted = false;
            AppUtils2.dismissProgress();
        }
    }

    /**
     * Dismisses only the progress; the error toast is shown by the caller.
     */
    private void hideUploadError() {
        AppUtils2.dismissProgress();
    }
}
