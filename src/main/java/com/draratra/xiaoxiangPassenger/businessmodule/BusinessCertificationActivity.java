/*
 * Collects a store's name, address, phone and business-license photo, uploads the photo to Baidu
 * Object Storage and then submits a certification request. If the activity is started with a
 * red-envelope record whose id is positive, it first loads the existing store info (request 597)
 * and sets isInfoLoaded. That flag switches the final submit from a new application (request 71)
 * to a claim (request 596). Pressing confirm checks the address and license file, fetches storage
 * credentials once into bosData, uploads on a worker thread in uploadLicense, and then returns to
 * the UI thread in submitApply. The address comes back from SelecteAddressActivity through
 * onActivityResult, and the photo comes from the MediaCaptureHelper that getChildView creates once
 * the popup is built.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.activitys.SelecteAddressActivity;
import com.draratra.xiaoxiangPassenger.beans.AddrChooseBean;
import com.draratra.xiaoxiangPassenger.beans.BusinessApplyBean;
import com.draratra.xiaoxiangPassenger.beans.BusinessClaimBean;
import com.draratra.xiaoxiangPassenger.beans.BusinessInfoBean;
import com.draratra.xiaoxiangPassenger.beans.request.BusinessApplyRequestBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.camera_custom.MediaCaptureHelper;
import com.draratra.xiaoxiangPassenger.mode.event.FinishEvent;
import com.draratra.xiaoxiangPassenger.respone.bean.BaiduBOSBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.bean.RedEnvelopesInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.BitmapCompressor;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.ViewUtils;
import com.draratra.xiaoxiangPassenger.widget.popup.PopupDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements PopupChildListener so that PopupDialog hands its inflated layout to getChildView,
 * where the photo buttons are wired.
 */
