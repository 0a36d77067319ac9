/*
 * Publishes a paid location-based ad (a "benefit" red packet) and then pays for it with the WeChat
 * or Alipay SDK. The user picks an area through MapChooseActivity, a duration through
 * SingleItemPicker (its value arrives as a GratuityBean on the EventBus), an amount and count, and
 * optionally a picture. A picture is compressed and uploaded to Baidu BOS before the pay dialog
 * opens. The upload credentials are fetched once and cached in bosData. Choosing a pay method
 * posts the ad request; the server's reply then drives the matching SDK. Success comes back as a
 * ToPayEvent for WeChat and as a Handler message for Alipay, and either one closes the activity.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.amap.api.services.core.PoiItem;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.bumptech.glide.Glide;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.alipay.AlipayResult;
import com.draratra.xiaoxiangPassenger.alipay.AlipayResult;
import com.draratra.xiaoxiangPassenger.beans.AddrChooseBean;
import com.draratra.xiaoxiangPassenger.beans.GratuityBean;
import com.draratra.xiaoxiangPassenger.beans.RedPacketAdBean;
import com.draratra.xiaoxiangPassenger.beans.request.RedPacketAdRequestBean;
import com.draratra.xiaoxiangPassenger.camera_custom.MediaCaptureHelper;
import com.draratra.xiaoxiangPassenger.fragments.SingleItemPicker;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.map_choose_address.MapChooseActivity;
import com.draratra.xiaoxiangPassenger.mode.event.ToPayEvent;
import com.draratra.xiaoxiangPassenger.pay.wechat.WxConstants;
import com.draratra.xiaoxiangPassenger.respone.bean.BaiduBOSBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.BitmapCompressor;
import com.draratra.xiaoxiangPassenger.utils.DecimalInputUtils;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.utils.ViewUtils;
import com.draratra.xiaoxiangPassenger.widget.popup.PopupDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description：发布福利
 */
