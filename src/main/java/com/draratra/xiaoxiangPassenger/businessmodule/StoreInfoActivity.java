/*
 * Lets a merchant view and edit their store profile: name, description, phone, opening hours, a
 * head image, an ad background image and an album of up to six pictures. loadMerchantInfo fills
 * the form from the server and seeds imagePaths, the list the album grid shows. Images come from a
 * bottom popup (head and ad) or a multi-picker and preview screen (album), and pickTarget tells
 * onActivityResult which flow a result belongs to. On save, each newly picked or local image is
 * uploaded to object storage on its own thread. The pendingUploads counter is decremented as each
 * upload finishes, and updateShopInfo sends the form once it reaches zero.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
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

import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.BusinessCenterBean;
import com.draratra.xiaoxiangPassenger.beans.ImgBean;
import com.draratra.xiaoxiangPassenger.camera_custom.MediaCaptureHelper;
import com.draratra.xiaoxiangPassenger.camera_custom.PermissionHelper;
import com.draratra.xiaoxiangPassenger.camera_custom.PhotoPickerIntent;
import com.draratra.xiaoxiangPassenger.camera_custom.PhotoPreviewIntent;
import com.draratra.xiaoxiangPassenger.camera_custom.SelectModel;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.ToOpenEvent;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen implements PopupDialog.ChildViewCallback so the bottom picker popup built in
 * showHeadPicker hands its inflated view back to getChildView, where the camera, gallery and
 * cancel buttons are wired.
 */
public class StoreInfoActivity extends BaseActivity implements PopupDialog.ChildViewCallback {


    @BindView(R.id.card_add_ad_img)
    CardView cardAddAdImg;
    @BindView(R.id.rl_car_back)
    RelativeLayout rlCarBack;
    @BindView(R.id.view8)
    View view8;

    /**
     * Grid position of the last tapped album tile. It is kept in a field because, when permissions
     * must first be requested, permissionCallback.onGranted reads it later to choose between the
     * picker and the preview.
     */
    int selectedPosition;
    PermissionHelper permissionRequester;


    /**
     * Shared Glide manager that GridAdapter.convert uses to load each album cell.
     */
    RequestManager glideManager;
    GridAdapter gridAdapter;
    @BindView(R.id.et_describe_content)
    EditText evDescribeContent;
    @BindView(R.id.et_phone_content)
    EditText evPhoneContent;
    @BindView(R.id.et_time_content)
    EditText evTimeContent;
    @BindView(R.id.rl_store_describe)
    RelativeLayout rlStoreDescribe;
    @BindView(R.id.rl_store_open_time)
    RelativeLayout rlStoreOpenTime;
    @BindView(R.id.rl_store_phone)
    RelativeLayout rlStorePhone;
    @BindView(R.id.tv_stroe_save)
    TextView tvStroeSave;
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    /**
     * Built on the first upload in prepareUpload from the credentials in bosData, then reused for
     * every later upload while the activity lives.
     */
    private BosClient bosClient;

    /**
     * Set only when the user picks a new head image. A non-null value both queues an upload on
     * save and makes updateShopInfo send head_img.
     */
    private File headFile;
    /**
     * Same role as headFile, but for the ad background image and the background_img field.
     */
    private File adFile;
    @BindView(R.id.iv_store_head)
    ImageView ivStoreHead;
    @BindView(R.id.rl_store_head)
    RelativeLayout rlStoreHead;
    @BindView(R.id.tv_store_close)
    TextView tvStoreClose;
    @BindView(R.id.iv_ad_background)
    ImageView ivAdBackground;
    @BindView(R.id.rl_store_name)
    RelativeLayout rlStoreName;
    @BindView(R.id.tv_shope_name)
    EditText tvShopeName;
    @BindView(R.id.tv_address_content)
    TextView tvAddressContent;
    @BindView(R.id.rl_store_address)
    RelativeLayout rlStoreAddress;