public class BusinessCertificationActivity extends BaseActivity implements PopupDialog.PopupChildListener {

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.et_name_content)
    EditText etNameContent;
    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R.id.tv_address_content)
    TextView tvAddressContent;
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.et_phone_content)
    EditText etPhoneContent;
    @BindView(R.id.tv_up_license)
    TextView tvUpLicense;
    @BindView(R.id.iv_license)
    ImageView ivLicense;
    @BindView(R.id.tv_certification_confirm)
    TextView tvCertificationConfirm;
    /**
     * Area code set from the loaded store info or from a picked POI; it is passed to the address
     * picker, and the claim request includes it only when it is non-empty.
     */
    private String adCode;
    /**
     * Status taken from a successful application response and forwarded as the "state" extra; if
     * the response has no approve part, the previous value (initially 0) is sent.
     */
    private int approveState;
    private PopupDialog popupDialog;
    private double latitude;
    private double longitude;
    /**
     * Filled only by infoCallback and sent back as "virtua_id" in the claim request.
     */
    private int virtualId;
    /**
     * Becomes true only when infoCallback gets ret 200, and from then on submitApply takes the
     * claim branch instead of the application branch.
     */
    private Boolean isInfoLoaded = false;
    /**
     * Set, together with addressSnippet, only from a picked POI. On the application path the
     * address text must be non-empty and no info was loaded, so these come from the picker there.
     */
    private String addressTitle;
    private String addressSnippet;
    private String logTag = "BusinessCertificationActivity";
    /**
     * Compressed copy of the chosen photo; it stays null until a photo returns, and confirm
     * refuses to upload without it.
     */
    private File licenseFile;
    /**
     * Parses the whole body as BusinessInfoBean. On ret 200 it fills the form, turning null
     * strings into "" before setText. Those setText calls fire the TextWatchers, so the confirm
     * button state is re-evaluated.
     */
    private BaseStringCallback infoCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            AppUtils2.showToast(BusinessCertificationActivity.this, "网络异常");
        }

        @Override
        public void onSuccess(String responseBody) {
            AppUtils2.dismissProgress();
            Gson gson = new Gson();
            Type type = new TypeToken<BusinessInfoBean>() {
            }.getType();
            BusinessInfoBean businessInfoBean = gson.fromJson(responseBody, type);
            if (businessInfoBean.getRet() == 200) {
                BusinessInfoBean.DataBean dataBean = businessInfoBean.getData();
                isInfoLoaded = true;
                etNameContent.setText(dataBean.getStore_name() == null ? "" : dataBean.getStore_name());
                tvAddressContent.setText(dataBean.getAddress() == null ? "" : dataBean.getAddress());
                etPhoneContent.setText(dataBean.getTel() == null ? "" : dataBean.getTel());
                // Location is optional; without it, latitude and longitude keep their earlier
                // values (0.0 on a fresh screen).
                BusinessInfoBean.DataBean.LocationBean location = dataBean.getLocation();
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
                adCode = dataBean.getAdcode();
                virtualId = dataBean.getVirtua_id();
            } else if (businessInfoBean.getMsg() != null && !TextUtils.isEmpty(businessInfoBean.getMsg())) {
                AppUtils2.showToast(BusinessCertificationActivity.this, businessInfoBean.getMsg());
            }
        }
    };
    PoiItem selectedPoi;
    private AddrChooseBean addrChooseBean = new AddrChooseBean();
    private List<LocalMedia> selectedMedia = new ArrayList();
    private MediaCaptureHelper photoPicker;
    /**
     * The preview loads the original path, while the compressed file returned by BitmapCompressor
     * is the one that gets uploaded.
     */
    private MediaCaptureHelper.ResultListener photoCallback = new MediaCaptureHelper.ResultListener() {

        @Override
        public void onSuccess(String filePath) {
            super.onSuccess(filePath);
            licenseFile = BitmapCompressor.compressImage(filePath, BusinessCertificationActivity.this);
            Glide.with(BusinessCertificationActivity.this).asBitmap().load(filePath).into(ivLicense);
        }
    };
    /**
     * Network failures here only dismiss progress; no toast is shown, and the user stays on the
     * form.
     */
    private BaseStringCallback applyCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String responseBody) {
            AppUtils2.dismissProgress();
            if (responseBody == null) {
                return;
            }
            // On success a FinishEvent is posted first, then the data part (extracted by
            // ResponseHelper.getData) is parsed separately for the approval status.
            if (ResponseHelper.getInstance().isSuccess(responseBody)) {
                String msg = ResponseHelper.getInstance().getMsg(responseBody);
                EventBus.getDefault().post(new FinishEvent(true));
                Gson gson = new Gson();
                Type type = new TypeToken<BusinessApplyBean>() {
                }.getType();
                BusinessApplyBean result = gson.fromJson(ResponseHelper.getInstance().getData(responseBody), type);
                if (result != null && result.getApprove() != null) {
                    approveState = result.getApprove().getStatus();
                }
                Intent intent = new Intent(BusinessCertificationActivity.this, BusinessCenterActivity.class);
                intent.putExtra("state", approveState);
                startActivity(intent);
                AppUtils2.showToast(BusinessCertificationActivity.this, msg);
                // Removes this screen after starting BusinessCenterActivity, so back navigation
                // skips the form.
                MyApplication.getApp().removeActivity(BusinessCertificationActivity.this);
            } else {
                String msg = ResponseHelper.getInstance().getMsg(responseBody);
                AppUtils2.showToast(BusinessCertificationActivity.this, msg);
            }
        }
    };
    private BosClient bosClient;
    /**
     * Parses the whole body as BusinessClaimBean; the approval status picks the next screen.
     */
    private BaseStringCallback claimCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            AppUtils2.showToast(BusinessCertificationActivity.this, "网络异常");
        }

        @Override
        public void onSuccess(String responseBody) {
            AppUtils2.dismissProgress();

            Gson gson = new Gson();
            Type type = new TypeToken<BusinessClaimBean>() {
            }.getType();
            BusinessClaimBean desc = gson.fromJson(responseBody, type);

            if (desc.getRet() == 200) {
                EventBus.getDefault().post(new FinishEvent(true));
                // Status 0 opens a fresh BusinessCertificationActivity, 1 opens the center without
                // an extra, and 2 and 3 open it with that value as "state". Any other value only
                // toasts, but the FinishEvent has already been posted and this screen is still
                // removed below.
                switch (desc.getData().getApprove().getStatus()) {
                    case 0:
                        startActivity(new Intent(BusinessCertificationActivity.this, BusinessCertificationActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(BusinessCertificationActivity.this, BusinessCenterActivity.class));
                        break;
                    case 2:
                        Intent waitIntent = new Intent(BusinessCertificationActivity.this, BusinessCenterActivity.class);
                        waitIntent.putExtra("state", 2);
                        startActivity(waitIntent);
                        break;
                    case 3:
                        Intent successIntent = new Intent(BusinessCertificationActivity.this, BusinessCenterActivity.class);
                        successIntent.putExtra("state", 3);
                        startActivity(successIntent);
                        break;
                    default:
                        AppUtils2.showToast(BusinessCertificationActivity.this, "数据加载中，请稍后在试");
                        break;
                }
                MyApplication.getApp().removeActivity(BusinessCertificationActivity.this);

            } else if (desc.getMsg() != null && !TextUtils.isEmpty(desc.getMsg())) {
                AppUtils2.showToast(BusinessCertificationActivity.this, desc.getMsg());
            }

        }
    };
    /**
     * Storage credentials cached after the first confirm; later confirms reuse them without
     * another request.
     */
    BaiduBOSBean.DataBean bosData = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        this.setContentView(R.layout.activity_business_certification);
        ButterKnife.bind(this);
        // instanceof is false for a missing extra, so without a RedinfoBean no info request is
        // made and the form starts empty.
        Serializable redBusiness = getIntent().getSerializableExtra("redBusiness");
        if (redBusiness instanceof RedEnvelopesInfoResponseBean.DataBean.RedinfoBean) {
            RedEnvelopesInfoResponseBean.DataBean.RedinfoBean bean = (RedEnvelopesInfoResponseBean.DataBean.RedinfoBean) redBusiness;
            // Only positive ids trigger the lookup; its id is sent as "virtua_id" and the progress
            // dialog is dismissed in infoCallback.
            if (bean != null && bean.getId() > 0) {
                AppUtils2.showProgress(this);
                Map<String, Object> map = new HashMap<>();
                map.put("virtua_id", bean.getId());
                ApiClient.getInstance().postJson(map, 597, infoCallback);

            }
        }
        // Highlights the name label while its field has focus and dims it otherwise.
        etNameContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvNameTitle.setTextColor(getResources().getColor(R.color.main_title_color));
                } else {
                    tvNameTitle.setTextColor(getResources().getColor(R.color.hint_to_choose));
                }
            }
        });
        etNameContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // && binds tighter than ||, so a field counts only when it is not GONE. Example:
                // name "A" with a visible, empty phone field disables the button and greys it out.
                if (etNameContent.getVisibility() != View.GONE && TextUtils.isEmpty(etNameContent.getText().toString())
                        || etPhoneContent.getVisibility() != View.GONE && TextUtils.isEmpty(etPhoneContent.getText().toString())) {
                    tvCertificationConfirm.setEnabled(false);
                    tvCertificationConfirm.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray_color_23dp));
                } else {
                    tvCertificationConfirm.setEnabled(true);
                    tvCertificationConfirm.setBackground(getResources().getDrawable(R.drawable.shape_assist_orange_color_23dp));
                }
            }
        });
        // Repeats the same rule so that editing either field re-evaluates the button.
        etPhoneContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etNameContent.getVisibility() != View.GONE && TextUtils.isEmpty(etNameContent.getText().toString())
                        || etPhoneContent.getVisibility() != View.GONE && TextUtils.isEmpty(etPhoneContent.getText().toString())) {
                    tvCertificationConfirm.setEnabled(false);
                    tvCertificationConfirm.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray_color_23dp));
                } else {
                    tvCertificationConfirm.setEnabled(true);
                    tvCertificationConfirm.setBackground(getResources().getDrawable(R.drawable.shape_assist_orange_color_23dp));
                }
            }
        });
        etPhoneContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvPhoneTitle.setTextColor(getResources().getColor(R.color.main_title_color));
                } else {
                    tvPhoneTitle.setTextColor(getResources().getColor(R.color.hint_to_choose));
                }
            }
        });
    }

    @OnClick({R.id.title_left, R.id.tv_address_content, R.id.tv_up_license, R.id.tv_certification_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_address_content:
                // The picker's result is recognised in onActivityResult by result code 275, not by
                // the request code 1098 used here.
                Intent intent = new Intent(this, SelecteAddressActivity.class);
                // The same addrChooseBean is reused and overwritten on every tap; the current
                // adCode narrows the search, or "" when none is known yet.
                addrChooseBean.setType(2004);
                addrChooseBean.setHot_type("热门位置|广告");
                addrChooseBean.setAdcode(adCode == null ? "" : adCode);
                addrChooseBean.setCitycode(MyApplication.getApp().cityCode);
                intent.putExtra("Entry_parameter", addrChooseBean);
                this.startActivityForResult(intent, 1098);
                break;
            case R.id.tv_up_license:
                // A new dialog is built on each tap unless one is already showing, which prevents
                // stacked popups.
                if (popupDialog == null || !popupDialog.isShowing()) {
                    View content = LayoutInflater.from(this).inflate(R.layout.item_store_head, null);
                    // Measures the layout up front so the popup height matches its content.
                    ViewUtils.measureView(content);
                    PopupDialog.Builder builder = new PopupDialog.Builder(this)
                            // 设置显示的布局
                            .layout(R.layout.item_store_head)
                            .height(content.getMeasuredHeight())
                            .outsideTouchable()
                            .setAddViewOnclick();
                    // Setting childListener makes the dialog call getChildView with its content.
                    builder.childListener = this;
                    popupDialog = builder.create();
                    popupDialog.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_certification_confirm:
                // Checks run in order: address text first, then the license file. Name and phone
                // are gated only by the button's enabled state.
                if (!TextUtils.isEmpty(tvAddressContent.getText())) {
                    if (this.licenseFile != null) {
                        File file = this.licenseFile;
                        // Without cached credentials they are fetched first and the upload
                        // continues inside the callback; otherwise the upload starts at once.
                        if (bosData == null) {
                            ApiClient.getInstance().getWithStoredToken(new BaseStringCallback() {
                                @Override
                                public void onException(Exception e) {
                                    AppUtils2.dismissProgress();
                                }

                                @Override
                                public void onSuccess(String responseBody) {
                                    AppUtils2.dismissProgress();
                                    if (!TextUtils.isEmpty(responseBody)) {
                                        if (ResponseHelper.getInstance().isSuccess(responseBody)) {
                                            Gson gson = new Gson();
                                            Type type = new TypeToken<BaiduBOSBean>() {
                                            }.getType();
                                            BaiduBOSBean baiduBOSBean = (BaiduBOSBean) gson.fromJson(responseBody, type);
                                            if (baiduBOSBean == null) {
                                                AppUtils2.showToast(BusinessCertificationActivity.this, getString(R.string.abnormal_data_error));
                                                return;
                                            }
                                            if (baiduBOSBean.getRet() != 200) {
                                                AppUtils2.showToast(BusinessCertificationActivity.this, baiduBOSBean.getMsg());
                                                return;
                                            }
                                            // Cached here so the next confirm skips this request.
                                            bosData = baiduBOSBean.getData();
                                            try {
                                                // Progress is dismissed before uploadLicense, which
                                                // shows its own dialog just before the worker thread
                                                // starts.
                                                AppUtils2.dismissProgress();
                                                uploadLicense(file);
                                            } catch (FileNotFoundException fileNotFoundException) {
                                                AppUtils2.dismissProgress();
                                                AppUtils2.showToast(BusinessCertificationActivity.this, getString(R.string.file_not_found_error));
                                            }
                                        }
                                    }
                                }
                            });
                            // Each branch of this case returns, so control never reaches the
                            // default label.
                            return;
                        } else {
                            try {
                                AppUtils2.dismissProgress();
                                uploadLicense(file);
                                return;
                            } catch (FileNotFoundException e4) {
                                AppUtils2.dismissProgress();
                                AppUtils2.showToast(this, getString(R.string.file_not_found_error));
                                return;
                            }
                        }
                    } else {
                        Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(this, "请选择店铺地址", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:

                break;
        }

    }

    /**
     * Builds a new MediaCaptureHelper every time a popup is created, replacing the previous one;
     * onActivityResult forwards only to the latest helper.
     */
    @Override
    public void getChildView(View view) {
        photoPicker = new MediaCaptureHelper(this.photoCallback, "userhead", BusinessCertificationActivity.this);
        Button picTake = (Button) view.findViewById(R.id.btn_take_photo);
        Button picChoose = (Button) view.findViewById(R.id.btn_select_photo);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        picTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture or pick starts before the popup closes; its result returns through
                // onActivityResult to photoCallback.
                photoPicker.requestTakePhoto();
                if (popupDialog != null) {
                    popupDialog.dismiss();
                }
            }
        });

        picChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPicker.requestPickImage();
                if (popupDialog != null) {
                    popupDialog.dismiss();
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupDialog != null) {
                    popupDialog.dismiss();
                }
            }
        });
        // Any touch on the popup's own view closes it, and returning true consumes the event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupDialog != null) {
                    popupDialog.dismiss();
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only successful results go to the photo helper, once the popup has made it. Cancelled
        // captures and picks are ignored.
        if (resultCode == RESULT_OK && photoPicker != null) {
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }
        // Address results are keyed on result code 275 regardless of request code, and the result
        // must carry its data intent.
        if (resultCode == 275 && data != null) {
            selectedPoi = (PoiItem) data.getParcelableExtra("goToAddressStart");
            if (selectedPoi != null) {
                addressSnippet = selectedPoi.getSnippet();
                addressTitle = selectedPoi.getTitle();
                // Shown as title·snippet; coordinates and area code are replaced by the POI's,
                // overriding any loaded store location.
                tvAddressContent.setText(addressTitle + "·" + addressSnippet);
                latitude = selectedPoi.getLatLonPoint().getLatitude();
                longitude = selectedPoi.getLatLonPoint().getLongitude();
                adCode = selectedPoi.getAdCode();
            }
        }
        // Calls super last, after both result paths have been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传营业执照
     */
    private void uploadLicense(File file) throws FileNotFoundException {
        // Requires the stored "userData" object to have a non-empty token before doing anything
        // else. Each failure toasts and returns without showing progress.
        Object o = FileStorage.readFromFile("userData");
        if (o == null) {
            AppUtils2.showToast(this, getString(R.string.user_info_error));
            return;
        }
        if (o != null) {
            LoginDataBean userInfo = (LoginDataBean) o;
            if (userInfo.getData() == null || userInfo.getData().getToken() == null) {
                AppUtils2.showToast(this, getString(R.string.user_info_error));
                return;
            }
            userInfo.getData().getUid();
            if (TextUtils.isEmpty(userInfo.getData().getToken())) {
                AppUtils2.showToast(this, getString(R.string.user_info_error));
                return;
            }
        }

        // A compressed file removed since selection stops here with the file-not-found toast.
        if (!file.exists()) {
            AppUtils2.showToast(BusinessCertificationActivity.this, getString(R.string.file_not_found_error));
            return;
        }


        String access = bosData.getAccess();
        String key = bosData.getKey();
        String bucket = bosData.getBucket();
        String endpoint = bosData.getEndpoint();

        //构建BOSClient
        if (this.bosClient == null) {
            BosClientConfiguration config = new BosClientConfiguration();
            config.setCredentials(new DefaultBceCredentials(key, access));
            config.setEndpoint(endpoint);
            this.bosClient = new BosClient(config);
        }


        String dir = bosData.getImgurl();
        String image_url = bosData.getUrl();

        // The object key is dir/day/uuid.ext. For example, imgurl "lic" and file "p.jpg" give
        // lic/<yyyyMMdd>/<uuid>.jpg.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateDir = simpleDateFormat.format((new Date()));

        String random_str = AppUtils2.generateUuid();

        String fileName = file.getName();
        String file_ext = "";
        // Takes the text after the last dot, so "a.b.jpg" gives "jpg"; a name without a dot leaves
        // the key ending in ".".
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            file_ext = fileName.substring(fileName.lastIndexOf(".") + 1);
        }

        AppUtils2.showProgress(BusinessCertificationActivity.this);//显示loading
        String finalFileExt = file_ext;
        // Bucket checks and the upload are blocking network calls, so they run on a worker thread
        // and hand results back with runOnUiThread.
        new Thread(() -> {
            String url = null;
            try {
                String objectKey = dir + "/" + dateDir + "/" + random_str + "." + finalFileExt;
                if (!bosClient.doesBucketExist(bucket)) {
                    bosClient.createBucket(bucket);
                }

                PutObjectResponse putObjectResponseFromFile = bosClient.putObject(bucket, objectKey, file);
                java.net.URL url_obj = bosClient.generatePresignedUrl(bucket, objectKey, -1);
                if (TextUtils.isEmpty(putObjectResponseFromFile.getETag()) || url_obj == null || TextUtils.isEmpty(url_obj.toString())) {
                    AppUtils2.showToast(BusinessCertificationActivity.this, getString(R.string.upload_data_error));
                }
                url = image_url + "/" + objectKey;
            } catch (Exception e) {
                this.runOnUiThread(() -> {
                    hideLoading();
                });
                AppUtils2.showToast(BusinessCertificationActivity.this, getString(R.string.upload_data_error));
            }
            // Copied into an effectively final local so the UI-thread lambda can capture it.
            String finalUrl = url;
            this.runOnUiThread(() -> {
                submitApply(finalUrl);
            });
        }).start();
    }

    private void hideLoading() {
        AppUtils2.dismissProgress();
    }

    /**
     * Needs a URL starting with "http"; otherwise it dismisses progress and stops, which covers
     * the null URL from a failed upload.
     */
    private void submitApply(String licenseUrl) {
        if (TextUtils.isEmpty(licenseUrl) || !licenseUrl.startsWith("http")) {
            AppUtils2.dismissProgress();
            return;
        }
        BusinessApplyRequestBean requestBean = new BusinessApplyRequestBean();
        requestBean.setName(etNameContent.getText().toString());
        requestBean.setAddress_latitude(this.latitude);
        requestBean.setAddress_longitude(this.longitude);
        requestBean.setAddress_alias(addressTitle);
        requestBean.setAddress_name(addressSnippet);
        requestBean.setChief_phone(etPhoneContent.getText().toString());
        requestBean.setLicense_img(licenseUrl);
        // Without loaded info the request bean's map goes to request 71. With loaded info a
        // hand-built map goes to request 596, with numbers sent as strings.
        if (!isInfoLoaded) {
            ApiClient.getInstance().postJson(requestBean.getMap(), 71, applyCallback);
        } else {
            String name = etNameContent.getText().toString();
            String phone = etPhoneContent.getText().toString();
            Map<String, Object> map = new HashMap<>();
            map.put("name", name);
            // In the claim map, address_name carries the entered store name rather than the POI
            // snippet.
            map.put("address_name", name);
            map.put("address_longitude", String.valueOf(this.longitude));
            map.put("address_latitude", String.valueOf(this.latitude));
            map.put("chief_phone", phone);
            map.put("license_img", licenseUrl);
            // adcode is sent only when known, whether it came from the loaded info or from a
            // picked POI.
            if (this.adCode != null && !TextUtils.isEmpty(this.adCode)) {
                map.put("adcode", this.adCode);
            }
            map.put("virtua_id", String.valueOf(this.virtualId));
            ApiClient.getInstance().postJson(map, 596, this.claimCallback);
        }
    }
}
