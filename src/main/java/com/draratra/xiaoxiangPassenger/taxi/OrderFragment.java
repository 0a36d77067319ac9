/*
 * Shows the assigned driver for the current order and offers calls, chat and other order actions.
 * Order and driver data arrive as an OrderResetEvent through EventBus. The fragment then fills its
 * bound views 300 ms later, starts location reporting through the host TaxiActivity, and plays a
 * ring for order states 4 and 5. Calling the driver goes through ApiClient, whose callback stores
 * the driver's phone number and asks the host to show a dialog. Chat history events refresh the
 * unread badge two seconds after they arrive. The fragment must be hosted by TaxiActivity, because
 * the code casts getActivity() to that type.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Type;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.request.CallRequestBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.chatmodule.MyChatActivity;
import com.draratra.xiaoxiangPassenger.chatmodule.bean.MsgHistoryBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.OrderResetEvent;
import com.draratra.xiaoxiangPassenger.respone.bean.CallDataBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.service.LocationReporter;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.widget.SimpleRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已经开单，有司机接客的时候
 */

public class OrderFragment extends BaseFragment {

    private static final String TAG = "OrderFragment";

    /**
     * True while the view exists and is not hidden. It is set in onCreateView and then follows the
     * hidden state from onHiddenChanged.
     */
    public boolean visible = false;

    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.s_rating_bar)
    SimpleRatingBar sRatingBar;
    @BindView(R.id.tv_sum_order)
    TextView tvSumOrder;
    @BindView(R.id.tv_car_description)
    TextView tvCarDescription;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_choose_route)
    LinearLayout llChooseRoute;
    @BindView(R.id.ll_modify_end_point)
    LinearLayout llModifyEndPoint;
    @BindView(R.id.ll_send_message)
    RelativeLayout llSendMessage;
    @BindView(R.id.view5)
    View view5;

    /**
     * Filled from the callDriver response before the dialog is requested, so it holds the last
     * number received even when the dialog is not shown.
     */
    public String driverPhone;

    Unbinder unbinder;
    /**
     * Looked up by hand instead of through ButterKnife, so unbind does not clear it. It still
     * refers to the old view after onDestroyView.
     */
    private TextView unreadNumView;

    public static OrderFragment newInstance() {
        Bundle args = new Bundle();

        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields. Delayed runnables
        // check those fields for null because of this.
        unbinder = ButterKnife.bind(this, view);
        visible = true;
        unreadNumView = (TextView) view.findViewById(R.id.tv_unread_num);
        // onCreateView runs again when the view is recreated, but registration lasts until
        // onDestroy. EventBus throws if the same subscriber is registered twice, so registration
        // is skipped when it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Any exception from unregistering is swallowed, so destroying the fragment never
            // fails at this step.
            EventBus.getDefault().unregister(this);
        }catch (Exception e){

        }

    }

    @OnClick({R.id.ll_phone, R.id.ll_choose_route, R.id.ll_modify_end_point, R.id.ll_send_message})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_phone:
                // The order id comes from the cache. The progress indicator shown here is
                // dismissed in both branches of callbackListener.
                long orderId = CacheManager.getInstance().getLatestOrderId();
                CallRequestBean bean = new CallRequestBean();
                bean.setOrder_id(orderId);
                AppUtils2.showProgress(getActivity());
                ApiClient.getInstance().callDriver(bean, callbackListener);
                break;
            case R.id.ll_choose_route:
                break;
            case R.id.ll_modify_end_point:
                break;
            case R.id.ll_send_message:
                intent = new Intent(getActivity(), MyChatActivity.class);
                startActivity(intent);
                // Opening the chat hides the unread badge at once. The next MsgHistoryBean event
                // recounts the unread messages.
                unreadNumView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        visible = !hidden;
        // Hiding clears the driver fields, so the next order does not briefly show the previous
        // driver while its detail is still pending.
        if (hidden) {
            tvDriverName.setText("");
            tvCarDescription.setText("");
            sRatingBar.setRating(0.0f);
            tvSumOrder.setText("");
        }
    }

    /**
     * 展示订单的信息
     */
    public final void showOrderDetail(OrderDetailResponseBean.DataBean dataBean) {

        OrderInfoResponseBean orderInfoResponseBean = dataBean.getOrder_detail();
        OrderDetailResponseBean.DataBean.DriverDetailBean driverDetail = dataBean.getDriver_detail();
        final OrderInfoResponseBean finalOrderInfoResponseBean = orderInfoResponseBean;
        final OrderDetailResponseBean.DataBean.DriverDetailBean finalDriverDetail = driverDetail;
        // new Handler() uses the calling thread's looper. onOrderResetEvent runs on the main
        // thread, so the update runs there 300 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                updateDriverDetail(finalDriverDetail, finalOrderInfoResponseBean);
            }
        }, 300);
    }

    private void updateDriverDetail(OrderDetailResponseBean.DataBean.DriverDetailBean driverDetail,
                                    OrderInfoResponseBean orderInfoResponseBean){
        // The 300 ms delay means the view may already be unbound, so each bound view is checked
        // before use. driverDetail itself is not checked; onOrderResetEvent only passes data whose
        // driver detail is non-null.
        if(this.tvDriverName != null){
            this.tvDriverName.setText(driverDetail.getReal_name());
        }
        if(this.sRatingBar != null){
            this.sRatingBar.setRating(driverDetail.getScore());
        }

        String plateNum = driverDetail.getVehicle_no();
        String carModel = driverDetail.getBrand();
        int orderNum = driverDetail.getOrder_num();

        if(!TextUtils.isEmpty(carModel)){
            // Plate and brand are joined with two spaces. For example, "A12345" and brand "B"
            // become "A12345  B"; an empty brand leaves only the plate.
            plateNum += ("  " + carModel);
        }
        if(this.tvCarDescription != null){
            this.tvCarDescription.setText(plateNum);
        }
        if(this.tvSumOrder != null){
            // Appends the order-unit string to the count. For example, 12 becomes "12" followed by
            // that unit.
            this.tvSumOrder.setText(orderNum + getString(R.string.order_unit));
        }

        FragmentActivity activity = getActivity();
        if(activity != null){
            // Location reporting starts on every driver update while attached, and it receives the
            // host cast to TaxiActivity.
            LocationReporter.getInstance().attachActivity(((TaxiActivity)getActivity()))
                    .startLocation();
            TaxiActivity taxiActivity = (TaxiActivity) activity;
            if(orderInfoResponseBean != null){
                int state = orderInfoResponseBean.getState();
                // State 4 plays ring 1 and state 5 plays ring 2. Other states, or no order info,
                // play nothing.
                if(state == 4){
                    taxiActivity.playRing(1);
                }else if(state == 5){
                    taxiActivity.playRing(2);
                }
            }

        }

    }

    /**
     * 展示订单信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderResetEvent(OrderResetEvent event) {
        // Events without data or without a driver detail are ignored, which keeps
        // updateDriverDetail from reading a null driver.
        if (event == null) {
            return;
        }
        OrderDetailResponseBean.DataBean orConfirmBean = event.getOrConfirmBean();
        if (orConfirmBean == null) {
            return;
        }
        if(orConfirmBean.getDriver_detail() == null){
            return;
        }
        showOrderDetail(orConfirmBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MsgHistoryBean msgHistoryBean) {
        if(msgHistoryBean != null) {
            // After a 2000 ms delay, the cached order id is compared with the event's order.
            // Messages for any other order leave the badge unchanged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    long orderId = CacheManager.getInstance().getLatestOrderId();
                    if(orderId == msgHistoryBean.orderId.longValue()){
                        int unreadCount = CacheManager.getInstance().countUnreadMessages(orderId);
                        if(unreadNumView != null){
                            // A positive count shows the badge with the number, for example "3";
                            // zero hides it.
                            if(unreadCount > 0){
                                unreadNumView.setVisibility(View.VISIBLE);
                                unreadNumView.setText(String.valueOf(unreadCount));
                            } else {
                                unreadNumView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }, 2000);
        }
    }



    /**
     * Shared by every driver-call request. The progress dialog is dismissed first on both success
     * and exception.
     */
    private BaseStringCallback callbackListener = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            boolean success = ResponseHelper.getInstance().isSuccess(response);
            if (!success) {
                // Server-reported failures are shown only while the fragment is attached, because
                // showMessage needs the activity.
                if(getActivity() != null)
                ResponseHelper.getInstance().showMessage(getActivity(), response);
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<CallDataBean>() {}.getType();
            // A parse that yields no bean or no data object is reported as a request error instead
            // of going on with a null phone.
            CallDataBean callDataBean = gson.fromJson(response, type);
            if(callDataBean == null){
                showToast(getString(R.string.request_error));
                return;
            }
            CallDataBean.DataBean data = callDataBean.getData();
            if(data == null){
                showToast(getString(R.string.request_error));
                return;
            }
            driverPhone = data.getPhone();
            // The dialog asks TaxiActivity to show the number only when checkCallPermission
            // returns true and a host activity exists.
            if(checkCallPermission() && getActivity() != null){
                ((TaxiActivity)getActivity()).showMessageDialog(driverPhone);
            }
        }
    };


}
