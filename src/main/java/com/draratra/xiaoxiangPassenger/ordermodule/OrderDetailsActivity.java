/*
 * Shows the details of one past ride order, passed in as the "orderInfo" intent extra, on an AMap
 * map with summary cards below it. initData picks the cancelled card (state 0) or the completed
 * card from the list item and configures the map. It then requests the full order detail, whose
 * callback fills in driver, price, cancellation and evaluation views and stores the response in
 * orderDetail. When the map reports it has loaded, start and end markers are drawn, and for orders
 * not in state 0 the trip trajectory is fetched and drawn as a textured polyline. Rating, calling
 * the driver, help web pages and the price breakdown all read orderInfo or orderDetail, so they do
 * nothing useful until those are set.
 */
package com.draratra.xiaoxiangPassenger.ordermodule;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.base.activity.BasePrimeActivity;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.beans.request.CallRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.CommentInfoRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.OrderTrajectoryRequestBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.resource.IconCache;
import com.draratra.xiaoxiangPassenger.respone.bean.CallDataBean;
import com.draratra.xiaoxiangPassenger.respone.bean.CommentInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderListBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderTrajectoryResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.dialog.PhoneVerifyPromptDialog;
import com.draratra.xiaoxiangPassenger.taxi.map.CameraUtils;
import com.draratra.xiaoxiangPassenger.taxi.map.TaxiMapManager;
import com.draratra.xiaoxiangPassenger.taxi.map.ViewMeasureUtils;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.AssetUtils;
import com.draratra.xiaoxiangPassenger.utils.DateUtils;
import com.draratra.xiaoxiangPassenger.utils.ResourceUtil;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;
import com.draratra.xiaoxiangPassenger.widget.RatingBar;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import www.linwg.org.lib.LCardView;