    /**
     * Taken from the loaded merchant, sent as "id" on update and passed on to the free car back
     * screen.
     */
    private int merchantId;
    private String storeName;
    private String addressName;
    /**
     * is_open of the merchant's free_fare settings. A value of 1 shows the enabled label; any
     * other value shows the disabled one.
     */
    private int openStatus;
    private PopupDialog popupWindow;
    private MediaCaptureHelper photoPickerHelper;
    /**
     * Routes picker results: 1 means head image, 2 means ad image, 0 means album. It is set before
     * the popup or grid flow starts, and onActivityResult resets it to 0 after forwarding a head
     * or ad result.
     */
    private int pickTarget = 0;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Order matters here. The views are bound before anything touches them, and initRecyclerView
     * must run before loadMerchantInfo because the load callback calls gridAdapter.setNewData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens over the edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_store_info);
        ButterKnife.bind(this);
        setupWindow(false);
        // Registers for ToOpenEvent. This is paired with the unregister call in onDestroy so the
        // bus holds no reference after the screen is gone.
        EventBus.getDefault().register(this);

        // permissionCallback is a field initializer, so it already exists when this constructor
        // runs.
        permissionRequester = new PermissionHelper(permissionCallback, this);

        glideManager = Glide.with(this);

        initRecyclerView();
        loadMerchantInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求权限后的回调
     */
    private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        // Finishes an album tap that needed permissions first. The branching repeats the grid
        // click handler, using the tile position saved in selectedPosition.
        @Override
        public void onGranted(int requestCode) {
            super.onGranted(requestCode);
            // 999 is the request code the album click handler passes to requestPermissions. Other
            // codes are ignored here.
            if (requestCode == 999) {
                // The placeholder tile opens the multi-select picker with request code 10. A real
                // image opens the editable preview with request code 99. onActivityResult tells
                // the two apart by these codes.
                if (gridAdapter != null && gridAdapter.getData().get(selectedPosition).equals("000000")) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(StoreInfoActivity.this);
                    intent.putExtra("select_count_mode", Integer.parseInt(SelectModel.MULTI.toString()));
                    intent.putExtra("show_camera", true);                   // 是否显示拍照
                    // Six matches the cap GridAdapter.setNewData enforces when it decides whether
                    // to add the placeholder tile.
                    intent.putExtra("max_select_count", 6);        // 最大可选择图片数量
                    // The cast holds only while the adapter's data is an ArrayList. Every
                    // setNewData caller in this class passes imagePaths, a new ArrayList or the
                    // adapter's own list.
                    intent.putStringArrayListExtra("default_result", (ArrayList<String>) gridAdapter.getData());     // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, 10);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(StoreInfoActivity.this);
                    intent.setCurrentItem(selectedPosition);
                    intent.setPhotoPaths((ArrayList<String>) gridAdapter.getData());
                    intent.setPreviewOnly(false);
                    startActivityForResult(intent, 99);
                }
            }
        }

        @Override
        public void onDenied(int requestCode) {
            super.onDenied(requestCode);
            if (requestCode == 999) {
                // Plain denial only explains the problem. The never-ask-again case below sends the
                // user to the settings dialog instead.
                permissionRequester.showMessageDialog("你已拒绝访问存储权限,该功能不可使用!");
            }
        }

        @Override
        public void onNeverAskAgain(int requestCode) {
            super.onNeverAskAgain(requestCode);
            if (requestCode == 999) {
                permissionRequester.showSettingsDialog("你已拒绝访问存储权限,请在应用信息页面权限设置中,开启此权限.", requestCode);
            }
        }
    };

    /**
     * Number of image uploads still outstanding for the current save. It is set up by the save
     * click, decremented once per finished upload and once per album entry that is already a URL.
     * The call that brings it to zero submits the form.
     */
    int pendingUploads;

    /**
     * Uploads one image. picType is 1 for head, 2 for ad and 3 for album, and index is the 1-based
     * album sort, or 0 for non-album images. If the storage settings have not arrived yet, they
     * are fetched first and the upload continues from that response. Each call made while bosData
     * is still null sends its own fetch.
     */
    private void uploadImage(int picType, File headFile, int index) {
        if (bosData == null) {
            // 获取token百度上传信息
            ApiClient.getInstance().getWithStoredToken(new BaseStringCallback() {
                @Override
                public void onSuccess(String s) {
                    AppUtils2.dismissProgress();
                    if (!TextUtils.isEmpty(s)) {
                        if (ResponseHelper.getInstance().isSuccess(s)) {
                            // Parses the same storage configuration response that bosCallback
                            // handles when the screen starts.
                            BaiduBOSBean baiduBOSBean = new Gson().fromJson(s, new TypeToken<BaiduBOSBean>() {
                            }.getType());
                            // A response that cannot be parsed closes the whole screen after the
                            // toast.
                            if (baiduBOSBean == null) {
                                AppUtils2.showToast(StoreInfoActivity.this, getString(R.string.abnormal_data_error));
                                MyApplication.getApp().removeActivity(StoreInfoActivity.this);
                                return;
                            }

                            if (baiduBOSBean.getRet() == 200) {

                                // Caching the settings here lets later uploadImage calls skip the
                                // fetch and go straight to prepareUpload.
                                bosData = baiduBOSBean.getData();
                                try {

                                    AppUtils2.dismissProgress();
                                    prepareUpload(picType, headFile, index);
                                } catch (FileNotFoundException e) {
                                    AppUtils2.dismissProgress();
                                    AppUtils2.showToast(StoreInfoActivity.this, getString(R.string.file_not_found_error));
                                }


                            } else {
                                AppUtils2.showToast(StoreInfoActivity.this, baiduBOSBean.getMsg());
                                MyApplication.getApp().removeActivity(StoreInfoActivity.this);
                            }
                        }
                    }
                }

                @Override
                public void onException(Exception e) {
                    AppUtils2.dismissProgress();
                    onUploadFinished(null, picType, index);
                }
            });

        } else {
            try {

                prepareUpload(picType, headFile, index);
                AppUtils2.dismissProgress();
            } catch (FileNotFoundException e) {
                AppUtils2.dismissProgress();
                AppUtils2.showToast(StoreInfoActivity.this, getString(R.string.file_not_found_error));
            }

        }

    }

    /**
     * Credentials, bucket, endpoint, the object path prefix (imgurl) and the public URL prefix
     * (url). It stays null until bosCallback or an uploadImage fetch succeeds.
     */
    private BaiduBOSBean.DataBean bosData = null;


    /**
     * Prefetches the storage settings as soon as the grid is set up, so that a later save usually
     * uploads without an extra round trip.
     */
    BaseStringCallback bosCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String s) {
            // 获取token百度上传信息
            if (!TextUtils.isEmpty(s)) {
                if (ResponseHelper.getInstance().isSuccess(s)) {
                    BaiduBOSBean baiduBOSBean = new Gson().fromJson(s, new TypeToken<BaiduBOSBean>() {
                    }.getType());
                    if (baiduBOSBean == null) {
                        AppUtils2.showToast(StoreInfoActivity.this, getString(R.string.abnormal_data_error));
                        return;
                    }
                    if (baiduBOSBean.getRet() == 200) {
                        bosData = baiduBOSBean.getData();
                    } else {
                        AppUtils2.showToast(StoreInfoActivity.this, baiduBOSBean.getMsg());
                    }

                }
            }
        }

        // A failed prefetch leaves bosData null, so the next uploadImage fetches the settings
        // itself.
        @Override
        public void onException(Exception e) {
        }
    };

    /**
     * Checks that stored login data has a non-empty token and that the file exists, then builds an
     * object key and starts the upload on a worker thread. Each early return shows a toast and
     * starts no upload.
     */
    private void prepareUpload(int picType, File headFile, int index) throws FileNotFoundException {
        Object userData = FileStorage.readFromFile("userData");
        if (userData == null) {
            AppUtils2.showToast(this, getString(R.string.user_info_error));
            return;
        }
        LoginDataBean dataBean = (LoginDataBean) userData;
        if (dataBean == null || dataBean.getData() == null || dataBean.getData().getToken() == null) {
            AppUtils2.showToast(this, getString(R.string.user_info_error));
            return;
        }

        String userToken = dataBean.getData().getToken();
        String userId = String.valueOf(dataBean.getData().getUid());
        if (TextUtils.isEmpty(userToken)) {
            AppUtils2.showToast(this, getString(R.string.user_info_error));
            return;
        }

        if (!headFile.exists()) {
            AppUtils2.showToast(this, getString(R.string.file_not_found_error));
            return;
        }

        String secretAccessKey = bosData.getAccess();
        String accessKeyId = bosData.getKey();
        String bucketName = bosData.getBucket();
        String ENDPOINT = bosData.getEndpoint();

        // The client is built once, so settings fetched again later are not applied to it.
        if (bosClient == null) {
            BosClientConfiguration babCec = new BosClientConfiguration();
            babCec.setCredentials(new DefaultBceCredentials(accessKeyId, secretAccessKey));
            babCec.setEndpoint(ENDPOINT);
            bosClient = new BosClient(babCec);
        }

        String filePath = bosData.getImgurl();
        String realPath = bosData.getUrl();

        // The object key is prefix/yyyyMMdd/uuid.suffix, with the date folder taken from the
        // device clock.
        String todayDateStr = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String fileName = AppUtils2.generateUuid();

        String fileSuffix = "";

        String headPath = headFile.getName();
        // lastIndexOf takes only the final extension, so "a.b.jpg" gives "jpg". A name without a
        // dot leaves the suffix empty, and the key then ends with a bare ".".
        if (!TextUtils.isEmpty(headPath) && headPath.contains(".")) {
            int position = headPath.lastIndexOf(".");
            fileSuffix = headPath.substring(position + 1);
        }

        final String filePathStr = filePath + "/" + todayDateStr + "/" + fileName + "." + fileSuffix;

        final String bucketNameParam = bucketName;
        final File headFileParam = headFile;
        final String realPathParam = realPath;
        final String endPath = fileSuffix;
        final int picTypeParam = picType;
        final int index0 = index;
        // The storage calls block on the network, so they run off the main thread. uploadToBos
        // posts its result back itself.
        new Thread(()
                -> uploadToBos(filePathStr, todayDateStr, fileName, endPath, bucketNameParam, headFileParam, realPathParam, picTypeParam, index0))
                .start();

        // This runs right after the thread starts, not when the upload ends.
        AppUtils2.dismissProgress();
    }

    /**
     * Runs on the worker thread. It creates the bucket if it is missing, stores the file under the
     * generated key and presigns a URL used only as a sanity check. The public address is built
     * from the url prefix and the key, so prefix P and key K give "P/K". The result, or null after
     * any exception, is handed to onUploadFinished on the main thread.
     */
    private void uploadToBos(String filePathStr, String todayDateStr, String fileName, String endPath, String bucketNameParam, File headFileParam
            , String realPathParam, int picTypeParam, int index) {
        String baiduUrl;
        try {
            final String filePathString = filePathStr;
            if (!bosClient.doesBucketExist(bucketNameParam)) {
                bosClient.createBucket(bucketNameParam);
            }

            PutObjectResponse putObjectResponse = bosClient.putObject(bucketNameParam, filePathString, headFileParam);
            // An expiration of -1 is passed straight to the client. The presigned URL is only
            // checked for emptiness and is not stored.
            URL url = bosClient.generatePresignedUrl(bucketNameParam, filePathString, -1);

            String eTag = putObjectResponse.getETag();
            if (TextUtils.isEmpty(eTag) || url == null || TextUtils.isEmpty(url.toString())) {
                AppUtils2.showToast(this, getString(R.string.upload_data_error));
                MyApplication.getApp().removeActivity(this);
            }

            baiduUrl = realPathParam + "/" + filePathString;
        } catch (Exception e) {
            // The error path both closes the screen through showUploadError and still reports a
            // null result, so the counter is decremented.
            runOnUiThread(() -> showUploadError());
            baiduUrl = null;
        }
        final String uploadedUrl = baiduUrl;
        // runOnUiThread from a worker posts the callback. Since the save handler also runs on the
        // main thread, uploads started there can only finish after it has counted every image.
        runOnUiThread(() -> onUploadFinished(uploadedUrl, picTypeParam, index));
    }

    /**
     * 上传图片失败
     */
    private void showUploadError() {
        // The failure closes the whole edit screen, not just this upload.
        AppUtils2.showToast(this, getString(R.string.upload_data_error));
        AppUtils2.dismissProgress();
        MyApplication.getApp().removeActivity(this);
    }

    /**
     * 上传完成后记录图片地址，全部完成后提交店铺信息
     */
    private void onUploadFinished(String baiduUrl, int picTypeParam, int index) {
        // Only non-empty results starting with "http" count as success. Head and ad URLs replace
        // the server values. An album URL becomes an ImgBean with its sort, and index 0 is never
        // used for album images. For example, a head image plus two local album images start at 3;
        // the successes count it down 3, 2, 1, 0, and the last one calls updateShopInfo.
        if (!TextUtils.isEmpty(baiduUrl) && baiduUrl.startsWith("http")) {
            if (picTypeParam == 1) {
                headImgUrl = baiduUrl;
            }
            if (picTypeParam == 2) {
                backgroundImgUrl = baiduUrl;
            }
            if (picTypeParam == 3) {
                if (index != 0) {
                    currentImg = new ImgBean();
                    currentImg.setImg_url(baiduUrl);
                    currentImg.setSort(index);
                    imgBeans.add(currentImg);
                }
            }
            pendingUploads--;
            if (pendingUploads == 0) {
                updateShopInfo();
            }
        } else {
            // A failure lowers the count and allows a new save, but does not submit anything
            // itself.
            pendingUploads--;
            submitting = false;
            AppUtils2.dismissProgress();
        }
    }

    /**
     * ButterKnife routes these ids here. The name, description, opening time, phone and address
     * rows have no case below, so tapping them only reaches the final dismissProgress.
     */
    @OnClick({R.id.card_add_ad_img, R.id.rl_store_head, R.id.rl_store_name, R.id.rl_car_back, R.id.rl_store_describe,
            R.id.rl_store_open_time, R.id.rl_store_phone, R.id.rl_store_address, R.id.title_left, R.id.tv_stroe_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_store_head:
                //选择头像
                showHeadPicker();
                // Setting pickTarget after showing the popup is enough, because the photo result
                // arrives later through photoPickerCallback.
                pickTarget = 1;
                break;
            case R.id.tv_stroe_save:
                //保存信息
                if (submitting) {
                    AppUtils2.showToast(StoreInfoActivity.this, "资料正在上传中，请勿重复提交");
                    break;
                }
                // Stays true until the server rejects the update, an upload fails or the update
                // request throws.
                submitting = true;
                // Per-save state is reset so that counts and album entries from an earlier attempt
                // do not leak in.
                pendingUploads = 0;
                skippedUrlCount = 0;
                imageFiles.clear();
                imgBeans.clear();
                // headImgUrl comes from the server and headFile only from a new pick, so only a
                // freshly chosen image is uploaded.
                if (headFile != null) pendingUploads++;
                if (adFile != null) pendingUploads++;
                if (imagePaths != null && imagePaths.size() > 0) {
                    // Removes the trailing placeholder that setNewData may have appended to
                    // imagePaths, so only real entries are counted and sent.
                    imagePaths.remove("000000");
                    pendingUploads += imagePaths.size();
                }

                // Everything is counted before any upload starts, so the counter cannot reach zero
                // early.
                if (pendingUploads > 0) {
                    if (headFile != null)
                        uploadImage(1, headFile, 0);
                    if (adFile != null)
                        uploadImage(2, adFile, 0);
                    if (imagePaths != null && imagePaths.size() > 0) {
                        List<String> strings = new ArrayList<>();
                        int i = 0;
                        // Album entries that are already remote URLs are not uploaded again. Each
                        // one lowers the count and goes straight into imgBeans with its 1-based
                        // position as sort. If these were the only pending items, the last one
                        // submits from here.
                        while (i < imagePaths.size()) {
                            if (imagePaths.get(i).equals("000000")) return;
                            //判断图片路径是http开始的还是照相的路径
                            String tmp = imagePaths.get(i).toLowerCase(Locale.getDefault());
                            if (tmp.startsWith("http://") || tmp.startsWith("https://")) {
                                skippedUrlCount++;
                                pendingUploads--;
                                currentImg = new ImgBean();
                                currentImg.setImg_url(imagePaths.get(i));
                                currentImg.setSort(i + 1);
                                imgBeans.add(currentImg);
                                if (pendingUploads == 0) {
                                    updateShopInfo();
                                }
                            } else {
                                // Local photos are compressed first, and the compressed copy is
                                // what gets uploaded.
                                File file = BitmapCompressor.compressImage(imagePaths.get(i), this);
                                imageFiles.add(file);
                                // imageFiles holds only local paths, so subtracting the URLs
                                // skipped so far maps the path index to the file index. For
                                // example, [url, local] gives i=1, skipped=1, imageFiles.get(0)
                                // and sort 2.
                                uploadImage(3, imageFiles.get(i - skippedUrlCount), i + 1);
                            }
                            i++;
                        }
                    }
                } else {
                    // With no image work at all, the text fields are submitted at once.
                    updateShopInfo();
                    return;
                }
                break;
            case R.id.title_left:
                //返回
                MyApplication.getApp().removeActivity(StoreInfoActivity.this);
                break;
            case R.id.rl_car_back:
                //去到车回
                if (openStatus == 1) {
                    //已开启车回
                    Intent intent = new Intent(StoreInfoActivity.this, FreeCarBackActivity.class);
                    intent.putExtra("merchantId", merchantId);
                    intent.putExtra("isOpen", openStatus);
                    intent.putExtra("opened", freeFare);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StoreInfoActivity.this, FreeCarBackActivity.class);
                    intent.putExtra("merchantId", merchantId);
                    intent.putExtra("isOpen", openStatus);
                    intent.putExtra("opened", freeFare);
                    startActivity(intent);
                }

                break;

            case R.id.card_add_ad_img:
                //选择广告图片
                pickTarget = 2;
                showHeadPicker();
                break;
        }
        // Runs after every click, including rows that have no case above.
        AppUtils2.dismissProgress();
    }

    /**
     * 头像选择器
     */
    private void showHeadPicker() {
        // Does not stack a second popup if one is already showing. The layout is inflated and
        // measured only to size the popup, because the builder inflates its own copy from the
        // layout id.
        if (popupWindow != null && popupWindow.isShowing()) return;
        View headView = LayoutInflater.from(this).
                inflate(R.layout.item_store_head, null);
        ViewUtils.measureView(headView);

        PopupDialog.Builder builder = new PopupDialog.Builder(this).setLayout(R.layout.item_store_head)
                .setHeight(headView.getMeasuredHeight()).setAnimationStyle().setOutsideTouchable();
        // With this callback set, the builder hands its inflated view to getChildView so the
        // buttons can be wired.
        builder.callback = StoreInfoActivity.this;
        popupWindow = builder.create();
        // Anchors the popup to the bottom of the window's content root.
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 图片选择工具
     */

    @Override
    public void getChildView(View sourceView) {
        // A new helper is created each time the popup opens. Its results go to
        // photoPickerCallback, and onActivityResult and onRequestPermissionsResult forward to it.
        photoPickerHelper = new MediaCaptureHelper(photoPickerCallback, "userhead", this);

        Button mTakePhotoBtn = sourceView.findViewById(R.id.btn_take_photo);
        Button mPickPhotoBtn = sourceView.findViewById(R.id.btn_select_photo);
        Button mCancelBtn = sourceView.findViewById(R.id.btn_cancel);
        mTakePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoPickerHelper.requestTakePhoto();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        mPickPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoPickerHelper.requestPickImage();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // Touches the buttons do not consume reach this listener, which closes the popup and
        // swallows the event.
        sourceView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });


    }

    /**
     * Starts as the server value from loadCallback and is replaced by the uploaded URL. It is sent
     * only when headFile is set.
     */
    private String headImgUrl;//头像的路径
    private String backgroundImgUrl;//背景图的路径

    /**
     * Compresses the chosen photo, keeps the file for upload on the next save and previews it
     * right away. pickTarget decides whether it becomes the head or the ad image.
     */
    private MediaCaptureHelper.ResultListener photoPickerCallback = new MediaCaptureHelper.ResultListener() {
        @Override
        public void onSuccess(String picturePath) {
            super.onSuccess(picturePath);
            switch (pickTarget) {
                case 1:
                    //选择头像
                    headFile = BitmapCompressor.compressImage(picturePath, StoreInfoActivity.this);
                    Glide.with(StoreInfoActivity.this).asBitmap().load(headFile).into(ivStoreHead);

                    break;

                case 2:
                    //选择广告的图片
                    adFile = BitmapCompressor.compressImage(picturePath, StoreInfoActivity.this);
                    Glide.with(StoreInfoActivity.this).asBitmap().load(adFile).into(ivAdBackground);

                    break;
            }
        }
    };


    /**
     * Number of remote URL entries passed over during the current save, used to index imageFiles.
     */
    private int skippedUrlCount = 0;
    /**
     * Builds the update request. head_img and background_img are added only when a new file was
     * picked, so otherwise those fields are left out. The text fields are always sent, and album
     * is imgBeans as JSON, even when that list is empty.
     */
    private void updateShopInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", merchantId);
        if (headFile != null)
            params.put("head_img", headImgUrl);
        params.put("store_name", tvShopeName.getText());
        if (adFile != null)
            params.put("background_img", backgroundImgUrl);
        params.put("phone", evPhoneContent.getText());
        params.put("desc", evDescribeContent.getText());
        params.put("open_time", evTimeContent.getText());
        // imgBeans fill up in upload completion order, so the position of each image is carried by
        // its sort value, not by its place in the list.
        String album = ResponseHelper.toJson(imgBeans);
        params.put("album", album);
        ApiClient.getInstance().getChartData(params, updateCallback);
    }

    /**
     * Compressed files for the local album paths of the current save, in the same order as those
     * paths. It is cleared at the start of every save.
     */
    private List<File> imageFiles = new ArrayList<>();

    /**
     * On success, shows a toast and closes the screen 500 ms later. On rejection or exception,
     * submitting is cleared so the user can save again.
     */
    private BaseStringCallback updateCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String s) {
            AppUtils2.dismissProgress();
            boolean success = ResponseHelper.getInstance().isSuccess(s);
            String message = ResponseHelper.getInstance().getMsg(s);
            if (success) {
                AppUtils2.showToast(StoreInfoActivity.this, getString(R.string.change_success));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getApp().removeActivity(StoreInfoActivity.this);
                    }
                }, 500);
                return;
            }

            AppUtils2.showToast(StoreInfoActivity.this, message);
            // Re-enables saving after a server-side rejection. Exceptions re-enable it too.
            submitting = false;
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            submitting = false;
        }
    };

    /**
     * Shows the progress dialog and requests the merchant data. It is also called again when a
     * ToOpenEvent arrives.
     */
    private void loadMerchantInfo() {
        AppUtils2.showProgress(this);
        ApiClient.getInstance().getWalletInfo(loadCallback);
    }

    /**
     * A failed response shows the server message and leaves the form as it was. A response without
     * a merchant leaves it untouched too. Otherwise every field, both images and the album grid
     * are filled in.
     */
    private BaseStringCallback loadCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String s) {
            if (!ResponseHelper.getInstance().isSuccess(s)) {
                ResponseHelper.getInstance().showMessage(StoreInfoActivity.this, s);
                AppUtils2.dismissProgress();
                return;
            }

            String data = ResponseHelper.getInstance().getData(s);
            BusinessCenterBean centerBean = ResponseHelper.getInstance().fromJson(data, BusinessCenterBean.class);
            if (centerBean == null || centerBean.getMerchant() == null) {
                AppUtils2.dismissProgress();
                return;
            }

            // These server URLs are kept until a newly picked image replaces them on save.
            headImgUrl = centerBean.getMerchant().getHead_img();
            backgroundImgUrl = centerBean.getMerchant().getBackground_img();

            // The label text follows is_open, using the same 1 check as openStatus.
            openStatus = centerBean.getMerchant().getFree_fare().getIs_open();//查看是已开启还是未开启
            if (openStatus == 1) {
                //已开启
                tvStoreClose.setText("已开启");
            } else {
                //未开启
                tvStoreClose.setText("未开启");

            }
            merchantId = centerBean.getMerchant().getId();
            storeName = centerBean.getMerchant().getStore_name();
            addressName = centerBean.getMerchant().getAddress_name();

            ((GlideRequests) Glide.with(StoreInfoActivity.this)).load(headImgUrl).placeholder().error().into(ivStoreHead);
            ((GlideRequests) Glide.with(StoreInfoActivity.this)).load(backgroundImgUrl).into(ivAdBackground);
            // Kept so the free car back screen receives the current fare settings.
            freeFare = centerBean.getMerchant().getFree_fare();
            tvShopeName.setText(storeName);
            tvAddressContent.setText(addressName);
            evDescribeContent.setText(centerBean.getMerchant().getDesc());
            evPhoneContent.setText(centerBean.getMerchant().getPhone());
            evTimeContent.setText(centerBean.getMerchant().getOpen_time());

            if (centerBean.getMerchant() != null
                    && centerBean.getMerchant().getAlbum() != null
                    && centerBean.getMerchant().getAlbum().size() > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < centerBean.getMerchant().getAlbum().size(); i++) {
                    list.add(centerBean.getMerchant().getAlbum().get(i).getImg_url());
                }
                // Clearing and refilling keeps the same imagePaths object. setNewData then appends
                // the placeholder directly into it, which is why the save handler removes "000000"
                // again.
                imagePaths.clear();
                imagePaths.addAll(list);

                gridAdapter.setNewData(imagePaths);
                postLayoutAdjust();
            }
            AppUtils2.dismissProgress();
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }
    };
    /**
     * Album entries built during a save, each with a URL and a sort. updateShopInfo serializes
     * them.
     */
    private List<ImgBean> imgBeans = new ArrayList<>();
    private ImgBean currentImg;
    /**
     * True from the start of a save until an upload fails or the update call fails. On success the
     * screen closes instead.
     */
    private boolean submitting;
    /**
     * Starts as an empty bean so the free car back screen always gets a non-null extra, even
     * before the load finishes.
     */
    private BusinessCenterBean.MerchantBean.FreeFareBean freeFare = new BusinessCenterBean.MerchantBean.FreeFareBean();

    /**
     * Runs on the main thread when a ToOpenEvent is posted, and reloads the merchant so the open
     * status label and freeFare are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWXPay(ToOpenEvent wxPayResultBean) {
        if (wxPayResultBean == null) return;

        wxPayResultBean.isOpen();
        loadMerchantInfo();
    }

    /**
     * Results go to both helpers. The photo helper exists only after the picker popup has been
     * opened at least once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (photoPickerHelper != null) {
            photoPickerHelper.permissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * -1 is Activity.RESULT_OK, so cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            // A result from the head or ad flow belongs to the photo helper. Resetting pickTarget
            // means a later album result is not sent there.
            if (pickTarget == 1 || pickTarget == 2) {
                photoPickerHelper.onActivityResult(requestCode, resultCode, data);
                pickTarget = 0;
                return;
            }

            // Request code 10 returns the picker's selection and 99 returns the preview's edited
            // list. Either one replaces imagePaths with the returned list.
            if (requestCode == 10) {
                imagePaths = data.getStringArrayListExtra("select_result");
            } else if (requestCode == 99) {
                imagePaths = data.getStringArrayListExtra("preview_result");
            }

            gridAdapter.setNewData(imagePaths);
            postLayoutAdjust();
        }
    }

    /**
     * Album entries in display order, each either a remote URL or a local file path, possibly
     * followed by the placeholder that setNewData appends.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();//有序

    /**
     * Sets up a three-column album grid where tiles can be dragged and dropped onto tvDelete. The
     * listener recolours and relabels the delete bar while a tile hovers over it, and shows the
     * bar only during a drag.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        gridAdapter = new GridAdapter();
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(gridAdapter, tvDelete);
        ItemTouchHelper helper = new ItemTouchHelper(itemDragAndSwipeCallback);
        helper.attachToRecyclerView(recyclerView);
        itemDragAndSwipeCallback.listener = new ItemDragAndSwipeCallback.DragStateListener() {
            @Override
            public void setOverTarget(boolean isOverTarget) {
                if (isOverTarget) {
                    tvDelete.setBackgroundResource(R.color.darkred);
                    tvDelete.setText(getResources().getString(R.string.post_delete_tv_s));
                } else {
                    tvDelete.setBackgroundResource(R.color.red);
                    tvDelete.setText(getResources().getString(R.string.post_delete_tv_d));
                }
            }

            @Override
            public void setDragging(boolean inAction) {
                if (inAction) {
                    tvDelete.setVisibility(View.VISIBLE);
                } else {
                    tvDelete.setVisibility(View.GONE);
                }

            }

            @Override
            public void onInteractionEnd() {
                // Rebuilds the grid 100 ms after a drag ends. Passing the adapter's own list back
                // through setNewData reapplies the placeholder rule after moves or deletions, and
                // the footer margin is then adjusted.
                recyclerView.postDelayed(this::refreshGrid, 100);
            }

            private void refreshGrid() {
                List<String> newList = gridAdapter.getData();
                gridAdapter.setNewData(newList);
                postLayoutAdjust();
            }

        };


        // Tiles are dragged by their image view, and the final true starts the drag on a long
        // press.
        gridAdapter.enableDragItem(helper, R.id.iv_item_img, true);
        gridAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

            }
        });
        gridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reset to 0 so onActivityResult treats the next result as an album result, not a
                // head or ad result.
                selectedPosition = position;
                pickTarget = 0;
                // Both camera and storage access are needed before opening the picker or preview.
                // If either is missing, 999 is requested and permissionCallback continues the same
                // flow.
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (permissionRequester.checkPermissions(perms)) {
                    if (gridAdapter != null && gridAdapter.getData().get(selectedPosition).equals("000000")) {

                        PhotoPickerIntent intent = new PhotoPickerIntent(StoreInfoActivity.this);
                        intent.putExtra("select_count_mode", Integer.parseInt(SelectModel.MULTI.toString()));
                        intent.putExtra("show_camera", true);                   // 是否显示拍照
                        intent.putExtra("max_select_count", 6);        // 最大可选择图片数量
                        intent.putStringArrayListExtra("default_result", (ArrayList<String>) gridAdapter.getData());     // 已选中的照片地址， 用于回显选中状态
                        startActivityForResult(intent, 10);
                    } else {
                        PhotoPreviewIntent intent = new PhotoPreviewIntent(StoreInfoActivity.this);
                        intent.setCurrentItem(selectedPosition);
                        intent.setPhotoPaths((ArrayList<String>) gridAdapter.getData());
                        intent.setPreviewOnly(false);
                        startActivityForResult(intent, 99);
                    }
                } else {
                    permissionRequester.requestPermissions(999);
                }

            }
        });
        recyclerView.setAdapter(gridAdapter);

        // A null list becomes an empty one, so the grid starts with a single placeholder tile.
        gridAdapter.setNewData(null);
        ApiClient.getInstance().getWithStoredToken(bosCallback);
        // Places view8 just below the grid by setting its top margin to the grid's measured
        // height. The listener removes itself after the first layout, and later changes go through
        // postLayoutAdjust.
        view8.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view8.getLayoutParams();
                        lp.topMargin = recyclerView.getMeasuredHeight();
                        view8.setLayoutParams(lp);
                    }
                });
            }
        });
    }

    private void postLayoutAdjust() {
        // Posted to the grid's queue so the margin is read after the adapter update just made, not
        // during it.
        recyclerView.post(() -> adjustFooterMargin());
    }

    /**
     * 动态调整footerView的上边距
     */
    private void adjustFooterMargin() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view8.getLayoutParams();
        lp.topMargin = recyclerView.getMeasuredHeight();
        view8.setLayoutParams(lp);
    }

    /**
     * Album adapter whose items are path or URL strings. The "000000" string marks the add tile,
     * which opens the picker when tapped.
     */
    public class GridAdapter extends BaseItemDraggableAdapter {
        public GridAdapter() {
            super(R.layout.item_photoutils_image, null);
        }

        /**
         * Null becomes an empty list. The add tile is appended only when there are fewer than six
         * entries and the last entry is not already the tile. For example, 0 entries give just the
         * tile, 5 give 6 items and 6 give no tile. The passed list itself is modified.
         */
        @Override
        public void setNewData(@Nullable List data) {
            if (data == null) {
                data = new ArrayList<>();
            }
            if ((data.size() < 6) && (data.isEmpty() || !TextUtils.equals((String) data.get(data.size() - 1), "000000"))) {
                data.add("000000");
            }
            super.setNewData(data);
        }

        /**
         * Every cell is made square at one third of the column width. The add tile gets resource
         * 0, which clears the image. Both kinds of cell register the child click that
         * onItemChildClick handles.
         */
        @Override
        public void convert(BaseViewHolder helper, Object item) {
            String filePath = (String) item;
            ImageView img = helper.getView(R.id.iv_item_img);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img.getLayoutParams();
            lp.width = (ViewUtils.getColumnWidth(mContext, 3));
            lp.height = lp.width;
            img.setLayoutParams(lp);
            if (filePath.equals("000000")) {
                helper.setImageResource(R.id.iv_item_img, 0);
                helper.addOnClickListener(R.id.iv_item_img);
                return;
            }
            glideManager.load(filePath).into((ImageView) helper.getView(R.id.iv_item_img));
            helper.addOnClickListener(R.id.iv_item_img);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Clears the long-click listener on the add tile, so it cannot start a drag like the
            // real images.
            if (getItem(position).equals("000000")) {
                holder.getView(R.id.iv_item_img).setOnLongClickListener(null);
            }
        }

    }
}