public class IssueBenefitsAcivity extends BaseActivity implements PopupDialog.ChildViewCallback {
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.ib_delete_bg)
    ImageButton ibDeleteBg;
    @BindView(R.id.iv_camera_background)
    ImageView ivCameraBackground;
    @BindView(R.id.card_add_bg_img)
    CardView cardAddBgImg;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.edit_input_title)
    EditText editInputTitle;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.tv_ride_fixed)
    TextView tvRideFixed;
    @BindView(R.id.tv_random)
    TextView tvRandom;
    @BindView(R.id.rl_single_ride)
    RelativeLayout rlSingleRide;
    @BindView(R.id.edit_single_price)
    EditText editSinglePrice;
    @BindView(R.id.tv_ride_company)
    TextView tvRideCompany;
    @BindView(R.id.rl_ride_num)
    RelativeLayout rlRideNum;
    @BindView(R.id.edit_ride_num)
    EditText editRideNum;
    @BindView(R.id.tv_single_price)
    TextView tvSinglePrice;
    @BindView(R.id.tv_single_ride)
    TextView tvSingleRide;
    @BindView(R.id.tv_price_integer)
    TextView tvPriceInteger;
    @BindView(R.id.tv_price_decimal)
    TextView tvPriceDecimal;
    @BindView(R.id.tv_price_company)
    TextView tvPriceCompany;
    @BindView(R.id.rl_choose_type)
    RelativeLayout rlChooseType;
    @BindView(R.id.rl_ad_time)
    RelativeLayout rlAdTime;
    @BindView(R.id.tv_ad_day)
    TextView tvAdDay;
    @BindView(R.id.iv_ad_background)
    ImageView ivAdBackground;
    /**
     * Bottom popup offering camera, gallery or cancel; recreated only when none is showing.
     */
    private PopupDialog popupWindow;
    private MediaCaptureHelper cameraHelper;
    /**
     * Area returned by MapChooseActivity; release is refused while this is null.
     */
    private PoiItem selectedPoi;
    /**
     * Compressed copy of the picked picture; when non-null, release uploads it before paying.
     */
    private File imageFile;
    /**
     * Built lazily on the first upload from bosData and reused for later uploads.
     */
    private BosClient bosClient;
    /**
     * Public URL of the uploaded picture, sent as trick_img; stays null when no picture was
     * uploaded.
     */
    String trickImg;
    private IWXAPI wxApi;
    private int defaultSendType = 1;
    /**
     * Switched by the fixed/random toggles. It decides whether the price field is a per-packet
     * amount (2) or the total (1), and this changes both the shown total and grant_total.
     */
    int sendType = 2;//1 随机 2 固定
    private int locationRequestCode = 4678;
    String addressName;
    String addressAlias;
    double addressLongitude;
    double addressLatitude;
    /**
     * Distance taken from the chosen PoiItem, shown with a kilometre label and sent multiplied by
     * 1000 as const_range.
     */
    int distance;
    /**
     * Set by showWalkPayDialog for random mode and read by sendRedPacket; these fields are
     * shadowed by the String locals in updateAmountDisplay.
     */
    Double singleAmount;
    Double totalAmount;
    /**
     * Pay-method sheet; payChoice and payType are set by its two option rows.
     */
    Dialog walkPayDialog;
    /**
     * One watcher is shared by the title, count and price fields, so the focused view is used to
     * tell which field changed.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence sequence, int start, int length, int count) {
        }

        @Override
        public final void onTextChanged(CharSequence sequence, int start, int length, int count) {
            // Text can change with no view focused, for example when the mode toggles clear the
            // fields; the font and amount update is then skipped, but afterTextChanged still runs.
            if (getCurrentFocus() == null) {
                return;
            }
            // Each field is made bold while it has text and regular when empty. Only the price and
            // count fields affect the amount display.
            switch (getCurrentFocus().getId()) {
                case R.id.edit_input_title:
                    if (editInputTitle.getText().toString().length() != 0) {
                        FontManager.getInstance().setBoldFont(editInputTitle);
                    } else {
                        FontManager.getInstance().setRegularFont(editInputTitle);
                    }
                    break;
                case R.id.edit_ride_num:
                    if (editRideNum.getText().toString().length() != 0) {
                        FontManager.getInstance().setBoldFont(editRideNum);
                    } else {
                        FontManager.getInstance().setRegularFont(editRideNum);
                    }
                    updateAmountDisplay();
                    break;
                case R.id.edit_single_price:
                    if (editSinglePrice.getText().toString().length() != 0) {
                        FontManager.getInstance().setBoldFont(editSinglePrice);
                    } else {
                        FontManager.getInstance().setRegularFont(editSinglePrice);
                    }
                    updateAmountDisplay();
                    break;
                default:
                    break;
            }

        }

        // TextWatcher calls this after onTextChanged, so the background it sets on tvRelease
        // overrides the one just set by updateAmountDisplay.
        @Override
        public final void afterTextChanged(Editable editable) {
            updateReleaseButton(tvRelease, editSinglePrice, editInputTitle, editRideNum);
        }
    };
    /**
     * Shared click handler for the title back button, the two mode toggles, the location row, the
     * duration row and the release button.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    // Closing goes through the application's own activity list instead of
                    // finish().
                    MyApplication.getApp().removeActivity(IssueBenefitsAcivity.this);
                    break;
                // Fixed mode: the price field means the amount of each packet, so the total is
                // price × count.
                case R.id.tv_ride_fixed:
                    tvRideFixed.setTextColor(getResources().getColor(R.color.white));
                    tvRandom.setTextColor(getResources().getColor(R.color.secondary_color));
                    tvRideFixed.setBackgroundResource(R.drawable.shape_aide_12dp);
                    tvRandom.setBackgroundResource(R.drawable.shape_gray_12dp_border_1dp);
                    tvSinglePrice.setText("单个金额");
                    sendType = 2;
                    // Clearing both fields fires the watcher, which disables the release button
                    // until both are filled again.
                    editSinglePrice.setText("");
                    editRideNum.setText("");
                    tvRelease.setBackgroundResource(R.drawable.shape_gray_3dp);
                    break;
                case R.id.tv_random:
                    tvRideFixed.setTextColor(getResources().getColor(R.color.secondary_color));
                    tvRandom.setTextColor(getResources().getColor(R.color.white));
                    tvRideFixed.setBackgroundResource(R.drawable.shape_gray_12dp_border_1dp);
                    tvRandom.setBackgroundResource(R.drawable.shape_aide_12dp);
                    // Random mode: the price field is the total amount to split across the
                    // packets.
                    tvSinglePrice.setText("总金额");
                    sendType = 1;
                    editSinglePrice.setText("");
                    editRideNum.setText("");
                    tvRelease.setBackgroundResource(R.drawable.shape_gray_3dp);
                    break;
                case R.id.tv_location:
                    AddrChooseBean addrChooseBean = new AddrChooseBean();
                    addrChooseBean.setType(AppState.TYPE_CHOOSE_RANGE);
                    Intent intent = new Intent(IssueBenefitsAcivity.this, MapChooseActivity.class);
                    intent.putExtra("Entry_parameter", addrChooseBean);

                    // The result is handled in onActivityResult under locationRequestCode and
                    // fills selectedPoi and the address fields.
                    IssueBenefitsAcivity.this.startActivityForResult(intent, locationRequestCode);

                    break;
                case R.id.rl_ad_time:
                    // The chosen day count is not returned here; it arrives later through
                    // onEventMainThred as a GratuityBean.
                    SingleItemPicker singleItemPicker = SingleItemPicker.newInstance(7);
                    singleItemPicker.show(getSupportFragmentManager(), singleItemPicker.getClass().getSimpleName());
                    break;
                case R.id.tv_release:
                    // A location and a duration are required; the image is optional. With an
                    // image, the pay dialog opens once the upload has filled trickImg; without
                    // one it opens right away.
                    if (selectedPoi != null) {
                        if (!TextUtils.isEmpty(gratuity)) {
                            if (imageFile != null) {
                                prepareUpload(imageFile);
                            } else {
                                showWalkPayDialog();
                            }
                        } else {
                            AppUtils2.showToast(IssueBenefitsAcivity.this, getString(R.string.red_time_null));
                        }
                    } else {
                        AppUtils2.showToast(IssueBenefitsAcivity.this, getString(R.string.red_address_null));
                    }

                    break;
            }
        }
    };

    /**
     * Day-count label from the picker, for example the text set on tvAdDay. Release requires it to
     * be non-empty, and sendRedPacket parses the number out of it.
     */
    String gratuity;
    /**
     * Pay method picked in the dialog: 0 none, 1 WeChat, 2 Alipay. It is reset to 0 after cancel
     * or submit.
     */
    int payChoice = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_issue_benefits);
        ButterKnife.bind(this);
        // Registration must be paired with the unregister in onDestroy; it lets this activity
        // receive GratuityBean and ToPayEvent.
        EventBus.getDefault().register(this);
        FontManager.getInstance().setBoldFont(tvRelease);
        tvRelease.setOnClickListener(clickListener);
        titleLeft.setOnClickListener(clickListener);
        tvRideFixed.setOnClickListener(clickListener);
        tvRandom.setOnClickListener(clickListener);
        tvLocation.setOnClickListener(clickListener);
        rlAdTime.setOnClickListener(clickListener);

        editInputTitle.addTextChangedListener(inputWatcher);
        editRideNum.addTextChangedListener(inputWatcher);
        editSinglePrice.addTextChangedListener(inputWatcher);
        // The WeChat API is registered under the app id so that wxApi.sendReq in payCallback can
        // open WeChat Pay.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, WxConstants.appId);
            wxApi.registerApp(WxConstants.appId);

        }
        // Restricts the price field's decimal input, so BigDecimal parsing later sees a decimal
        // string.
        DecimalInputUtils.limitDecimalInput(editSinglePrice);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Receives the duration chosen in SingleItemPicker on the main thread; an empty label keeps
     * the old tvAdDay text but still overwrites gratuity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(GratuityBean event) {
        gratuity = event.getGratuity();
        if (gratuity != null && !TextUtils.isEmpty(gratuity)) {
            tvAdDay.setText(gratuity);
        }
    }

    @OnClick({R.id.card_add_bg_img, R.id.ib_delete_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_add_bg_img:
                // A second tap while the sheet is visible is ignored, so only one popup exists at
                // a time.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    View v = LayoutInflater.from(this).inflate(R.layout.item_store_head, null);
                    // The layout is inflated and measured once only to learn its height, because
                    // the popup is built with an explicit height.
                    ViewUtils.measureView(v);
                    PopupDialog.Builder builder = new PopupDialog.Builder(this).setView(R.layout.item_store_head).setHeight(v.getMeasuredHeight()).setWidthMatchParent().setOutsideTouchable();
                    // Setting this callback makes PopupDialog hand the inflated sheet view to
                    // getChildView, where its buttons are wired.
                    builder.childViewCallback = this;
                    popupWindow = builder.create();
                    popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                }

                break;
            case R.id.ib_delete_bg:

                break;
        }
    }

    /**
     * Wires the picture sheet: camera and gallery requests go through a fresh MediaCaptureHelper.
     * Its result reaches imageCallback via onActivityResult, and every choice dismisses the popup.
     */
    @Override
    public final void getChildView(View view) {
        // A new helper is created each time the sheet is built; onActivityResult forwards only to
        // the latest one.
        cameraHelper = new MediaCaptureHelper(imageCallback, "userhead", this);
        Button takePhotoBtn = (Button) view.findViewById(R.id.btn_take_photo);
        Button selectPhotoBtn = (Button) view.findViewById(R.id.btn_select_photo);
        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);

        //拍照
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraHelper.requestTakePhoto();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        //选择照片
        selectPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraHelper.requestPickImage();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        //点击取消
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // 监听触摸其他区域取消显示
        view.setOnTouchListener(new View.OnTouchListener() {
            // Touches on the sheet's root, outside its buttons, dismiss it; returning true
            // consumes the event.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only successful camera or gallery results are forwarded; a cancelled capture leaves
        // imageFile unchanged.
        if (resultCode == RESULT_OK && cameraHelper != null) {
            cameraHelper.onActivityResult(requestCode, resultCode, data);
        }
        // The location result is read whatever the resultCode is, but it needs a non-null Intent
        // carrying a PoiItem under "location_address".
        if (requestCode == locationRequestCode) {
            if (data != null) {
                selectedPoi = data.getParcelableExtra("location_address");
                if (selectedPoi != null) {
                    // Example: a POI titled "Park" at distance 3 shows "Park·3公里" and later sends
                    // const_range 3000.
                    distance = selectedPoi.getDistance();
                    tvLocation.setText(selectedPoi.getTitle() + "·" + distance + "公里");
                    addressName = selectedPoi.getSnippet();
                    addressAlias = selectedPoi.getTitle();
                    addressLatitude = selectedPoi.getLatLonPoint().getLatitude();
                    addressLongitude = selectedPoi.getLatLonPoint().getLongitude();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    //拍照取图片回调
    private MediaCaptureHelper.ResultListener imageCallback = new MediaCaptureHelper.ResultListener() {
        // Called with the captured or picked file path. The upload uses the compressed file, while
        // the preview loads the original path.
        @Override
        public void onSuccess(String filepath) {
            super.onSuccess(filepath);
            imageFile = BitmapCompressor.compressImage(filepath, IssueBenefitsAcivity.this);
            Glide.with(IssueBenefitsAcivity.this).asBitmap().load(filepath).into(ivAdBackground);
        }
    };
    /**
     * Upload credentials and paths returned by the server; fetched by prepareUpload on first use
     * and kept for the activity's lifetime.
     */
    BaiduBOSBean.DataBean bosData = null;

    /**
     * Checks the stored login and the file, builds the BOS client if needed, derives the object
     * key parts and runs the upload on a worker thread. It must only be called after bosData is
     * set, as prepareUpload ensures.
     */
    private void uploadFile(File file) throws FileNotFoundException {
        //验证用户登录信息
        Object userData = FileStorage.readFromFile("userData");
        // Login data persisted under "userData" must exist and hold a non-empty token before any
        // upload is tried.
        if (userData == null) {
            AppUtils2.showToast(this, getString(R.string.user_info_error));
            return;
        }

        LoginDataBean loginDataBean = null;
        if (userData != null) {
            loginDataBean = (LoginDataBean) userData;
            if (loginDataBean.getData() == null || loginDataBean.getData().getToken() == null) {
                AppUtils2.showToast(this, getString(R.string.user_info_error));
                return;
            }
            loginDataBean.getData().getUid();
            String mToken = loginDataBean.getData().getToken();
            if (TextUtils.isEmpty(mToken)) {
                AppUtils2.showToast(this, getString(R.string.user_info_error));
                return;
            }
        }

        if (!file.exists()) {
            AppUtils2.showToast(this, getString(R.string.file_not_found_error));
            return;
        }

        // These four values come from the server response cached in bosData and configure the BOS
        // client.
        String access = bosData.getAccess();
        String key = bosData.getKey();
        String bucket = bosData.getBucket();
        String endpoint = bosData.getEndpoint();
        if (bosClient == null) {
            BosClientConfiguration config = new BosClientConfiguration();
            config.setCredentials(new DefaultBceCredentials(key, access));
            config.setEndpoint(endpoint);
            bosClient = new BosClient(config);
        }


        String imgurl = bosData.getImgurl();
        String url = bosData.getUrl();
        // The date folder uses yyyyMMdd, for example 20240105, so uploads are grouped per day.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        String currentDateStr = format.format(date);
        String uuid = AppUtils2.generateUuid();
        String fileName = file.getName();
        String suffix = "";
        // The extension is the text after the last dot, for example "img.photo.jpg" gives "jpg"; a
        // name without a dot gives "", so the key ends in a bare dot.
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        final String finalSuffix = suffix;

        AppUtils2.showProgress(this);
        // The network upload cannot run on the main thread, so it goes to a new thread; the dialog
        // opens later through setTrickImg.
        new Thread(() -> uploadToBos(imgurl, currentDateStr, uuid, finalSuffix, bucket, file, url)).start();

        AppUtils2.dismissProgress();
    }

    /**
     * Runs on the worker thread. It creates the bucket if absent, puts the file under
     * imgurl/date/uuid.suffix and builds the public URL as url/objectKey. It always posts the
     * result, or null after an exception, back to setTrickImg on the UI thread.
     */
    private void uploadToBos(String imgurl, String currentDateStr, String uuid, String suffix, String bucket, File file, String url) {
        String objectKey = null;
        String result = null;
        try {
            // Example: imgurl "ads", date 20240105, uuid "ab12", suffix "jpg" gives
            // "ads/20240105/ab12.jpg".
            objectKey = imgurl + "/" + currentDateStr + "/" + uuid + "." + suffix;

            if (!bosClient.doesBucketExist(bucket)) {
                bosClient.createBucket(bucket);
            }

            PutObjectResponse putObjectResponse = bosClient.putObject(bucket, objectKey, file);

            // 获取源文件的url
            URL objectUrl = bosClient.generatePresignedUrl(bucket, objectKey, -1);


            // A missing ETag or presigned URL only raises a toast; result is still built below and
            // used.
            if (TextUtils.isEmpty(putObjectResponse.getETag()) || objectUrl == null || TextUtils.isEmpty(objectUrl.toString())) {
                AppUtils2.showToast(this, getString(R.string.upload_data_error));
            }
            result = url + "/" + objectKey;
        } catch (Exception e) {
            runOnUiThread(() -> dismissLoading());
            AppUtils2.showToast(this, getString(R.string.upload_data_error));
        }
        // A final copy is needed for the lambda; it is null when putObject or an earlier step
        // threw.
        String finalResult = result;
        runOnUiThread(() -> setTrickImg(finalResult));
    }

    /**
     * Only a value starting with "http" is accepted as the picture URL and opens the pay dialog;
     * otherwise the flow stops with the spinner hidden.
     */
    private void setTrickImg(String finalResult) {
        if (TextUtils.isEmpty(finalResult) || !finalResult.startsWith("http")) {
            AppUtils2.dismissProgress();
        } else {
            trickImg = finalResult;
            showWalkPayDialog();
        }
    }

    /**
     * Receives the WeChat Pay outcome posted on the EventBus; only a paid result closes the
     * activity, while a failure leaves it open for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWXPay(ToPayEvent event) {
        if (event == null) return;
        if (event.isPay()) {
            AppUtils2.showToast(this, getString(R.string.pay_success));
            MyApplication.getApp().removeActivity(this);
        }
    }

    private void dismissLoading() {
        AppUtils2.dismissProgress();

    }

    // 更新金额显示
    private void updateAmountDisplay() {
        // Recomputes the amount banner from the price and count fields and is called on each edit
        // of either field.
        String priceStr = editSinglePrice.getText().toString();
        String quantityStr = editRideNum.getText().toString();
        // If either field is empty the banner resets to 0.00 and the release background turns
        // gray.
        if (TextUtils.isEmpty(priceStr) || TextUtils.isEmpty(quantityStr)) {
            tvPriceInteger.setText("0");
            tvPriceDecimal.setText(".00" + "元");
            tvRelease.setBackgroundResource(R.drawable.shape_gray_3dp);
            return;
        }

        // BigDecimal keeps the typed scale exactly, so a price of 2.5 and a count of 4 give
        // "10.0", not a binary rounding result.
        BigDecimal price = new BigDecimal(priceStr);
        BigDecimal quantity = new BigDecimal(quantityStr);
        // Multiplying by 1 keeps the price's own scale, for example "8.80" stays "8.80"; it is
        // used as the total in random mode.
        String singleAmount = "" + price.multiply(new BigDecimal(1));
        String totalAmount = "" + price.multiply(quantity);

        // Fixed mode shows price × count, for example "12.50" shows as "12" and ".50元"; a whole
        // result such as "12" shows as "12" and ".0元".
        if (sendType == 2) {
            if (totalAmount.contains(".")) {
                String[] parts = totalAmount.split("\\.");
                tvPriceInteger.setText(parts[0]);
                tvPriceDecimal.setText("." + parts[1] + "元");
            } else {
                tvPriceInteger.setText(totalAmount);
                tvPriceDecimal.setText(".0" + "元");

            }
            tvRelease.setBackgroundResource(R.drawable.shape_black_3dp);
        }
        // Random mode shows the typed price itself as the total.
        if (sendType == 1) {
            if (singleAmount.contains(".")) {
                String[] parts = singleAmount.split("\\.");
                tvPriceInteger.setText(parts[0]);
                tvPriceDecimal.setText("." + parts[1] + "元");
            } else {
                tvPriceInteger.setText(singleAmount);
                tvPriceDecimal.setText(".0" + "元");

            }
            tvRelease.setBackgroundResource(R.drawable.shape_black_3dp);
        }
    }

    /**
     * Enables the button only when every visible field among the three has text; a field set to
     * GONE is not required.
     */
    private void updateReleaseButton(TextView sureBtn, EditText editText1, EditText editText2, EditText editText3) {
        boolean enable = !((editText1.getVisibility() != View.GONE && TextUtils.isEmpty(editText1.getText().toString()))
                || (editText2.getVisibility() != View.GONE && TextUtils.isEmpty(editText2.getText().toString()))
                || (editText3.getVisibility() != View.GONE && TextUtils.isEmpty(editText3.getText().toString())));

        if (!enable) {
            sureBtn.setEnabled(false);
            sureBtn.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp));
        } else {
            sureBtn.setEnabled(true);
            sureBtn.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp));
        }
    }

    /**
     * Makes sure bosData is loaded before uploadFile uses it. The first call fetches it from the
     * server and uploads in the callback; later calls upload at once.
     */
    private void prepareUpload(File file) {
        //获取上传所需的keys
        if (bosData == null) {
            ApiClient.getInstance().getWithStoredToken(new BaseStringCallback() {
                @Override
                public void onException(Exception e) {
                    AppUtils2.dismissProgress();
                }

                @Override
                public void onSuccess(String result) {
                    AppUtils2.dismissProgress();
                    if (!TextUtils.isEmpty(result)) {
                        // The body must pass the shared success check and also carry ret 200;
                        // otherwise the server's msg is shown and nothing is uploaded.
                        if (ResponseHelper.getInstance().isSuccess(result)) {
                            BaiduBOSBean baiduBOSBean = new com.google.gson.Gson().fromJson(result, new com.google.gson.reflect.TypeToken<BaiduBOSBean>() {
                            }.getType());
                            if (baiduBOSBean == null) {
                                AppUtils2.showToast(IssueBenefitsAcivity.this, getString(R.string.abnormal_data_error));
                                return;
                            }

                            if (baiduBOSBean.getRet() != 200) {
                                AppUtils2.showToast(IssueBenefitsAcivity.this, baiduBOSBean.getMsg());
                                return;
                            }
                            // Cached here so that later releases skip this request.
                            bosData = baiduBOSBean.getData();

                            try {
                                AppUtils2.dismissProgress();
                                uploadFile(file);
                            } catch (FileNotFoundException e) {
                                AppUtils2.dismissProgress();
                                AppUtils2.showToast(IssueBenefitsAcivity.this, getString(R.string.file_not_found_error));
                            }
                        }
                    }
                }
            });
        } else {
            try {
                AppUtils2.dismissProgress();
                uploadFile(file);
            } catch (FileNotFoundException e) {
                AppUtils2.dismissProgress();
                AppUtils2.showToast(IssueBenefitsAcivity.this, getString(R.string.file_not_found_error));
            }
        }
    }
    /**
     * Builds a bottom sheet that shows the amount to pay and lets the user choose WeChat (left
     * row) or Alipay (right row); paying calls sendRedPacket.
     */
    private void showWalkPayDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_walk_pay, null);
        walkPayDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        walkPayDialog.setCanceledOnTouchOutside(false); // 点击外围不消失
        walkPayDialog.setCancelable(true);
        final Window dialogWindow = walkPayDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogStyle);
        dialogWindow.setContentView(dialogView); //设置布局
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        dialogWindow.setAttributes(lp);

        RelativeLayout rl_left = dialogView.findViewById(R.id.rl_left);
        RelativeLayout rl_right = dialogView.findViewById(R.id.rl_right);

        TextView tv_dialog_title = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_to_pay = dialogView.findViewById(R.id.tv_to_pay);

        // The amounts are recomputed from the fields, because sendRedPacket charges totalAmount or
        // singleAmount as set here.
        if (sendType == 2) {
           // Example: price "2.5" and count "4" give "10.0", shown as the title and stored as
           // 10.0.
           BigDecimal bigDecimal1 = new BigDecimal(editSinglePrice.getText().toString());
            BigDecimal bigDecimal2 = new BigDecimal(editRideNum.getText().toString());
            String s1 = ""+bigDecimal1.multiply(bigDecimal2);
            totalAmount=Double.valueOf(s1);
            tv_dialog_title.setText(String.valueOf(s1));
        }
        // In random mode the typed price is already the total, for example "8.8" shows as 8.8.
        if (sendType == 1) {
           singleAmount = Double.parseDouble(editSinglePrice.getText().toString());
            tv_dialog_title.setText(singleAmount+"");
        }
        walkPayDialog.show();

        // Both payChoice and the payType field are set; payType is what payCallback later reads to
        // pick WeChat or Alipay.
        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payChoice = 1;
                payType=1;
                rl_left.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
                rl_right.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
            }
        });

        rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payChoice = 2;
                payType=2;
                rl_right.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
                rl_left.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
            }
        });


        // Cancel resets the choice so a reopened dialog starts with nothing selected.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payChoice = 0;
                walkPayDialog.cancel();
            }
        });

        tv_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Paying without a choice only shows a toast and keeps the dialog open.
                if (payChoice == 1) {
                    sendRedPacket(1);
                    if (walkPayDialog != null) {
                        payChoice = 0;
                        walkPayDialog.dismiss();
                    }
                } else if (payChoice == 2) {
                    sendRedPacket(2);
                    if (walkPayDialog != null) {
                        payChoice = 0;
                        walkPayDialog.dismiss();
                    }
                } else {
                    AppUtils2.showToast(IssueBenefitsAcivity.this, "请选择支付方式");

                }

            }
        });


    }
    /**
     * Pay method remembered for payCallback; set by the dialog rows and shadowed by
     * sendRedPacket's parameter.
     */
    int payType;
    /**
     * Assembles the ad request from the form, the chosen place, the duration and the uploaded
     * picture, and posts it; the reply is handled by payCallback.
     */
    private void sendRedPacket(int payType) {
        AppUtils2.showProgress(this);
        RedPacketAdRequestBean requestBean = new RedPacketAdRequestBean();
        requestBean.setSend_type(sendType);
     requestBean.setPay_type(payType);
        // The count field is parsed as an int, so it must hold whole digits.
        requestBean.setGrant_num(Integer.parseInt(editRideNum.getText().toString()));
        requestBean.setAddress_latitude(addressLatitude);
        requestBean.setAddress_longitude(addressLongitude);
        requestBean.setAddress_alias(addressAlias);
        requestBean.setAddress_name(addressName);
        // Example: distance 3 from the chosen POI is sent as 3000.
        requestBean.setConst_range(1000*distance);
        // The R.string.day text is removed from the picker label and the rest is parsed as an int
        // day count.
        requestBean.setGrant_in(Integer.parseInt(gratuity.replace(getString(R.string.day),"")));
        requestBean.setAds_slogan(editInputTitle.getText().toString());
        requestBean.setTrick_img(trickImg);
        // The charged amount is scaled by 100, for example 10.0 becomes 1000.0; random mode uses
        // singleAmount and fixed mode uses totalAmount.
        if(sendType == 1){
            requestBean.setGrant_total(singleAmount*100);
        }else {
            requestBean.setGrant_total(totalAmount*100);
        }


        ApiClient.getInstance().postJson(requestBean.getMap(), 544, payCallback);
    }
    /**
     * Handles the ad-creation reply. On success it reads the pay info from data and starts WeChat
     * or Alipay according to the payType field; on failure it shows the server message.
     */
    BaseStringCallback payCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String result) {
            AppUtils2.dismissProgress();
            if (result != null) {
                boolean success = ResponseHelper.getInstance().isSuccess(result);
                String msg = ResponseHelper.getInstance().getMsg(result);
                if (success) {
                    RedPacketAdBean redPacketAdBean = new RedPacketAdBean();
                    String data = ResponseHelper.getInstance().getData(result);
                    redPacketAdBean = ResponseHelper.getInstance().fromJson(data, RedPacketAdBean.class);
                    if (redPacketAdBean == null) return;
                    // WeChat: every PayReq field is copied from the server's payinfo, and the
                    // signature type is set to md5 as below.
                    if (payType == 1) {
                        RedPacketAdBean.PayinfoBean payinfoBean = redPacketAdBean.getPayinfo();
                        PayReq req = new PayReq();
                        req.appId = payinfoBean.getAppid();
                        req.partnerId = payinfoBean.getPartnerid();
                        req.prepayId = payinfoBean.getPrepayid();
                        req.nonceStr = payinfoBean.getNoncestr();
                        req.timeStamp = String.valueOf(payinfoBean.getTimestamp());
                        req.packageValue = payinfoBean.getPackageX();
                        req.sign = payinfoBean.getSign();
                        req.signType = "md5";
                        if (wxApi != null) {
                            wxApi.sendReq(req);
                        }
                    } else {
                        // Alipay: the server supplies a signed order string in payinfo.url.
                        String url = redPacketAdBean.getPayinfo().getUrl();
                        // PayTask.payV2 blocks while the Alipay UI runs, so it runs on its own
                        // thread.
                        Runnable payRunnable = () -> runAlipay(url);
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } else {
                    AppUtils2.showToast(IssueBenefitsAcivity.this, msg);

                }
            }
        }
        // Runs off the main thread; the result map is handed to payHandler as message 1 so that
        // the UI can be updated on the main thread.
        private void runAlipay(String url) {
            PayTask alipay = new PayTask(IssueBenefitsAcivity.this);
            //支付方法
            Map<String, String> result = alipay.payV2(url, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            payHandler.sendMessage(msg);
        }
    };
    /**
     * Receives Alipay results on the main thread. Message 1 closes the activity on status 9000 and
     * otherwise shows a failure toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    String resultStatus = new AlipayResult((Map<String, String>) msg.obj).resultStatus;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AppUtils2.showToast(IssueBenefitsAcivity.this, getString(R.string.pay_success));
                        MyApplication.getApp().removeActivity(IssueBenefitsAcivity.this);
                    } else {
                        AppUtils2.showToast(IssueBenefitsAcivity.this, getString(R.string.pay_failure_hint));
                    }
                    break;
                }
                // Message 2 only parses the result and takes no action.
                case 2: {
                    new AlipayResult((Map<String, String>) msg.obj);
                    break;
                }
                default:
                    break;
            }

        }
    };

}
