/*
 * Shows up to three calculated routes from the position in TaxiActivity's driverLat/driverLng to
 * the latest cached order's destination, lets the user pick one and posts the chosen strategy to
 * the server. Creating the view starts a calculation through RouteNaviManager. Results arrive as
 * EventBus posts of ParcelSparseArray<PathDesc>, which fill the slots and select the first one,
 * while RouteFailEvent posts either retry or show the retry screen. A slot click restyles all
 * three slots, slides the indicator vAide and selects that strategy on the map; confirming sends
 * the strategy, and on success the cached order is updated and TaxiActivity restores its current
 * fragment.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.ParcelSparseArray;
import com.draratra.xiaoxiangPassenger.beans.PathDesc;
import com.draratra.xiaoxiangPassenger.beans.RouteHiddenBean;
import com.draratra.xiaoxiangPassenger.beans.request.SetRouteRequestBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.RouteFailEvent;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.map.RouteNaviManager;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.utils.ResourceUtil;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *
 *  选择路线
 *
 * */


public class ChooseRouteFragment extends BaseFragment {


    /**
     * Views bound by ButterKnife in onCreateView. Each slot n (1 to 3) has its own layout plus
     * title, distance, time, expected, cost and unit text views, and onViewClicked always styles
     * all three slots together.
     */
    @BindView(R.id.ll_route_1)
    LinearLayout llRoute1;
    @BindView(R.id.ll_route_2)
    LinearLayout llRoute2;
    @BindView(R.id.ll_route_3)
    LinearLayout llRoute3;
    @BindView(R.id.ll_route_select)
    LinearLayout llRouteSelect;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.view_route_1)
    View viewRoute1;
    @BindView(R.id.view_route_2)
    View viewRoute2;
    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.tv_dis_1)
    TextView tvDis1;
    @BindView(R.id.tv_time_1)
    TextView tvTime1;
    @BindView(R.id.tv_expected_1)
    TextView tvExpected1;
    @BindView(R.id.tv_cost_1)
    TextView tvCost1;
    @BindView(R.id.tv_unit_1)
    TextView tvUnit1;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.tv_dis_2)
    TextView tvDis2;
    @BindView(R.id.tv_time_2)
    TextView tvTime2;
    @BindView(R.id.tv_expected_2)
    TextView tvExpected2;
    @BindView(R.id.tv_cost_2)
    TextView tvCost2;
    @BindView(R.id.tv_unit_2)
    TextView tvUnit2;
    @BindView(R.id.tv_title_3)
    TextView tvTitle3;
    @BindView(R.id.tv_dis_3)
    TextView tvDis3;
    @BindView(R.id.tv_time_3)
    TextView tvTime3;
    @BindView(R.id.tv_expected_3)
    TextView tvExpected3;
    @BindView(R.id.tv_cost_3)
    TextView tvCost3;
    @BindView(R.id.tv_unit_3)
    TextView tvUnit3;
    @BindView(R.id.ll_choose_bottom)
    LinearLayout llChooseBottom;
    @BindView(R.id.tv_load_anew)
    TextView tvLoadAnew;
    @BindView(R.id.rl_load_process)
    RelativeLayout rlLoadProcess;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Selection indicator moved by slideAide. vAideTwo and vAideThree are shown or hidden along
     * with slots 2 and 3.
     */
    @BindView(R.id.v_aide)
    View vAide;
    @BindView(R.id.v_aide_three)
    View vAideThree;
    @BindView(R.id.v_aide_two)
    View vAideTwo;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the views; after unbind the bound
     * fields are null again, which calculateRoute checks.
     */
    Unbinder unbinder;

    /**
     * Copy of the latest results, refreshed on every route post even while the fragment is not
     * visible.
     */
    ParcelSparseArray<PathDesc> routeDescs = new ParcelSparseArray<>();
    //路线描述信息

    SparseArray<PathDesc> routes;
    //选择的方案策略
    int selectedStrategy = 0;
    /**
     * Starts as RouteNaviManager.getSavedStrategy() and becomes selectedStrategy after a confirm
     * succeeds; resetRoute looks it up among the keys of routes. selectedStrategy above holds the
     * key of the slot last selected, and 0 means none, which the confirm button refuses to send.
     */
    int lastRouteId = 0;
    //是否显示
    public boolean isShown = false;

    /**
     * Slot that currently holds the indicator. onViewClicked reads it to choose where slideAide
     * starts and then stores the clicked slot; it is null until the first route post sets it to
     * slot 1.
     */
    LinearLayout selectedRouteView;

    public ChooseRouteFragment() {
    }

    /**
     * Passes the routes under the key "data", which onCreateView reads back, and posts
     * RouteHiddenBean(false) as onHiddenChanged does when the fragment is shown again.
     */
    public static ChooseRouteFragment newInstance(ParcelSparseArray<PathDesc> data) {

        Bundle args = new Bundle();
        args.putSparseParcelableArray("data", data);
        ChooseRouteFragment fragment = new ChooseRouteFragment();
        fragment.setArguments(args);
        EventBus.getDefault().post(new RouteHiddenBean(false));
        return fragment;
    }


    /**
     * Text sizes and colours are read once here. onViewClicked uses them only after the view
     * exists, so they are always loaded by then.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        smallTextSize = ResourceUtil.getDimension2(R.dimen.dp_14);
        mediumTextSize = ResourceUtil.getDimension2(R.dimen.dp_16);
        largeTextSize = ResourceUtil.getDimension2(R.dimen.dp_18);
        selectedColor = ResourceUtil.getColor2(R.color.aide_color);
        unselectedColor = ResourceUtil.getColor2(R.color.no_selected_color);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        isShown = true;
        View view = inflater.inflate(R.layout.fragment_choose_route, container, false);
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            routes = getArguments().getSparseParcelableArray("data");
        }
        // The fragment stays registered from onCreateView to onDestroy, so a view made again
        // without a new fragment finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Zeroing calculateCount gives onRouteFailEvent its retries back before it shows the
        // failure state.
        RouteNaviManager.getInstance().calculateCount = 0;
        calculateRoute();
        RouteNaviManager.getInstance();
        // The saved strategy is read after calculateRoute has been started; resetRoute later
        // highlights the slot with this key.
        lastRouteId = RouteNaviManager.getSavedStrategy();
        return view;
    }


    /**
     * Keeps isShown in step with visibility and tells other subscribers through RouteHiddenBean
     * whether the route chooser is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        isShown = !hidden;
        if (hidden) {
            // A count of 3 passes the "> 2" test in onRouteFailEvent, so a failure arriving while
            // hidden shows the failure state instead of calling calculateRoute again, as long as
            // the count is not reset.
            RouteNaviManager.getInstance().calculateCount = 3;
            EventBus.getDefault().post(new RouteHiddenBean(true));
        } else {
            EventBus.getDefault().post(new RouteHiddenBean(false));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Unregistering matches the registration in onCreateView; any exception thrown by unregister
     * is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * 设置确定按钮的状态。
     *
     * @param state 0 可用 1 不可用
     */
    private void updateSureButton(int state) {
        // Only 1 disables the button. Any other value, not just 0, enables it and restores the
        // normal background.
        if (state == 1) {
            tvSure.setBackgroundResource(R.drawable.bg_color_ff21232e_gray);
            tvSure.setClickable(false);
            tvSure.setEnabled(false);
        } else {
            tvSure.setBackgroundResource(R.drawable.bg_color_ff21232e);
            tvSure.setClickable(true);
            tvSure.setEnabled(true);
        }
    }

    /**
     * @param state 0 计算中;1 计算失败;2 计算完成
     */
    private void showRouteState(int state) {
        // States 0 and 1 both hide the route list, keep the loading area visible and disable
        // confirm; they differ only in whether the retry text tvLoadAnew is visible. Every other
        // value counts as finished.
        if (state == 0) {
            llRouteSelect.setVisibility(View.GONE);
            rlLoadProcess.setVisibility(View.VISIBLE);
            tvLoadAnew.setVisibility(View.GONE);
            //禁用按钮
            updateSureButton(1);

        } else if (state == 1) {
            llRouteSelect.setVisibility(View.GONE);
            rlLoadProcess.setVisibility(View.VISIBLE);
            tvLoadAnew.setVisibility(View.VISIBLE);
            //禁用按钮
            updateSureButton(1);

        } else {
            llRouteSelect.setVisibility(View.VISIBLE);
            rlLoadProcess.setVisibility(View.GONE);
            updateSureButton(0);
        }
    }


    private float smallTextSize;
    private float mediumTextSize;
    private float largeTextSize;
    private int selectedColor;
    private int unselectedColor;

    /**
     * Starts a route calculation whose results and failures come back as EventBus posts handled
     * below. It returns silently when the view is not bound, the fragment is detached or no order
     * is cached.
     */
    public final void calculateRoute() {
        // rlLoadProcess is null before ButterKnife binds and after unbind, so a call arriving
        // while no view exists does nothing.
        if (rlLoadProcess == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        // The cast needs the host to be TaxiActivity; any other activity throws
        // ClassCastException.
        TaxiActivity parent = (TaxiActivity) getActivity();

        double s_lat = parent.driverLat;
        double s_lng = parent.driverLng;

        CacheManager.getInstance();
        CachedOrder order = CacheManager.getLatestOrder();

        if (order == null) {
            return;
        }

        double e_lat = order.destLatitude;
        double e_lng = order.destLongitude;

        // A destination whose latitude or longitude is exactly 0 is treated as unset. The user
        // gets a toast, no calculation starts and the loading state is not shown.
        if (e_lat == 0 || e_lng == 0) {

            showToast(getString(R.string.get_driver_real_time_location));
            return;
        }

        //设置起点和终点。
        LatLng start = new LatLng(s_lat, s_lng);
        LatLng end = new LatLng(e_lat, e_lng);
        // The loading state is shown and confirm disabled before the request, so an old selection
        // cannot be confirmed while new routes are calculated.
        showRouteState(0);
        // The manager is initialised with this activity and its map on every call, then the LatLng
        // points are converted to NaviLatLng for the calculation.
        RouteNaviManager.getInstance()
                .init(parent, parent.map)
                .calculateRoute(new NaviLatLng(start.latitude, start.longitude), new NaviLatLng(end.latitude, end.longitude));


    }

    /**
     * Restores the highlight to the slot whose strategy key equals lastRouteId. For example, with
     * keys [10, 12, 15] and lastRouteId 12 the loop finds index 1 and clicks slot 2. If routes is
     * null or the id is not among its keys, nothing changes.
     */
    public final void resetRoute() {
        new StringBuilder().append("resetRoute: lastRouteID:").append(lastRouteId);
        if (routes == null) {
            return;
        }
        int index = -1;

        for (int i = 0; i < routes.size(); i++) {
            if (lastRouteId == routes.keyAt(i)) {
                index = i;
                break;
            }
        }
        if (index == 0) {
            // Clearing first puts the indicator at slot 1, the origin that slideAide's offsets
            // assume. Routes 2 and 3 are then clicked from slot 1, so the indicator slides back
            // to them even when one of them was already selected.
            vAide.clearAnimation();
            onViewClicked(llRoute1);
            selectedRouteView = llRoute1;
            return;
        }
        if (index == 1) {
            vAide.clearAnimation();
            // Setting slot 1 first also defeats slot 2's early break, so onViewClicked really
            // restyles and reselects instead of returning because slot 2 is already selected.
            selectedRouteView = llRoute1;
            onViewClicked(llRoute2);
            selectedRouteView = llRoute2;
            return;
        }

        if (index == 2) {
            vAide.clearAnimation();
            selectedRouteView = llRoute1;
            onViewClicked(llRoute3);
            selectedRouteView = llRoute3;
            return;
        }
    }


    /**
     * Handles slot clicks, retry and confirm. A slot click gives the clicked slot the selected
     * colour, the larger sizes and bold fonts, gives the other two the unselected colour, smaller
     * sizes and regular fonts, and then selects the strategy keyed at that position.
     */
    @OnClick({R.id.ll_route_1, R.id.ll_route_2, R.id.ll_route_3,
            R.id.tv_load_anew, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_route_1:

                // Unlike slots 2 and 3, slot 1 does not break out when already selected. It skips
                // only the slide and still restyles and reselects, which onRouteEventBus relies on
                // to style fresh results. Any selection other than slot 2, null included, slides
                // from slot 3.
                if (llRoute1 != selectedRouteView) {
                    if (llRoute2 == selectedRouteView) {
                        slideAide(2, 1);
                    } else {
                        slideAide(3, 1);
                    }
                }
                selectedRouteView = llRoute1;

                tvTitle1.setTextColor(selectedColor);
                tvTitle2.setTextColor(unselectedColor);
                tvTitle3.setTextColor(unselectedColor);

                tvExpected1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
                tvExpected2.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
                tvExpected3.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

                tvExpected1.setTextColor(selectedColor);
                tvExpected2.setTextColor(unselectedColor);
                tvExpected3.setTextColor(unselectedColor);

                FontManager.setBoldFontStyle(tvExpected1);
                FontManager.setRegularFontStyle(tvExpected2);
                FontManager.setRegularFontStyle(tvExpected3);


                tvCost1.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
                tvCost2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
                tvCost3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);


                tvCost1.setTextColor(selectedColor);
                tvCost2.setTextColor(unselectedColor);
                tvCost3.setTextColor(unselectedColor);

                FontManager.setBoldFontStyle(tvCost1);
                FontManager.setRegularFontStyle(tvCost2);
                FontManager.setRegularFontStyle(tvCost3);


                tvUnit1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
                tvUnit2.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
                tvUnit3.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

                tvUnit1.setTextColor(selectedColor);
                tvUnit2.setTextColor(unselectedColor);
                tvUnit3.setTextColor(unselectedColor);

                FontManager.setBoldFontStyle(tvUnit1);
                FontManager.setRegularFontStyle(tvUnit2);
                FontManager.setRegularFontStyle(tvUnit3);


                tvDis1.setTextColor(selectedColor);
                tvDis2.setTextColor(unselectedColor);
                tvDis3.setTextColor(unselectedColor);


                tvTime1.setTextColor(selectedColor);
                tvTime2.setTextColor(unselectedColor);
                tvTime3.setTextColor(unselectedColor);

                // Slot n uses the nth key of routes as its strategy id. With fewer routes than
                // that, selectedStrategy and the map selection keep their previous values.
                if (routes != null && routes.size() > 0) {
                    int strategyID = routes.keyAt(0);
                    selectedStrategy = strategyID;
                    RouteNaviManager.getInstance().selectRoute(strategyID);
                }
                break;
            case R.id.ll_route_2:
                // Clicking the slot already selected changes nothing, not even the map selection.
                if (llRoute2 == selectedRouteView) {
                    break;
                }
                if (llRoute1 == selectedRouteView) {
                    slideAide(1, 2);
                } else {

                    // Slides from slot 3 whenever the selection is not slot 1, including when it
                    // is null.
                    slideAide(3, 2);
                }
                selectedRouteView = llRoute2;


                tvTitle1.setTextColor(unselectedColor);
                tvTitle2.setTextColor(selectedColor);
                tvTitle3.setTextColor(unselectedColor);


                tvExpected1.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
                tvExpected2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
                tvExpected3.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

                tvExpected1.setTextColor(unselectedColor);
                tvExpected2.setTextColor(selectedColor);
                tvExpected3.setTextColor(unselectedColor);


                FontManager.setRegularFontStyle(tvExpected1);
                FontManager.setBoldFontStyle(tvExpected2);
                FontManager.setRegularFontStyle(tvExpected3);


                tvCost1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
                tvCost2.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
                tvCost3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);


                tvCost1.setTextColor(unselectedColor);
                tvCost2.setTextColor(selectedColor);
                tvCost3.setTextColor(unselectedColor);

                FontManager.setRegularFontStyle(tvCost1);
                FontManager.setBoldFontStyle(tvCost2);
                FontManager.setRegularFontStyle(tvCost3);


                tvUnit1.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
                tvUnit2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
                tvUnit3.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

                tvUnit1.setTextColor(unselectedColor);
                tvUnit2.setTextColor(selectedColor);
                tvUnit3.setTextColor(unselectedColor);

                FontManager.setRegularFontStyle(tvUnit1);
                FontManager.setBoldFontStyle(tvUnit2);
                FontManager.setRegularFontStyle(tvUnit3);


                tvDis1.setTextColor(unselectedColor);
                tvDis2.setTextColor(selectedColor);
                tvDis3.setTextColor(unselectedColor);


                tvTime1.setTextColor(unselectedColor);
                tvTime2.setTextColor(selectedColor);
                tvTime3.setTextColor(unselectedColor);


                if (routes != null && routes.size() > 1) {
                    int strategyID = routes.keyAt(1);
                    selectedStrategy = strategyID;
                    RouteNaviManager.getInstance().selectRoute(strategyID);
                }
                break;
            case R.id.ll_route_3:

                if (llRoute3 == selectedRouteView) {
                    break;
                }

                // Slides from slot 1 whenever the selection is not slot 2.
                if (llRoute2 == selectedRouteView) {
                    slideAide(2, 3);
                } else {
                    slideAide(1, 3);
                }
                selectedRouteView = llRoute3;


                tvTitle1.setTextColor(unselectedColor);
                tvTitle2.setTextColor(unselectedColor);
                tvTitle3.setTextColor(selectedColor);


                tvExpected1.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
                tvExpected2.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
                tvExpected3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);

                tvExpected1.setTextColor(unselectedColor);
                tvExpected2.setTextColor(unselectedColor);
                tvExpected3.setTextColor(selectedColor);


                FontManager.setRegularFontStyle(tvExpected1);
                FontManager.setRegularFontStyle(tvExpected2);
                FontManager.setBoldFontStyle(tvExpected3);


                tvCost1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
                tvCost2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);
                tvCost3.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);


                tvCost1.setTextColor(unselectedColor);
                tvCost2.setTextColor(unselectedColor);
                tvCost3.setTextColor(selectedColor);

                FontManager.setRegularFontStyle(tvCost1);
                FontManager.setRegularFontStyle(tvCost2);
                FontManager.setBoldFontStyle(tvCost3);


                tvUnit1.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
                tvUnit2.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
                tvUnit3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize);

                tvUnit1.setTextColor(unselectedColor);
                tvUnit2.setTextColor(unselectedColor);
                tvUnit3.setTextColor(selectedColor);

                FontManager.setRegularFontStyle(tvUnit1);
                FontManager.setRegularFontStyle(tvUnit2);
                FontManager.setBoldFontStyle(tvUnit3);


                tvDis1.setTextColor(unselectedColor);
                tvDis2.setTextColor(unselectedColor);
                tvDis3.setTextColor(selectedColor);


                tvTime1.setTextColor(unselectedColor);
                tvTime2.setTextColor(unselectedColor);
                tvTime3.setTextColor(selectedColor);


                if (routes != null && routes.size() > 2) {
                    int strategyID = routes.keyAt(2);
                    selectedStrategy = strategyID;
                    RouteNaviManager.getInstance().selectRoute(strategyID);
                }
                break;
            case R.id.tv_load_anew:

                // Zeroing the count restores the automatic retries, so a new failure retries
                // before the failure screen shows again.
                RouteNaviManager.getInstance().calculateCount = 0;
                calculateRoute();
                break;
            case R.id.tv_sure:
                // Sending needs a cached order with a positive id and a non-zero strategy; 0 is
                // what onRouteEventBus sets when no routes arrived.
                int strategyID = selectedStrategy;
                if (getActivity() == null) {
                    break;
                }
                CacheManager.getInstance();
                CachedOrder order = CacheManager.getLatestOrder();
                if (order == null || order.orderId <= 0L || strategyID == 0) {
                    //出现异常数据，不能进行下单操作。
                    showToast(getString(R.string.abnormal_data_error));
                    break;
                }
                Long oid = order.orderId;

                // The start point sent is the driver position at the moment of confirming, which
                // may differ from the one used for the calculation.
                double lat = ((TaxiActivity) getActivity()).driverLat;
                double lng = ((TaxiActivity) getActivity()).driverLng;

                SetRouteRequestBean setRouteRequestBean = new SetRouteRequestBean();
                setRouteRequestBean.setOrder_id(oid);
                setRouteRequestBean.setStrategy(strategyID);
                setRouteRequestBean.setStart_lat(String.valueOf(lat));
                setRouteRequestBean.setStart_lon(String.valueOf(lng));

                // The progress shown here is dismissed by both requestCallback methods.
                AppUtils2.showProgress(getActivity());

                ApiClient.getInstance();
                // The bean's map is passed to ApiClient.buildPostBuilder. The token header and
                // 20000 ms read and connect timeouts are added, and requestCallback receives the
                // result.
                PostStringBuilder builder = ApiClient.buildPostBuilder(setRouteRequestBean.getMap(), 52);
                builder.addHeader("User-Token", ApiClient.getToken2());
                builder.build().readTimeOut(20000L).connTimeOut(20000L).execute(requestCallback);

                break;
        }
    }


    /**
     * Handles the confirm response. Empty or unsuccessful responses only show a message, so the
     * selection stays and the user can confirm again. Success records the strategy and hands
     * control back to TaxiActivity.
     */
    private BaseStringCallback requestCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();

            // getString needs an attached fragment, and the response may arrive after the fragment
            // has been detached; hence the getActivity checks.
            if (TextUtils.isEmpty(response)) {
                if (getActivity() != null) {
                    showToast(getString(R.string.request_error));
                }
                return;
            }
            if (!ResponseHelper.getInstance().isSuccess(response)) {
                if (getActivity() != null) {
                    ResponseHelper.getInstance().showMessage(getActivity(), response);

                }
                return;
            }
            // lastRouteId records the strategy that was sent, so a later resetRoute highlights the
            // confirmed slot. mainRouteId and the cached order instead take the value returned by
            // RouteNaviManager.getSavedStrategy().
            lastRouteId = selectedStrategy;
            RouteNaviManager routeNaviManager = RouteNaviManager.getInstance();
            int savedStrategy = RouteNaviManager.getSavedStrategy();
            routeNaviManager.mainRouteId = savedStrategy;

            CacheManager.getInstance();
            // 更新本地缓存订单的路线策略
            CachedOrder order = CacheManager.getLatestOrder();
            if (order != null) {
                order.strategy = savedStrategy;
                // A failed database update is ignored, and the success path still goes on to
                // restore the fragment.
                try {
                    MyApplication.getDaoSession().orderInfoDao.update(order);
                } catch (Exception e) {
                }
            }


            new StringBuilder().append("onResponse: lastRouteID:").append(lastRouteId);
            if (getActivity() != null) {
                ((TaxiActivity) getActivity()).restoreCurrentFragment();
            }
        }

        // Only the progress is dismissed. No message is shown, and the selection and enabled
        // button stay, so the user can confirm again.
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }
    };

    /**
     * Moves vAide sideways in steps of its own width, with slot n at n - 1 widths. For example,
     * slideAide(1, 3) moves it from 0 to 2 widths to the right over 400 ms.
     */
    private void slideAide(int from, int to) {

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from - 1,
                Animation.RELATIVE_TO_SELF, to - 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );
        // Fill-after keeps the indicator at the end position once the animation ends.
        // clearAnimation drops that position and returns it to slot 1, which resetRoute and
        // onRouteEventBus use.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(400);
        vAide.startAnimation(translateAnimation);
    }

    /***
     * 路线计算失败的事件响应。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteFailEvent(RouteFailEvent event) {
        if (event == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Runs on the main thread. A failure with calculateCount above 2 shows the failed state
        // with the retry text; otherwise calculateRoute tries again. This fragment only sets the
        // count to 0 or 3 and never increments it.
        if (event.isRouteFail()) {

            //路线计算失败。
            if (RouteNaviManager.getInstance().calculateCount > 2) {
                //多次失败，则显示失败界面
                showRouteState(1);
            } else {
                //再次尝试计算路线。
                calculateRoute();
            }

        }
    }
    /**
     * Receives routes keyed by strategy id, in slot order, and fills up to three slots with title,
     * distance (km unit plus a dot) and time. The cost shows the route's price unless the cached
     * order's valuationType is 1; in that case the expected label and unit are hidden and a fixed
     * string replaces the price.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteEventBus(ParcelSparseArray<PathDesc> descs) {
        if (descs == null) {
            return;
        }
        // routeDescs always takes a copy of the routes, so that clearing it empties neither descs
        // nor the routes that the click handlers and resetRoute read. routes changes only while
        // the fragment is visible. Returning when not visible also keeps bound views from being
        // touched after onDestroyView has cleared them.
        routeDescs.clear();
        for (int i = 0; i < descs.size(); i++) {
            routeDescs.put(descs.keyAt(i), descs.valueAt(i));
        }

        //界面不可见时不更新。
        if (!isVisible()) {
            return;
        }


        routes = descs;
        CacheManager.getInstance();
        CachedOrder order = CacheManager.getLatestOrder();
        // Comparing through String.valueOf matches valuationType whether it holds 1 as a number or
        // as text; without a cached order the price is shown.
        boolean isCar = order != null && "1".equals(String.valueOf(order.valuationType));
        //默认将优选路线选中。

        selectedStrategy = 0;
        if (descs != null && descs.size() > 0) {
            int key = descs.keyAt(0);
            PathDesc d = descs.get(key);
            selectedStrategy = key;
            // A null entry for slot 1 keeps that slot's previous texts and visibility, but slot 1
            // is still selected by default.
            if (d != null) {
                tvTitle1.setText(d.getTitle());
                tvDis1.setText(d.getDis() + getString(R.string.km_unit) + "·");
                tvTime1.setText(d.getTime() + getString(R.string.minute_unit));
                llRoute1.setVisibility(View.VISIBLE);
                if (isCar) {
                    tvExpected1.setVisibility(View.GONE);
                    tvUnit1.setVisibility(View.GONE);
                    tvCost1.setText(getString(R.string.play_valuation));
                } else {
                    tvExpected1.setVisibility(View.VISIBLE);
                    tvUnit1.setVisibility(View.VISIBLE);
                    tvCost1.setText(String.valueOf(d.getCost()));
                }
            }


            // With exactly two routes, slot 2 and vAideTwo are shown here and the next check hides
            // slot 3 and vAideThree.
            if (descs.size() > 1) {
                key = descs.keyAt(1);
                d = descs.get(key);

                // Cost starts at 0, so a null entry shows 0 in price mode while the title,
                // distance and time keep their previous texts.
                int cost = 0;
                if (d != null) {
                    tvTitle2.setText(d.getTitle());
                    cost = d.getCost();
                    tvDis2.setText(d.getDis() + getString(R.string.km_unit) + "·");
                    tvTime2.setText(d.getTime() + getString(R.string.minute_unit));
                }
                if (isCar) {
                    tvExpected2.setVisibility(View.GONE);
                    tvUnit2.setVisibility(View.GONE);
                    tvCost2.setText(getString(R.string.play_valuation));
                } else {
                    tvExpected2.setVisibility(View.VISIBLE);
                    tvUnit2.setVisibility(View.VISIBLE);
                    tvCost2.setText(String.valueOf(cost));
                }


                llRoute2.setVisibility(View.VISIBLE);
                viewRoute1.setVisibility(View.VISIBLE);
                vAideTwo.setVisibility(View.VISIBLE);

            } else {
                llRoute2.setVisibility(View.GONE);
                llRoute3.setVisibility(View.GONE);
                viewRoute1.setVisibility(View.GONE);
                viewRoute2.setVisibility(View.GONE);
                vAideTwo.setVisibility(View.GONE);
                vAideThree.setVisibility(View.GONE);
            }


            if (descs.size() > 2) {

                key = descs.keyAt(2);
                d = descs.get(key);
                int cost = 0;
                if (d != null) {
                    tvTitle3.setText(d.getTitle());
                    cost = d.getCost();
                    tvDis3.setText(d.getDis() + getString(R.string.km_unit) + "·");
                    tvTime3.setText(d.getTime() + getString(R.string.minute_unit));
                }
                if (isCar) {
                    tvExpected3.setVisibility(View.GONE);
                    tvUnit3.setVisibility(View.GONE);
                    tvCost3.setText(getString(R.string.play_valuation));
                } else {
                    tvExpected3.setVisibility(View.VISIBLE);
                    tvUnit3.setVisibility(View.VISIBLE);
                    tvCost3.setText(String.valueOf(cost));
                }


                llRoute3.setVisibility(View.VISIBLE);
                viewRoute1.setVisibility(View.VISIBLE);
                viewRoute2.setVisibility(View.VISIBLE);
                vAideThree.setVisibility(View.VISIBLE);

            } else {
                llRoute3.setVisibility(View.GONE);
                viewRoute1.setVisibility(View.GONE);
                viewRoute2.setVisibility(View.GONE);
                vAideThree.setVisibility(View.GONE);
            }


            //显示路线选择
            showRouteState(2);
        } else {
            //未计算路线。
            llRoute1.setVisibility(View.GONE);

            // With no routes, the slots are hidden but showRouteState is not called, so the
            // loading or failure view and the disabled confirm button stay as they were.
            llRoute2.setVisibility(View.GONE);
            llRoute3.setVisibility(View.GONE);
            viewRoute1.setVisibility(View.GONE);
            viewRoute2.setVisibility(View.GONE);
        }
        // Marking slot 1 as already selected and clearing the animation puts the indicator at slot
        // 1 without sliding. The click then styles slot 1 and selects its strategy on the map when
        // at least one route exists.
        selectedRouteView = llRoute1;
        vAide.clearAnimation();
        onViewClicked(llRoute1);

    }

}