public class OrderDetailsActivity extends BasePrimeActivity implements View.OnClickListener {
    @BindView(R.id.a_map)
    MapView amapXml;
    /**
     * Map controller taken from amapXml in initData; onDestroy clears it and sets it to null,
     * which the trajectory callback checks before drawing.
     */
    AMap aMap;
    /**
     * Markers for the departure and destination points, created in drawRouteMarkers.
     */
    Marker startMarker, endMarker;
    /**
     * Trajectory polyline, kept so onDestroy can remove it from the map.
     */
    Polyline trajectoryLine;
    @BindView(R.id.l_car_view_complete)
    LCardView lCardViewComplete;
    @BindView(R.id.l_car_view_cancel)
    LCardView lCardViewCancel;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_cancel_date)
    TextView tvCancelDate;
    @BindView(R.id.tv_cancel_start_address)
    TextView tvCancelStartAddress;
    @BindView(R.id.tv_cancel_end_address)
    TextView tvCancelEndAddress;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_order_num)
    TextView tvDriverOrderNum;
    @BindView(R.id.tv_license_plate_number)
    TextView tvLicensePlateNumber;
    @BindView(R.id.tv_cancel_content)
    TextView tvCacnelContent;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_amount_left)
    TextView tvAmountLeft;
    @BindView(R.id.tv_amount_right)
    TextView tvAmountRight;
    @BindView(R.id.ll_already_evaluation)
    LinearLayout llAlreadyEvaluation;
    @BindView(R.id.ll_no_evaluation)
    LinearLayout llNoEvaluation;
    @BindView(R.id.ll_service_top)
    LinearLayout llServiceTop;
    @BindView(R.id.ll_service_bottom)
    LinearLayout llServiceBottom;
    @BindView(R.id.ck_box_one)
    CheckBox ckBoxOne;
    @BindView(R.id.ck_box_two)
    CheckBox ckBoxTwo;
    @BindView(R.id.ck_box_three)
    CheckBox ckBoxThree;
    @BindView(R.id.ck_box_four)
    CheckBox ckBoxFour;
    @BindView(R.id.ll_cancel_choose_complaint)
    LinearLayout llCancelChooseComplaint;
    @BindView(R.id.ll_cancel_rules)
    LinearLayout llCancelRules;
    @BindView(R.id.ll_cancel_service)
    LinearLayout llCancelService;
    @BindView(R.id.ll_choose_complaint)
    LinearLayout llChooseComplaint;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_bad_review)
    LinearLayout llBadReview;
    @BindView(R.id.ll_send_message)
    LinearLayout llSendMessage;
    @BindView(R.id.ll_telephone_connection)
    LinearLayout llTelephoneConnection;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.iv_bad)
    ImageView ivBad;
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;
    @BindView(R.id.flex_box)
    QMUIFloatLayout flexBox;
    @BindView(R.id.flex_box_already)
    QMUIFloatLayout flexBoxAlready;
    @BindView(R.id.iv_praise_already)
    ImageView ivPraiseAlready;
    @BindView(R.id.iv_praise_no)
    ImageView ivPraiseNo;
    @BindView(R.id.c_layout_more_problem)
    ConstraintLayout cLayoutMoreProblem;
    @BindView(R.id.constraint_layout_pricing_information)
    ConstraintLayout clayouPricingInformation;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    /**
     * Full detail response; set only after a successful detail request and read by contactDriver,
     * requestCall and showEvaluation.
     */
    private OrderDetailInfoResponseBean orderDetail;
    /**
     * Tag texts of the current evaluation; rebuilt from the selected tags on submit, or filled
     * from the server when the order is already rated, then shown by showEvaluation.
     */
    private List<String> selectedComments = new ArrayList<>();
    /**
     * Tag lists from the comment summary request: praises fill the tag box for a good rating,
     * inquires for a bad one; both stay null until that request succeeds.
     */
    private List<String> praises, inquires;
    /**
     * 评价状态 0:未评价  1：已评价,满意  2：已评价,不满意
     */
    private int commentState = 0;
    /**
     * List item from the intent; supplies the order id, addresses, coordinates and state for the
     * map and for every request in this screen.
     */
    private OrderListBean.DataBean.ListBean orderInfo;
    private PhoneVerifyPromptDialog dialogHelper;
    /**
     * Phone number from the last call response, kept in a field so the permission result callback
     * can dial it after the user grants CALL_PHONE.
     */
    public String callPhone;
    /**
     * Used to post the delayed dismissal of the "comment issued" tip dialog.
     */
    private Handler handler = new Handler();
    @Override
    public final void initView(Bundle savedInstanceState) {
        // Binding must happen first, because every @BindView field is still null until this call.
        ButterKnife.bind(this);
        // The MapView must get the saved state in onCreate before getMap is called in initData.
        amapXml.onCreate(savedInstanceState);
        // The status bar height becomes the top margin of the order state title.
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        // Pushes the title below the status bar, since the layout draws under it.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvOrderState.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        tvOrderState.setLayoutParams(layoutParams);
    }

    @Override
    public final void initData() {
        // Made before the extra is checked, so contactDriver can show prompts even if the extra
        // turns out to be missing.
        dialogHelper = new PhoneVerifyPromptDialog();
        Intent intent = getIntent();
        // Anything other than an OrderListBean.DataBean.ListBean ends setup here: the map is not
        // configured and no request is sent.
        Serializable serializableExtra = intent.getSerializableExtra("orderInfo");
        if (serializableExtra == null || !(serializableExtra instanceof OrderListBean.DataBean.ListBean)) {
            return;
        }
        orderInfo = (OrderListBean.DataBean.ListBean) serializableExtra;
        // State 0 is treated as cancelled, matching the detail callback; only the cancel card is
        // shown, with the list item's addresses, until the detail response adds the date and
        // reason.
        if (orderInfo.getState() == 0) {
            String startAddress = orderInfo.getDep_name();
            String endAddress = orderInfo.getDestination();
            tvCancelStartAddress.setText(startAddress);
            tvCancelEndAddress.setText(endAddress);
            lCardViewComplete.setVisibility(View.GONE);
            lCardViewCancel.setVisibility(View.VISIBLE);
        } else {
            lCardViewCancel.setVisibility(View.GONE);
            lCardViewComplete.setVisibility(View.VISIBLE);
        }
        //初始化地图控制器对象
        aMap = amapXml.getMap();
        //显示文本图层
        aMap.showMapText(true);
        //关闭室内地图
        aMap.showIndoorMap(false);
        // Raw style data read from assets and handed unchanged to the map's custom style options.
        byte[] customMapBytes = new AssetUtils().readAssetBytes(this, "style.data");
        byte[] extraBytes = new AssetUtils().readAssetBytes(this, "style_extra.data");
        // 启用自定义地图样式
        CustomMapStyleOptions styleOptions = new CustomMapStyleOptions();
        styleOptions.setStyleData(customMapBytes);
        styleOptions.setStyleExtraData(extraBytes);
        styleOptions.setEnable(true);
        aMap.setCustomMapStyle(styleOptions);
        // 关闭旋转与倾斜
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        // 关闭高德自带的“定位到我”按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 关闭控制控件
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(false);
        aMap.setTrafficEnabled(false);
        // The listener returns true, so tapping a marker is consumed and the map's default marker
        // handling does not run.
        aMap.setOnMarkerClickListener(marker -> onMarkerClick(marker));
        // Markers, camera movement and the trajectory request wait until the map has loaded, so
        // drawRouteMarkers runs once the map can take overlays and camera updates.
        aMap.setOnMapLoadedListener(() -> {
            drawRouteMarkers();
        });
        //请求订单详情
        if (orderInfo != null) {
            CommentInfoRequestBean commentInfoRequestBean = new CommentInfoRequestBean();
            commentInfoRequestBean.setOrder_id(orderInfo.getId());
            // The response is handled by orderDetailCallback, which stores orderDetail and fills
            // the cards.
            ApiClient.getInstance().postJson(commentInfoRequestBean.getMap(), 68, orderDetailCallback);
        }
    }

    /**
     * One handler for all bound click targets; the tag views use onClick instead, because they are
     * inflated at runtime.
     */
    @OnClick({R.id.iv_finish,
            R.id.ll_telephone_connection, R.id.ll_send_message, R.id.tv_submit_comment,
            R.id.ll_bad_review, R.id.ll_like, R.id.ll_cancel_service,
            R.id.ll_choose_complaint, R.id.ll_cancel_choose_complaint,
            R.id.ll_cancel_rules,R.id.c_layout_more_problem, R.id.constraint_layout_pricing_information})
    public void onClickListener(View view){
        switch (view.getId()){
            case R.id.iv_finish://关闭当前页面
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.ll_telephone_connection: //电话联系司机
                contactDriver(0);
                break;
            case R.id.ll_send_message://短信联系司机
                contactDriver(1);
                break;
            case R.id.tv_submit_comment://提交评价
                // Snapshot of the rating mode: 1 after a praise choice, 2 after a bad-review
                // choice. The detail callback sets 1 by default for unrated orders.
                int state = commentState;
                if (orderInfo != null) {
                    long orderId = orderInfo.getId();
                    // Cleared first so the list matches exactly what is selected now;
                    // submitCallback later shows it as the posted evaluation.
                    selectedComments.clear();
                    StringBuilder sb = new StringBuilder();
                    // Each child of flexBox is an item from evaluate_single_text whose tv child
                    // holds the tag text; selection state is read from that tv, which onClick
                    // toggles.
                    int brotherViewsCount = flexBox.getChildCount();
                    int count = 0;
                    for (int i = 0; i < brotherViewsCount; i++) {
                        View brotherView = flexBox.getChildAt(i);
                        TextView textView = (TextView) brotherView.findViewById(R.id.tv);
                        String text = textView.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            if (textView.isSelected()) {
                                selectedComments.add(text);
                                // Joins the selected tags with commas and no spaces: selecting "A"
                                // and "C" of "A","B","C" gives "A,C". No selection gives an empty
                                // string.
                                if (count == 0) {
                                    sb.append(text);
                                } else {
                                    sb.append("," + text);
                                }
                                count++;
                            }
                        }
                    }
                    CommentInfoRequestBean requestBean = new CommentInfoRequestBean();
                    requestBean.setState(state);
                    requestBean.setContent(sb.toString());
                    requestBean.setOrder_id(orderId);
                    // The progress indicator is dismissed by submitCallback in both success and
                    // exception paths.
                    AppUtils2.showProgress(this);
                    ApiClient.getInstance().getCommentInfo(requestBean, submitCallback);
                }
                break;
            case R.id.ll_bad_review://差评
                // Refills the tags only when switching modes; switching drops any earlier
                // selections, since fillTagLayout rebuilds every tag unselected. Tapping the
                // current mode again keeps them.
                if (commentState != 2) {
                    // If the comment summary has not arrived, inquires is null and the tag box is
                    // simply left empty.
                    fillTagLayout(flexBox, false, inquires);
                }
                commentState = 2;
                ivPraise.setImageResource(R.mipmap.icon_dz_n);
                ivBad.setImageResource(R.mipmap.icon_cp_h);
                break;
            case R.id.ll_like://好评
                if (commentState != 1) {
                    fillTagLayout(flexBox, false, praises);
                }
                commentState = 1;
                ivPraise.setImageResource(R.mipmap.icon_dz_h);
                ivBad.setImageResource(R.mipmap.icon_cp_n);
                break;
                //客服中心
            case R.id.ll_cancel_service:
                // loadStaticBean is called statically; the getInstance call before it does not
                // change which bean is returned in this code.
                UrlConfigManager.getInstance();
                HttpUrlBean.StaticBean data = UrlConfigManager.loadStaticBean();
                // A missing config bean and a null or empty URL both show the same toast and open
                // nothing.
                if(data != null){
                    String url = data.getCustomer_center();
                    if(url != null && !TextUtils.isEmpty(url)){
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara",url);
                        startActivity(intent);
                    }else {
                        AppUtils2.showToast(this, "信息异常,请稍后再试");
                    }
                }else {
                    AppUtils2.showToast(this, "信息异常,请稍后再试");
                }
                break;
                //选择投诉
            case R.id.ll_choose_complaint:
                UrlConfigManager.getInstance();
                HttpUrlBean.StaticBean data2 = UrlConfigManager.loadStaticBean();
                if(data2 != null){
                    String url = data2.getComplaint();
                    if(url != null && !TextUtils.isEmpty(url)){
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara",url);
                        startActivity(intent);
                    }else {
                        AppUtils2.showToast(this, "信息异常,请稍后再试");
                    }
                }else {
                    AppUtils2.showToast(this, "信息异常,请稍后再试");
                }
                break;
                //投诉
            case R.id.ll_cancel_choose_complaint:
                UrlConfigManager.getInstance();
                HttpUrlBean.StaticBean data3 = UrlConfigManager.loadStaticBean();
                if(data3 != null){
                    String url = data3.getComplaint();
                    if(url != null && !TextUtils.isEmpty(url)){
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara",url);
                        startActivity(intent);
                    }else {
                        AppUtils2.showToast(this, "信息异常,请稍后再试");
                    }
                }else {
                    AppUtils2.showToast(this, "信息异常,请稍后再试");
                }
                break;
                //取消规则
            case R.id.ll_cancel_rules:
                UrlConfigManager.getInstance();
                HttpUrlBean.StaticBean data4 = UrlConfigManager.loadStaticBean();
                if(data4 != null){
                    String url = data4.getCancel_rule();
                    if(url != null && !TextUtils.isEmpty(url)){
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara",url);
                        startActivity(intent);
                    }else {
                        AppUtils2.showToast(this, "信息异常,请稍后再试");
                    }
                }else {
                    AppUtils2.showToast(this, "信息异常,请稍后再试");
                }
                break;
                // 更多问题
            case R.id.c_layout_more_problem:
                UrlConfigManager.getInstance();
                HttpUrlBean.StaticBean data5 = UrlConfigManager.loadStaticBean();
                if(data5 != null){
                    String url = data5.getCustomer_center();
                    if(url != null && !TextUtils.isEmpty(url)){
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara",url);
                        startActivity(intent);
                    }else {
                        AppUtils2.showToast(this, "信息异常,请稍后再试");
                    }
                }else {
                    AppUtils2.showToast(this, "信息异常,请稍后再试");
                }
                break;
            // Uses the list item's id, so the breakdown opens even before the detail response
            // arrives.
            case R.id.constraint_layout_pricing_information:
                //计价明细
                if (orderInfo == null) {
                    AppUtils2.showToast(this, getString(R.string.order_info_exception));
                    return;
                }
                CostDetailsActivity.start(this, orderInfo.getId());
                break;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tv){
            view.setSelected(!view.isSelected());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 108 is the code used when requesting CALL_PHONE in callCallback; 109 gets the same
        // handling. Only the first permission and result are checked, and denial does nothing.
        if (requestCode == 108) {
            if (permissions.length > 0 && grantResults.length > 0
                    && Manifest.permission.CALL_PHONE.equals(permissions[0])
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Dials the number saved by callCallback before the permission request was made.
                callPhone(callPhone);
            }
        } else if (requestCode == 109 && permissions.length > 0 && grantResults.length > 0
                && Manifest.permission.CALL_PHONE.equals(permissions[0])
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone(callPhone);
        }
        // Passed on so the base activity and any fragments still get the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Handles the driver call request from requestCall: the progress indicator is dismissed first,
     * then the phone number is extracted and dialled, once CALL_PHONE is held.
     */
    private BaseStringCallback callCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String responseData) {
            AppUtils2.dismissProgress();
            // A server-side failure is shown through ResponseHelper and no number is stored.
            if (!ResponseHelper.getInstance().isSuccess(responseData)){
                ResponseHelper.getInstance().showMessage(OrderDetailsActivity.this, responseData);
                return;
            }

            Gson gson = new Gson();
            CallDataBean callDataBean = gson.fromJson(responseData, new TypeToken<CallDataBean>() {
            }.getType());

            if (callDataBean == null) {
                AppUtils2.showToast(OrderDetailsActivity.this, getString(R.string.request_error));
                return;
            }
            CallDataBean.DataBean callData = callDataBean.getData();
            if (callData == null) {
                AppUtils2.showToast(OrderDetailsActivity.this, getString(R.string.request_error));
                return;
            }

            callPhone = callData.getPhone();
            // Runtime permissions exist only from API 23, so older systems dial directly.
            if (Build.VERSION.SDK_INT >= 23) {
                // 如果没拨号权限，则申请拨号权限
                if (ContextCompat.checkSelfPermission(OrderDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The dial then happens in onRequestPermissionsResult under code 108.
                    ActivityCompat.requestPermissions(OrderDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 108);
                } else {
                    // 有权限，拨号
                    callPhone(callPhone);
                }
            } else { // 系统版本小于6.0
                callPhone(callPhone);
            }
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }
    };

    /**
     * Handles the evaluation submission: on success it switches to the already-rated view, shows
     * the posted tags, and shows a tip dialog for one second.
     */
    private BaseStringCallback submitCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String s) {
            AppUtils2.dismissProgress();
            if (!ResponseHelper.getInstance().isSuccess(s)) {
                ResponseHelper.getInstance().showMessage(OrderDetailsActivity.this, s);
                return;
            }
            // Null checks guard against views that are no longer bound when the response arrives.
            if(llNoEvaluation!=null && llAlreadyEvaluation!=null) {
                llNoEvaluation.setVisibility(View.GONE);
                llAlreadyEvaluation.setVisibility(View.VISIBLE);
            }
            // Uses the field commentState and selectedComments as they were when submitted;
            // showEvaluation also reads orderDetail, which the detail callback set earlier.
            showEvaluation(commentState, selectedComments);
            com.qmuiteam.qmui.widget.dialog.QMUITipDialog.CustomBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUITipDialog.CustomBuilder(OrderDetailsActivity.this);
            builder.setContent(R.layout.comment_issued);
            final com.qmuiteam.qmui.widget.dialog.QMUITipDialog dialog = builder.create();
            // Touching outside does not close the tip; it is only closed by the delayed call
            // below, 1000 ms later.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            handler.postDelayed(() -> {
                        dismissSafely(dialog);
                    },1000);
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }

        // Any exception from dismiss is swallowed, so the delayed call cannot crash if the
        // dialog's window has already gone.
        private void dismissSafely(com.qmuiteam.qmui.widget.dialog.QMUITipDialog dialog) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {

            }
        }
    };

    /**
     * Handles the order detail request from initData: stores the response, then fills either the
     * cancellation details or the driver, price and evaluation sections.
     */
    private BaseStringCallback orderDetailCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String s) {
            if (!ResponseHelper.getInstance().isSuccess(s)) {
                ResponseHelper.getInstance().showMessage(OrderDetailsActivity.this, s);
                return;
            }
            Gson gson = new Gson();
            OrderDetailInfoResponseBean orderResponse = gson.fromJson(s, new TypeToken<OrderDetailInfoResponseBean>() {
            }.getType());
            if (orderResponse == null || orderResponse.getData() == null) {
                return;
            }
            // Stored before the later null checks, so contactDriver and requestCall can run even
            // if the order part is missing.
            orderDetail = orderResponse;
            OrderDetailInfoResponseBean.DataBean data = orderDetail.getData();
            if (data == null)
                return;
            OrderDetailInfoResponseBean.DataBean.OrderBean order = data.getOrder();
            if (order == null)
                return;
            int state = order.getState();
            // For a cancelled order this fills the cancel card and returns, so driver, price and
            // evaluation sections are never filled.
            if (state == 0) {
                //已取消状态
                String depName = order.getDep_name();
                String destination = order.getDestination();
                OrderDetailInfoResponseBean.DataBean.CancelBean info = data.getCancel();
                int cancelTime = info.getCancel_time();
                String cancelReason = info.getCancel_reason();
                // The cancel time is an int passed to DateUtils.formatTimestamp for display.
                tvCancelDate.setText(DateUtils.formatTimestamp(cancelTime));
                tvCancelStartAddress.setText(depName);
                tvCancelEndAddress.setText(destination);
                tvCacnelContent.setText(cancelReason);
                tvCacnelContent.setVisibility(View.VISIBLE);
                return;
            } else {
                // Non-cancelled orders start with the customer service rows and bottom view
                // hidden; showEvaluation shows them again when the server lists service items.
                llServiceTop.setVisibility(View.GONE);
                llServiceBottom.setVisibility(View.GONE);
                viewBottom.setVisibility(View.GONE);
            }
            //司机信息
            OrderDetailInfoResponseBean.DataBean.DriverBean driver = data.getDriver();
            OrderDetailInfoResponseBean.DataBean.MatchBean match = data.getMatch();
            if (driver != null) {
                String driverName = driver.getReal_name();
                float star = driver.getScore();
                int orderNum = driver.getOrder_num();
                String licenseNum = driver.getVehicle_no();
                String type = driver.getBrand();
                //金额
                int fact_price = match.getFact_price();
                int amountLeft = fact_price / 100;
                int right = fact_price % 100;
                String amountRight = "";
                if (right < 10) {
                    amountRight = "0" + right;
                } else {
                    amountRight = String.valueOf(right);
                }
                setTextOrEmpty(tvDriverName, driverName);
                ratingBar.setStar(star);
                // The order count is concatenated with the order_unit string, so it is never empty
                // here.
                setTextOrEmpty(tvDriverOrderNum, orderNum + getString(R.string.order_unit));
                setTextOrEmpty(tvLicensePlateNumber, licenseNum + " " + type);
                setTextOrEmpty(tvAmountLeft, String.valueOf(amountLeft));
                setTextOrEmpty(tvAmountRight, "." + amountRight + getString(R.string.yuan_unit));
            }
            //服务评价
            OrderDetailInfoResponseBean.DataBean.CommonBean common = data.getCommon();
            if (common != null) {
                // 0 未评价, 1:满意, 2:不满意
                int commentState = common.getState();
                List<String> content = common.getContens();
                // Not yet rated: the input section is reset to a clean state with both thumbs
                // unhighlighted and no tags, then switched to praise mode by default.
                if (commentState == 0) {
                    llNoEvaluation.setVisibility(View.VISIBLE);
                    llAlreadyEvaluation.setVisibility(View.GONE);
                    viewBottom.setVisibility(View.GONE);
                    //初始化未评价view
                    if (flexBox == null || ivPraise == null || ivBad == null)
                        return;
                    flexBox.removeAllViews();
                    flexBox.setVisibility(View.GONE);
                    flexBox.invalidate();
                    ivPraise.setImageResource(R.mipmap.icon_dz_n);
                    ivBad.setImageResource(R.mipmap.icon_cp_n);
                    //好评中差评按钮显示
                    llBadReview.setVisibility(View.VISIBLE);
                    llLike.setVisibility(View.VISIBLE);
                    OrderDetailsActivity.this.commentState = 0;
                    //提交评价按钮显示
                    tvSubmitComment.setVisibility(View.VISIBLE);
                    selectedComments.clear();
                    // The field was set to 0 just above, so the praise tags are always filled
                    // here; praises may still be null on the first load, which leaves the box
                    // empty until the summary arrives.
                    if (OrderDetailsActivity.this.commentState != 1) {
                        fillTagLayout(flexBox, false, praises);
                    }
                    OrderDetailsActivity.this.commentState = 1;
                    //点赞状态
                    ivPraise.setImageResource(R.mipmap.icon_dz_h);
                    ivBad.setImageResource(R.mipmap.icon_cp_n);
                    // The local state is 0 in this branch, so the tag summary is always requested
                    // for an unrated order; commentInfoCallback then fills the praise tags again.
                    if (commentState == 0) {
                        ApiClient.getInstance().getCommentSummary(commentInfoCallback);
                    }
                } else {
                    // Already rated: the server's tags are copied into selectedComments and shown
                    // read-only, with the thumb matching state 1 or 2.
                    selectedComments.addAll(content);
                    showEvaluation(commentState, content);
                }
            }
        }

        @Override
        public void onException(Exception e) {
        }
    };

    /**
     * Handles the comment summary: stores the praise and inquiry tag lists and redraws the input
     * section in praise mode, so an unrated order opens with the praise tags shown.
     */
    private BaseStringCallback commentInfoCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String s) {
            if (!ResponseHelper.getInstance().isSuccess(s)) {
                ResponseHelper.getInstance().showMessage(OrderDetailsActivity.this, s);
                return;
            }
            Gson gson = new Gson();
            CommentInfoResponseBean commentResponse = gson.fromJson(s, new TypeToken<CommentInfoResponseBean>() {
            }.getType());
            if (commentResponse == null || commentResponse.getData() == null)
                return;
            CommentInfoResponseBean.DataBean data = commentResponse.getData();
            inquires = data.getInquires();
            praises = data.getPraises();
            // Forces praise mode even if the user already tapped bad review before this response
            // arrived.
            commentState = 1;
            //点赞状态
            ivPraise.setImageResource(R.mipmap.icon_dz_h);
            ivBad.setImageResource(R.mipmap.icon_cp_n);
            fillTagLayout(flexBox, false, praises);
        }

        @Override
        public void onException(Exception e) {
        }
    };


    /**
     * Builds one marker each for departure and destination from the list item's coordinates,
     * frames both on the camera, then requests the trajectory unless the order is in state 0.
     */
    private void drawRouteMarkers() {
        if (orderInfo == null)
            return;
        long orderId = orderInfo.getId();
        String startAddress = orderInfo.getDep_name();
        String endAddress = orderInfo.getDestination();
        int state = orderInfo.getState();
        double startLatitude = orderInfo.getDep_latitude();
        double startLongitude = orderInfo.getDep_longitude();
        double endLatitude = orderInfo.getDest_latitude();
        double endLongitude = orderInfo.getDest_longitude();
        LatLng startPosition = new LatLng(startLatitude, startLongitude);
        LatLng endPosition = new LatLng(endLatitude, endLongitude);

        // Each marker uses its own inflated info-window view; one view cannot serve as the content
        // of two markers.
        View contentView = LayoutInflater.from(OrderDetailsActivity.this).inflate(R.layout.amap_infowindow, null);
        LinearLayout ll_time = (LinearLayout) contentView.findViewById(R.id.ll_time);
        TextView tv_time = (TextView) contentView.findViewById(R.id.tv_time);
        ImageView iv_loc = (ImageView) contentView.findViewById(R.id.iv_loc);
        TextView tv_address_text = (TextView) contentView.findViewById(R.id.tv_address_text);
        Drawable drawableIcon;
        // An icon from IconCache is preferred; a null result falls back to the bundled start icon.
        drawableIcon = IconCache.getInstance().getIconDrawable(MyApplication.getApp(), "business", "maps_start2");
        if (drawableIcon == null) {
            iv_loc.setImageResource(R.drawable.icon_start_loc);
        } else
            iv_loc.setImageDrawable(drawableIcon);
        if (ll_time != null) {
            // INVISIBLE rather than GONE keeps the time row's space in the layout, so the anchor
            // measurement below includes it.
            ll_time.setVisibility(View.INVISIBLE);
        }
        View contentView2 = LayoutInflater.from(OrderDetailsActivity.this).inflate(R.layout.amap_infowindow, null);

        LinearLayout ll_time2 = (LinearLayout) contentView2.findViewById(R.id.ll_time);
        TextView tv_time2 = (TextView) contentView2.findViewById(R.id.tv_time);
        ImageView iv_loc2 = (ImageView) contentView2.findViewById(R.id.iv_loc);
        TextView tv_address_text2 = (TextView) contentView2.findViewById(R.id.tv_address_text);
        Drawable drawableIcon2;
        drawableIcon2 = IconCache.getInstance().getIconDrawable(MyApplication.getApp(), "business", "maps_stop");
        if (drawableIcon2 == null){
            iv_loc2.setImageResource(R.drawable.icon_end_loc);
        } else
            iv_loc2.setImageDrawable(drawableIcon2);
        if (ll_time2 != null) {
            ll_time2.setVisibility(View.INVISIBLE);
        }
        tv_address_text.setText(startAddress);
        tv_address_text2.setText(endAddress);
        // The anchor ratios place the marker so that the intended point of the view sits on the
        // coordinate instead of the view's centre.
        float[] startAnchor =   ViewMeasureUtils.computeAnchorRatios(this, contentView, ll_time, tv_address_text);

        startMarker = TaxiMapManager.addViewMarker(aMap, startPosition, contentView, startAnchor, false,
                null);
        float[] endAnchor =   ViewMeasureUtils.computeAnchorRatios(this, contentView2, ll_time2, tv_address_text2);

        endMarker = TaxiMapManager.addViewMarker(aMap, endPosition, contentView2, endAnchor, false,
                null);
        // 镜头移到起点与终点范围，完成或取消后再纵向平移
        CameraUtils.animateToBounds(aMap, startPosition, endPosition, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, getResources().getDimension(R.dimen.dp_70));
                aMap.animateCamera(cameraUpdate);
            }

            @Override
            public void onCancel() {
                CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, getResources().getDimension(R.dimen.dp_70));
                aMap.animateCamera(cameraUpdate);
            }
        });
        // Orders in state 0 get markers only and no trajectory request.
        if (state == 0)
            return;
        OrderTrajectoryRequestBean orderTrajectoryRequestBean = new OrderTrajectoryRequestBean();
        orderTrajectoryRequestBean.setOrderId(orderId);
        // The response is handled by trajectoryCallback, which draws the polyline.
        ApiClient.getInstance().postJson(orderTrajectoryRequestBean.getMap(), 69, trajectoryCallback);
    }

    /**
     * Turns the trajectory point strings into a textured polyline; an empty or missing point list
     * draws nothing.
     */
    private BaseStringCallback trajectoryCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String s) {
            if (!ResponseHelper.getInstance().isSuccess(s)) {
                ResponseHelper.getInstance().showMessage(OrderDetailsActivity.this, s);
                return;
            }
            Gson gson = new Gson();
            OrderTrajectoryResponseBean trajectoryResponse = gson.fromJson(s, new TypeToken<OrderTrajectoryResponseBean>() {
            }.getType());
            if (trajectoryResponse != null && trajectoryResponse.getData() != null && trajectoryResponse.getData().getPoints() != null && trajectoryResponse.getData().getPoints().size() > 0) {
                List<String> points = trajectoryResponse.getData().getPoints();
                List<LatLng> list = new ArrayList<>();
                for (String st : points) {
                    try {
                        // Each point is "longitude,latitude": "112.9,28.2" becomes LatLng(28.2,
                        // 112.9). Entries that fail to split or parse are skipped one by one
                        // instead of dropping the whole line.
                        String[] strings = st.split(",");
                        double lat = Double.valueOf(strings[1]);
                        double lon = Double.valueOf(strings[0]);
                        list.add(new LatLng(lat, lon));
                    } catch (Exception ignored) {
                    }
                }
                // The map may already be cleared and nulled by onDestroy when this response
                // arrives.
                if (aMap == null)
                    return;
                BitmapDescriptor mRedTexture = BitmapDescriptorFactory.fromResource(R.mipmap.icon_line_gray);
                PolylineOptions options = new PolylineOptions();
                options.addAll(list);
                options.setCustomTexture(mRedTexture);
                options.setUseTexture(true);
                // The line width is a pixel value taken from the dp_34 dimension resource.
                options.width(getResources().getDimension(R.dimen.dp_34));
                trajectoryLine = aMap.addPolyline(options);
            }
        }

        @Override
        public void onException(Exception e) {
        }
    };

    @Override
    public void onDestroy() {
        // Each teardown step has its own try block so a failure in one still lets the later steps
        // and super.onDestroy run.
        try {
            if (trajectoryLine != null) {
                trajectoryLine.remove();
            }
            trajectoryLine = null;
        } catch (Exception ignored) {
        }
        try {
            if (aMap != null) {
                // Clearing the overlays must happen before the MapView is destroyed, while the
                // controller is still usable.
                aMap.clear();
                aMap = null;
            }
        } catch (Exception ignored) {
        }
        try {
            if (amapXml != null) {
                amapXml.onDestroy();
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Returning true marks the click as consumed, which suppresses AMap's default marker
     * behaviour.
     */
    private static boolean onMarkerClick(Marker marker) {
            return true;
    }

    /**
     * Switches to the rated view: shows the thumb for state 2 or 1, fills flexBoxAlready with the
     * tags as selected, read-only items, and lays out the customer service checkboxes. It needs
     * orderDetail to be set.
     */
    private void showEvaluation(int commentState, List<String> content) {
        if(commentState == 2) {
            ivPraiseNo.setVisibility(View.VISIBLE);
            ivPraiseAlready.setVisibility(View.GONE);
            llNoEvaluation.setVisibility(View.GONE);
            llAlreadyEvaluation.setVisibility(View.VISIBLE);
        } else if (commentState == 1) {
            ivPraiseAlready.setVisibility(View.VISIBLE);
            ivPraiseNo.setVisibility(View.GONE);
            llNoEvaluation.setVisibility(View.GONE);
            llAlreadyEvaluation.setVisibility(View.VISIBLE);
        }
        // Any other state shows no thumb icon, but the tags and the rated section are still shown.
        fillTagLayout(flexBoxAlready, true, content);
        llNoEvaluation.setVisibility(View.GONE);
        llAlreadyEvaluation.setVisibility(View.VISIBLE);
        OrderDetailInfoResponseBean.DataBean data2 = orderDetail.getData();
        if (data2 != null) {
            OrderDetailInfoResponseBean.DataBean.CustomerBean customer = data2.getCustomer();
            // A non-empty customer list shows the bottom view; otherwise both service rows and the
            // bottom view are hidden and the method returns below.
            if (customer != null && customer.getList() != null && customer.getList().size() > 0) {
                viewBottom.setVisibility(View.VISIBLE);
            } else {
                llServiceTop.setVisibility(View.GONE);
                llServiceBottom.setVisibility(View.GONE);
                viewBottom.setVisibility(View.GONE);
            }
            if (customer == null || customer.getList() == null) {
                return;
            }
            List<String> list = customer.getList();
            List<String> cunstomerContent = customer.getContent();
            // Up to four items fill the checkboxes, two per row: one item shows box one in the top
            // row with box two invisible; three items add the bottom row with box four invisible;
            // items after the fourth are ignored.
            int count = list.size();
            if (count > 0) {
                String name = list.get(0);
                ckBoxOne.setText(name);
                ckBoxOne.setClickable(true);
                // A box starts checked only when its text appears in the customer's content list;
                // a null content list leaves every box unchecked.
                if (cunstomerContent != null && cunstomerContent.contains(name)) {
                    ckBoxOne.setChecked(true);
                } else {
                    ckBoxOne.setChecked(false);
                }
                ckBoxTwo.setText("");
                ckBoxTwo.setChecked(false);
                ckBoxTwo.setClickable(false);
                ckBoxTwo.setVisibility(View.INVISIBLE);
                llServiceTop.setVisibility(View.VISIBLE);
                llServiceBottom.setVisibility(View.GONE);
            }
            if (count >= 2) {
                String name = list.get(1);
                ckBoxTwo.setText(name);
                if (cunstomerContent != null && cunstomerContent.contains(name)) {
                    ckBoxTwo.setChecked(true);
                } else {
                    ckBoxTwo.setChecked(false);
                }
                ckBoxTwo.setClickable(true);
                ckBoxTwo.setVisibility(View.VISIBLE);
            }
            if (count >= 3) {
                String name = list.get(2);
                ckBoxThree.setText(name);
                ckBoxThree.setClickable(true);
                if (cunstomerContent != null && cunstomerContent.contains(name)) {
                    ckBoxThree.setChecked(true);
                } else {
                    ckBoxThree.setChecked(false);
                }
                ckBoxFour.setText("");
                ckBoxFour.setChecked(false);
                ckBoxFour.setClickable(false);
                ckBoxFour.setVisibility(View.INVISIBLE);
                llServiceTop.setVisibility(View.VISIBLE);
                llServiceBottom.setVisibility(View.VISIBLE);
            }
            if (count >= 4) {
                String name = list.get(3);
                ckBoxFour.setText(name);
                if (cunstomerContent != null && cunstomerContent.contains(name)) {
                    ckBoxFour.setChecked(true);
                } else {
                    ckBoxFour.setChecked(false);
                }
                ckBoxFour.setClickable(true);
                ckBoxFour.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Null or empty text becomes an empty string.
     */
    private static void setTextOrEmpty(TextView tvAmountRight, String amountRight) {
        if (TextUtils.isEmpty(amountRight))
            amountRight = "";
        tvAmountRight.setText(amountRight);
    }

    /**
     * Rebuilds the tag box from a list: isSelected true makes each tag selected and not clickable
     * for display, false makes them unselected and clickable for input. The box is always cleared,
     * but a null or empty list leaves it empty without changing its visibility.
     */
    private void fillTagLayout(QMUIFloatLayout vFloatLayout, boolean isSelected, List<String> lists) {
        if (vFloatLayout == null)
            return;
        // Every tag is added with wrap-content width and a fixed height from dp_24.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResourceUtil.getDimension2(R.dimen.dp_24));
        vFloatLayout.removeAllViews();
        if (lists != null && lists.size() > 0) {
            LayoutInflater factory = LayoutInflater.from(this);
            for (String s : lists) {
                // Each tag's click listener is attached to its inner tv, so clickability set here
                // on the outer item does not stop the toggle in onClick.
                View item = createTagView(factory, vFloatLayout, s);
                if (isSelected) {
                    item.setSelected(true);
                    item.setClickable(false);
                } else {
                    item.setSelected(false);
                    item.setClickable(true);
                }
                vFloatLayout.addView(item, layoutParams);
            }
            vFloatLayout.setVisibility(View.VISIBLE);
            vFloatLayout.invalidate();
        }
    }

    @NonNull
    private View createTagView(@NonNull LayoutInflater factory, QMUIFloatLayout vFloatLayout, String tagText) {
        View item = factory.inflate(R.layout.evaluate_single_text, vFloatLayout, false);
        TextView tv = (TextView) item.findViewById(R.id.tv);
        tv.setText(tagText);
        tv.setOnClickListener(this);
        return item;
    }


    /**
     * Type 0 is a phone call and is allowed only when the detail's contact flag is not 0. Any
     * other type always shows the send-message prompt and sends nothing. Nothing happens before
     * the detail response is stored.
     */
    private void contactDriver(int type) {
        if (orderDetail == null || orderDetail.getData() == null)
            return;
        int canCall = orderDetail.getData().getContact();//电话: 0不可拨打， 1可以拨打
        if (type == 0) {
            if (canCall == 0) {
                String title = getString(R.string.not_give_driver_call);
                String text = getString(R.string.not_give_driver_call_hint);
                dialogHelper.showPromptDialog(this, title, text);
            } else {
                requestCall();
            }
        } else {
            String title = getString(R.string.not_give_driver_send_message);
            String text = getString(R.string.not_give_driver_send_message_hint);
            dialogHelper.showPromptDialog(this, title, text);
        }
    }

    /**
     * Asks the server to call the driver using the order id from the detail response rather than
     * the list item; the result goes to callCallback, which also dismisses the progress indicator.
     */
    private void requestCall() {
        if (orderDetail == null || orderDetail.getData() == null)
            return;
        OrderDetailInfoResponseBean.DataBean data = orderDetail.getData();
        OrderDetailInfoResponseBean.DataBean.OrderBean order = data.getOrder();
        if (order == null)
            return;
        long orderId = order.getId();
        CallRequestBean requestBean = new CallRequestBean();
        requestBean.setOrder_id(orderId);
        AppUtils2.showProgress(this);
        ApiClient.getInstance().callDriver(requestBean, callCallback);
    }
}
