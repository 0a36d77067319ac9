/*
 * Drives the taxi screen's ride-mode panel: five tabs (now, reservation, airport pick-up,
 * drop-off, other call) set AppState.status to "0" through "4", swap the visible option rows and
 * animate the container to its new height. Tapping the destination row checks the start, flight,
 * phone and login state. Both address rows open InputDestinationActivity with a shared
 * AddrChooseBean, and the picked PoiItem returns through onActivityResult and is pushed to
 * TaxiActivity. The start point is kept in three places, startPoi, MyApplication's poiItem and
 * TaxiActivity.startPoiItem, which the pick-up tab and resetStartLocationText update together. The
 * horizontal list is filled by the HTTP callbacks or their map-search fallbacks, and EventBus
 * delivers the reservation time and flight number between onStart and onStop.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.resource.IconCache;
import com.draratra.xiaoxiangPassenger.beans.AddrChooseBean;
import com.draratra.xiaoxiangPassenger.beans.YearMonthBean;
import com.draratra.xiaoxiangPassenger.fragments.ReserveTimePicker;
import com.draratra.xiaoxiangPassenger.login_moudle.LoginActivity;
import com.draratra.xiaoxiangPassenger.mode.event.FlightNoEvent;
import com.draratra.xiaoxiangPassenger.mode.poi.PoiDataBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.taxi.adapter.CommonlyAdapter;
import com.draratra.xiaoxiangPassenger.taxi.map.PoiSearchHelper;
import com.draratra.xiaoxiangPassenger.taxi.map.TaxiMapManager;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiDialogs;
import com.draratra.xiaoxiangPassenger.taxi.dialog.AddressFocusRunnable;
import com.draratra.xiaoxiangPassenger.taxi.dialog.ConfirmVisibilityWatcher;
import com.draratra.xiaoxiangPassenger.taxi.dialog.PickUpClickListener;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.MyMessageEvent;
import com.draratra.xiaoxiangPassenger.utils.CommonUtils;
import com.draratra.xiaoxiangPassenger.utils.CustomIntervalClickListener;
import com.draratra.xiaoxiangPassenger.utils.PoiConverter;
import com.draratra.xiaoxiangPassenger.utils.ResourceUtil;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_reservation)
    TextView tvReservation;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.ll_appointment)
    LinearLayout llAppointment;
    @BindView(R.id.tv_appointment)
    TextView tvAppointment;
    Unbinder unbinder;
    @BindView(R.id.tv_pick_up)
    TextView tvPickUp;
    @BindView(R.id.ll_flight_number)
    LinearLayout llFlightNumber;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_arrive_location)
    TextView tvArriveLocation;
    @BindView(R.id.ll_arrive_location)
    LinearLayout llArriveLocation;
    @BindView(R.id.tv_drop_off)
    TextView tvDropOff;
    @BindView(R.id.rcv_commonly)
    RecyclerView rcvCommonly;
    @BindView(R.id.ll_commonly)
    RelativeLayout llCommonly;
    @BindView(R.id.v_commonly)
    View vCommonly;
    /**
     * Created in onCreateView with this fragment. It holds the commonly list set by setData and
     * the hot list in sourceList, and showDataList or showSourceList picks the one on screen; the
     * HTTP callbacks and the pick-up tab read and write it.
     */
    CommonlyAdapter commonlyAdapter;
    /**
     * Read once in onCreateView from dimension and colour resources. switchServiceType gives the
     * selected pair to the active tab and the normal pair to every other tab, passing sizes to
     * setTextSize as pixels.
     */
    private float normalTextSize;
    private float selectedTextSize;
    private int selectedTextColor;
    private int normalTextColor;
    @BindView(R.id.tv_start_location)
    TextView tvStartLocation;
    @BindView(R.id.ll_start_address)
    LinearLayout llStartAddress;

    @BindView(R.id.view_bottom_line_start)
    View viewBottomLineStart;
    @BindView(R.id.tv_load_anew)
    TextView tvLoadAnew;
    @BindView(R.id.rl_taxi_spin_kit)
    RelativeLayout rlTaxiSpinKit;
    @BindView(R.id.iv_flight_left)
    ImageView ivFlightLeft;
    @BindView(R.id.tv_input_flight_home)
    TextView tvInputFlightHome;
    @BindView(R.id.v_flight)
    View vFlight;
    @BindView(R.id.v_time)
    View vTime;
    @BindView(R.id.et_other_phone)
    TextView etOtherPhone;
    @BindView(R.id.ll_other_call)
    LinearLayout llOtherCall;
    @BindView(R.id.v_other_call)
    View vOtherCall;
    @BindView(R.id.tv_other_call)
    TextView tvOtherCall;
    /**
     * Set by a 1099 result or by setGoToAddress, then sent to TaxiActivity with the start point by
     * updateRouteInActivity.
     */
    private PoiItem goToAddress;//终点


    /**
     * One instance is reused for every picker launch, so a field set for one launch, such as city,
     * lat or lng, stays until a later launch overwrites it; the start row resets only adcode, to
     * "".
     */
    private AddrChooseBean addrChooseBean = new AddrChooseBean();
    /**
     * Built on the first pick-up tab click that finds a loaded hot list and a non-empty
     * startAddressName. The null check keeps later clicks on that same PoiItem, even if the hot
     * list is reloaded.
     */
    private PoiItem defaultStartPoi = null;

    public ConditionFragment() {
        // Required empty public constructor
    }

    public static ConditionFragment newInstance() {
        ConditionFragment fragment = new ConditionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_condition, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Horizontal, non-reversed list for the commonly and hot addresses; commonlyAdapter must
        // exist before switchServiceType runs, which the now-tab selection below triggers.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvCommonly.setLayoutManager(layoutManager);
        commonlyAdapter = new CommonlyAdapter(this);
        rcvCommonly.setAdapter(commonlyAdapter);
        // Marks the fragment visible once its view exists; onHiddenChanged keeps it in step
        // afterwards.
        visibleToUser = true;
        normalTextSize = ResourceUtil.getDimension2(R.dimen.dp_14);
        selectedTextSize = ResourceUtil.getDimension2(R.dimen.dp_16);
        selectedTextColor = ResourceUtil.getColor2(R.color.icon_color);
        normalTextColor = ResourceUtil.getColor2(R.color.no_selected_color);

        llStartAddress.setOnClickListener(this);
        llArriveLocation.setOnClickListener(this);
        //设置图标
        IconCache.getInstance();
        IconCache.loadViewIcon(ivFlightLeft, "business", "jieji", R.drawable.icon_pick_up, R.drawable.icon_pick_up);
        // Selects the now tab when the view is built, which sets status "0" and creates the 100 ms
        // click throttle. The container has not been laid out yet, so getHeight returns 0, which
        // is at most 100, and animateContainerHeight returns without animating.
        onViewClicked(tvNow);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribers are registered only between onStart and onStop, so time-picker and flight
        // events posted while the fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView the bound view fields are null.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The destination result (1099) uses any non-null data whatever the result code; the
        // "go_to_address" extra must be present, since getTitle is called on it.
        if (1099 == requestCode) {
            if (data != null) {
                goToAddress = data.getParcelableExtra("go_to_address");
                goToAddress.getTitle();
                updateRouteInActivity();
            }
        } else if (1098 == requestCode) {
            // A start result (1098) is read from "go_to_address" with RESULT_OK only in airport
            // pick-up mode, and from "goToAddressStart" with result code 275 only in the other
            // modes; only the first path also updates startAddressName. Both then relabel the
            // start and, if the fragment is visible, move the map.
            if (data != null) {
                if (resultCode == Activity.RESULT_OK) {
                    if (AppState.status.equals("2")) {
                        startPoi = data.getParcelableExtra("go_to_address");
                        new StringBuilder("1-----1: ").append(startPoi.getAdCode());
                        startAddressName = startPoi.getTitle();
                        showStartLocation(1, startPoi);
                    }
                } else if (resultCode == 275) {
                    //起点
                    if (!AppState.status.equals("2")) {
                        startPoi = data.getParcelableExtra("goToAddressStart");
                        showStartLocation(1, startPoi);
                    }
                }
            }
        }
    }

    /**
     * 选择终点
     */
    public final void setGoToAddress(PoiItem goToAddress) {
        // Has the same effect as a 1099 result; goToAddress must be non-null, since getTitle is
        // called on it.
        this.goToAddress = goToAddress;
        goToAddress.getTitle();
        updateRouteInActivity();
    }

    /**
     * 获取其他叫车手机号码
     */
    public final String getOtherCallPhone() {
        // An empty field yields "", so callers must check for empty as well as null.
        if (etOtherPhone.getText() == null) {
            return null;
        }
        return etOtherPhone.getText().toString();
    }

    /**
     * 填充其他叫车手机号码
     */
    public final void fillOtherCallPhone() {
        String phone = AppState.otherCallPhone;
        // An empty or null AppState.otherCallPhone clears the field, so an earlier number is not
        // left showing.
        if (TextUtils.isEmpty(phone)) {
            etOtherPhone.setText(null);
        } else {
            etOtherPhone.setText(phone);
        }
    }

    private void updateRouteInActivity() {
        if (getActivity() == null) {
            return;
        }

        // Only airport pick-up passes startPoi as the start; every other mode passes null with the
        // destination. The activity must be a TaxiActivity, or the cast throws ClassCastException.
        if (AppState.status.equals("2")) {
            ((TaxiActivity) getActivity()).setSelectedAddresses(startPoi, goToAddress);
        } else {
            ((TaxiActivity) getActivity()).setSelectedAddresses((PoiItem) null, goToAddress);
        }
    }


    /**
     * Handles the mode tabs and the appointment, flight and other-call rows. Clicks for which
     * confirmDialog.canClick() returns false are dropped. The 100 ms listener is created on first use and
     * shared by all of these views.
     */
    @OnClick({R.id.tv_drop_off, R.id.tv_pick_up, R.id.tv_now, R.id.ll_appointment, R.id.tv_reservation, R.id.ll_flight_number, R.id.tv_other_call, R.id.ll_other_call})
    public void onViewClicked(View view) {
        //延时，防止重复点击
        if (confirmDialog == null) {
            confirmDialog = new CustomIntervalClickListener(100);
        }

        if (!confirmDialog.canClick()) {
            return;
        }
        switch (view.getId()) {
            // The height is read before switchServiceType resets the container to WRAP_CONTENT, so
            // animateContainerHeight can run from the old height to the new one.
            // resetStartLocationText must also run before status changes, because it reads
            // the outgoing mode.
            case R.id.tv_now: {
                int height = llContainer.getHeight();
                resetStartLocationText();
                switchServiceType(1);
                animateContainerHeight(height);
                AppState.status = "0";
                break;
            }
            case R.id.tv_reservation: {
                int height = llContainer.getHeight();
                resetStartLocationText();
                AppState.status = "1";
                switchServiceType(2);
                animateContainerHeight(height);
                break;
            }
            // Pick-up skips resetStartLocationText: coming from another mode it would only relabel
            // the start row, which the code below relabels anyway.
            case R.id.tv_pick_up: {
                int height = llContainer.getHeight();
                AppState.status = "2";
                switchServiceType(3);
                animateContainerHeight(height);
                // A detached fragment stops here after the tab has already switched, leaving the
                // start copies unchanged.
                if (getActivity() == null) {
                    return;
                }
                //从接口获取机场数据
                if (defaultStartPoi == null && commonlyAdapter != null && commonlyAdapter.sourceList != null && commonlyAdapter.sourceList.size() > 0 && !TextUtils.isEmpty(startAddressName)) {
                    PoiDataBean dataBean = null;
                    if (commonlyAdapter.sourceList != null && commonlyAdapter.sourceList.size() > 0) {
                        dataBean = commonlyAdapter.sourceList.get(0);
                    }
                    String addressName = dataBean.getName();
                    LatLonPoint latLngTemp = dataBean.getLatLng();
                    String adName = dataBean.getAdName();
                    String adCode = dataBean.getAdCode();
                    // Example: if the hot callback stored an entry named "T2" as sourceList.get(0)
                    // and startAddressName, the first pick-up click builds this PoiItem with the
                    // current time in milliseconds as its id, that entry's point, "T2" and its
                    // adName, then adds its adcode and direction "0".
                    defaultStartPoi = new PoiItem(System.currentTimeMillis() + "", latLngTemp, addressName, adName);
                    defaultStartPoi.setAdCode(adCode);
                    defaultStartPoi.setDirection("0");
                }


                // With an airport name known, all three start copies point at defaultStartPoi and
                // the map centres on it. Otherwise they are cleared and a no-data text shows, and
                // the destination row then refuses to open because MyApplication's poiItem is
                // null.
                if (!TextUtils.isEmpty(startAddressName)) {
                    TaxiActivity taxiActivity = (TaxiActivity) getActivity();
                    startPoi = defaultStartPoi;
                    MyApplication.getApp().poiItem = defaultStartPoi;
                    taxiActivity.startPoiItem = defaultStartPoi;
                    tvStartLocation.setText(startAddressName);
                    LatLonPoint point = defaultStartPoi.getLatLonPoint();
                    taxiActivity.moveCameraTo(new LatLonPoint(point.getLatitude(), point.getLongitude()));
                } else {
                    tvStartLocation.setText(getString(R.string.no_airport_data_available));
                    startPoi = null;
                    MyApplication.getApp().poiItem = null;
                    ((TaxiActivity) getActivity()).startPoiItem = null;
                }
                break;
            }
            case R.id.tv_drop_off: {
                int height = llContainer.getHeight();
                resetStartLocationText();
                AppState.status = "3";
                switchServiceType(4);
                animateContainerHeight(height);
                break;
            }
            //其他叫车
            case R.id.tv_other_call: {
                int height = llContainer.getHeight();
                resetStartLocationText();
                AppState.status = "4";
                switchServiceType(5);
                animateContainerHeight(height);
                break;
            }
            case R.id.ll_appointment:
                // Opens the time picker tagged "selection_period", the same string that
                // onMessageEvent accepts as an event type.
                ReserveTimePicker.showPickUpPicker(getActivity().getSupportFragmentManager(), "selection_period");
                break;
            // Builds the flight-number dialog on the shared TaxiDialogs instance: bottom-aligned,
            // full width, with no decor padding. AddressFocusRunnable runs once, 1000 ms after the dialog
            // is shown.
            case R.id.ll_flight_number: {
                if (getActivity() == null) {
                    return;
                }
                //航班号输入弹窗
                TaxiDialogs dialogs = TaxiDialogs.getInstance().attach((TaxiActivity) getActivity());
                // attach stores the activity on the shared TaxiDialogs instance. The dialog is
                // built only when that reference is non-null, and each click replaces
                // dialogs.dialog with a new Dialog.
                if (dialogs.taxiActivity != null) {
                    dialogs.dialog = new Dialog(dialogs.taxiActivity, R.style.Theme_Light_Dialog);
                    View dialogView = LayoutInflater.from(dialogs.taxiActivity).inflate(R.layout.item_flight_no_dialog, null);
                    Window window = dialogs.dialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.scale_dialog_animation);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(attributes);
                    dialogs.dialog.setContentView(dialogView);
                    dialogs.dialog.show();
                    dialogs.addressInput = (EditText) dialogView.findViewById(R.id.et_input_flight_no);
                    TextView confirmButton = (TextView) dialogView.findViewById(R.id.tv_confirm_btn);
                    dialogs.addressInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmButton.setOnClickListener(new PickUpClickListener(dialogs));
                    dialogs.addressInput.addTextChangedListener(new ConfirmVisibilityWatcher(dialogs, confirmButton));
                    // The Handler is created on the main thread, where this click runs, so the
                    // focus runnable also runs there.
                    new Handler().postDelayed(new AddressFocusRunnable(dialogs), 1000L);
                }
                return;
            }
            case R.id.ll_other_call:
                if (getActivity() == null) {
                    return;
                }
                TaxiDialogs.getInstance().attach((TaxiActivity) getActivity()).showFlightNoInputDialog();
                break;
            default:
                break;
        }
    }


    /**
     * 点击上车、行程、下车点选项
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // This 2000 ms throttle is separate from the tabs' 100 ms one: a second tap on either
        // address row within two seconds is dropped.
        if (loadingDialog == null) {
            loadingDialog = new CustomIntervalClickListener(2000);
        }
        if (!loadingDialog.canClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_start_address://起点
                // Airport pick-up asks for an airport (hot type 机场, airport flag set) as the
                // start, and other modes ask for hot places. Both use request 1098, and
                // onActivityResult reads the answer by result code and by the mode in force when
                // the result arrives.
                if (AppState.status.equals("2")) {
                    Intent intent2 = null;

                    if (getActivity() instanceof TaxiActivity) {
                        TaxiActivity taxiActivity = (TaxiActivity) getActivity();
                        // The city comes from the activity's current start; with no start,
                        // addrChooseBean keeps the city from an earlier launch.
                        if (taxiActivity.startPoiItem != null) {
                            String cityName = taxiActivity.startPoiItem.getCityName();
                            addrChooseBean.setCity(cityName);
                        }
                    }
                    intent2 = new Intent(getActivity(), InputDestinationActivity.class);
                    // Both start launches use type 2004 and the destination launch uses 1001.
                    addrChooseBean.setType(2004);
                    addrChooseBean.setAirport(true);
                    addrChooseBean.setPassenger(true);
                    addrChooseBean.setIsStartAddress(false);//起点或终点
                    addrChooseBean.setHot_type("机场");//机场
                    addrChooseBean.setAdcode("");
                    addrChooseBean.setCitycode(MyApplication.getApp().cityCode);
                    new StringBuilder("onViewClicked: ").append(MyApplication.getApp().cityCode);
                    intent2.putExtra("Entry_parameter", addrChooseBean);
                    startActivityForResult(intent2, 1098);
                } else {
                    Intent intent2 = null;

                    if (getActivity() instanceof TaxiActivity) {
                        TaxiActivity taxiActivity = (TaxiActivity) getActivity();
                        if (taxiActivity.startPoiItem != null) {
                            String cityName = taxiActivity.startPoiItem.getCityName();
                            addrChooseBean.setCity(cityName);
                        }
                    }
                    intent2 = new Intent(getActivity(), InputDestinationActivity.class);
                    addrChooseBean.setType(2004);
                    addrChooseBean.setAirport(false);
                    addrChooseBean.setPassenger(true);
                    addrChooseBean.setIsStartAddress(false);//起点或终点
                    addrChooseBean.setHot_type("热门位置|广告");
                    addrChooseBean.setAdcode("");
                    addrChooseBean.setCitycode(MyApplication.getApp().cityCode);
                    new StringBuilder("onViewClicked: ").append(MyApplication.getApp().cityCode);
                    intent2.putExtra("Entry_parameter", addrChooseBean);
                    startActivityForResult(intent2, 1098);
                }
                break;
            case R.id.ll_arrive_location://终点
                if (getActivity() == null) {
                    return;
                }
                // Checks run in order: a start point in MyApplication, then flight number and info
                // for pick-up ("2"), then a phone for other call ("4"), then login. The first
                // failure shows a toast or opens LoginActivity and ends the click.
                if (MyApplication.getApp().poiItem == null) {
                    showToast(getString(R.string.start_available_hint));
                    return;
                }
                if ("2".equals(AppState.status)) {
                    if (TextUtils.isEmpty(AppState.flightNo) || TextUtils.isEmpty(AppState.flightInfo)) {
                        showToast(getString(R.string.input_manual_flight_no_hint));
                        return;
                    }
                }
                if ("4".equals(AppState.status)) {
                    if (TextUtils.isEmpty(AppState.otherCallPhone)) {
                        showToast(getString(R.string.input_manual_generation_called_hint));
                        return;
                    }
                }
                //先判断登录没
                Object obj = FileStorage.readFromFile("userData");
                if (obj == null) {
                    //去登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                //如果已经登录，转换下登录数据
                LoginDataBean bean = (LoginDataBean) obj;

                if (bean.getData() == null || bean.getData().getToken() == null) {
                    //去登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                } else {

                    if (getActivity() instanceof TaxiActivity) {
                        TaxiActivity taxiActivity = (TaxiActivity) getActivity();
                        // This check is on the activity's start copy, while the first check was on
                        // the application's copy; a null here ends the click with no message.
                        if (taxiActivity.startPoiItem == null) {
                            return;
                        }

                        LatLonPoint latLonPoint = taxiActivity.startPoiItem.getLatLonPoint();
                        // Without a point, lat and lng keep values from an earlier launch of the
                        // shared bean.
                        if (latLonPoint != null) {
                            addrChooseBean.setLat(latLonPoint.getLatitude());
                            addrChooseBean.setLng(latLonPoint.getLongitude());
                        }
                        String adCode = taxiActivity.startPoiItem.getAdCode();
                        String cityName = taxiActivity.startPoiItem.getCityName();
                        addrChooseBean.setAdcode(adCode);
                        addrChooseBean.setCity(cityName);
                    }
                    //已登录
                    Intent intent1 = null;
                    // Drop-off ("3") picks an airport as destination; other modes get hot places.
                    String hot_type = "热门位置|广告";
                    if (AppState.status.equals("3")) {
                        hot_type = "机场";
                    }
                    intent1 = new Intent(getActivity(), InputDestinationActivity.class);
                    addrChooseBean.setType(1001);
                    if (AppState.status.equals("3")) {
                        //机场
                        addrChooseBean.setAirport(true);
                    } else {
                        addrChooseBean.setAirport(false);

                    }
                    addrChooseBean.setPassenger(true);
                    addrChooseBean.setIsStartAddress(false);//起点或终点
                    addrChooseBean.setHot_type(hot_type);
                    addrChooseBean.setCitycode(MyApplication.getApp().cityCode);
                    intent1.putExtra("Entry_parameter", addrChooseBean);
                    // The picked place returns through onActivityResult request 1099, which stores
                    // goToAddress and updates the route.
                    startActivityForResult(intent1, 1099);
                    break;
                }

        }
    }

    /**
     * Heights of at most 100 pixels skip the animation, which covers the first layout where the
     * height is still 0. The measure is posted so it runs after the layout requested by
     * switchServiceType's WRAP_CONTENT reset. Example: from 300 to 180, each frame of the 200 ms
     * animator writes a value between the two as the fixed height.
     */
    private void animateContainerHeight(final int sourceHeight) {
        if (sourceHeight <= 100) {
            return;
        }
        llContainer.post(new Runnable() {
            @Override
            public void run() {
                // After the animator ends, the container keeps targetHeight as a fixed pixel
                // height, not WRAP_CONTENT, until the next switchServiceType resets it.
                int targetHeight = llContainer.getMeasuredHeight();
                ValueAnimator valueAnimator = ValueAnimator.ofInt(sourceHeight, targetHeight);
                valueAnimator.setDuration(200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        applyAnimatedHeight(animation);
                    }
                });
                valueAnimator.start();
            }

            private void applyAnimatedHeight(ValueAnimator animation) {
                try {
                    // The animator can outlive the view; after onDestroyView, unbind has set
                    // llContainer to null and the update is skipped.
                    if (llContainer == null) {
                        return;
                    }
                    int animatedValue = (Integer) animation.getAnimatedValue();
                    llContainer.getLayoutParams().height = animatedValue;
                    llContainer.requestLayout();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Call this while AppState.status still holds the outgoing mode. Only when leaving
     * airport pick-up ("2") are lastStartPoi and startLatLng written back to all three start
     * copies and the camera moved, undoing what the pick-up tab set. The label then shows
     * startAddress, or the placeholder when that is empty.
     */
    private void resetStartLocationText() {
        if (AppState.status.equals("2") && getActivity() != null) {
            TaxiActivity taxiActivity = (TaxiActivity) getActivity();
            startPoi = lastStartPoi;
            MyApplication.getApp().poiItem = lastStartPoi;
            taxiActivity.startPoiItem = lastStartPoi;
            taxiActivity.moveCameraTo(startLatLng);
        }
        if (TextUtils.isEmpty(startAddress)) {
            tvStartLocation.setText(getString(R.string.pick_up_pickup_point));
        } else {
            tvStartLocation.setText(startAddress);
        }
    }

    /**
     * Tab numbers 1 to 5 end up as status "0" to "4": now, reservation, airport pick-up,
     * drop-off and other call. Resetting the container to WRAP_CONTENT here lets the posted
     * measure in animateContainerHeight see the new height. commonlyAdapter and the text sizes and
     * colours must already be set up.
     */
    private void switchServiceType(int tab) {
        ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        llContainer.setLayoutParams(layoutParams);
        // Each option row and its divider follow the tab: appointment for tab 2, flight for 3 and
        // other call for 5, while tabs 1 and 4 hide all three.
        llAppointment.setVisibility(isAppointmentType(tab) ? View.VISIBLE : View.GONE);
        vTime.setVisibility(isAppointmentType(tab) ? View.VISIBLE : View.GONE);
        llFlightNumber.setVisibility(isFlightType(tab) ? View.VISIBLE : View.GONE);
        vFlight.setVisibility(isFlightType(tab) ? View.VISIBLE : View.GONE);
        llOtherCall.setVisibility(isOtherCallType(tab) ? View.VISIBLE : View.GONE);
        vOtherCall.setVisibility(isOtherCallType(tab) ? View.VISIBLE : View.GONE);

        // Drop-off (tab 4) shows the hot source list and every other tab shows the commonly data
        // list, matching the status "3" checks in the list callbacks.
        if (4 != tab) {
            commonlyAdapter.showDataList();
        } else {
            commonlyAdapter.showSourceList();
        }

        switch (tab) {
            case 1://Now
                tvNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                tvReservation.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvPickUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvDropOff.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvOtherCall.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvNow.setTextColor(selectedTextColor);
                tvReservation.setTextColor(normalTextColor);
                tvPickUp.setTextColor(normalTextColor);
                tvDropOff.setTextColor(normalTextColor);
                tvOtherCall.setTextColor(normalTextColor);
                if (llStartAddress != null) {
                    llStartAddress.setVisibility(View.VISIBLE);
                    viewBottomLineStart.setVisibility(View.VISIBLE);
                }

                FontManager.setBoldFontStyle(tvNow);
                FontManager.setRegularFontStyle(tvReservation);
                FontManager.setRegularFontStyle(tvPickUp);
                FontManager.setRegularFontStyle(tvDropOff);
                FontManager.setRegularFontStyle(tvOtherCall);
                //实时用车
                AppState.status = "0";
                break;
            case 2://Reservation
                tvNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvReservation.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                tvPickUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvDropOff.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvOtherCall.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvNow.setTextColor(normalTextColor);
                tvReservation.setTextColor(selectedTextColor);
                tvPickUp.setTextColor(normalTextColor);
                tvDropOff.setTextColor(normalTextColor);
                tvOtherCall.setTextColor(normalTextColor);

                if (llStartAddress != null) {
                    llStartAddress.setVisibility(View.VISIBLE);
                    viewBottomLineStart.setVisibility(View.VISIBLE);
                }

                FontManager.setRegularFontStyle(tvNow);
                FontManager.setBoldFontStyle(tvReservation);
                FontManager.setRegularFontStyle(tvPickUp);
                FontManager.setRegularFontStyle(tvDropOff);
                FontManager.setRegularFontStyle(tvOtherCall);
                //预约用车
                AppState.status = "1";
                break;
            case 3://Pick Up
                tvNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvReservation.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvPickUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                tvDropOff.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvOtherCall.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvNow.setTextColor(normalTextColor);
                tvReservation.setTextColor(normalTextColor);
                tvPickUp.setTextColor(selectedTextColor);
                tvDropOff.setTextColor(normalTextColor);
                tvOtherCall.setTextColor(normalTextColor);

                FontManager.setRegularFontStyle(tvNow);
                FontManager.setRegularFontStyle(tvReservation);
                FontManager.setBoldFontStyle(tvPickUp);
                FontManager.setRegularFontStyle(tvDropOff);
                FontManager.setRegularFontStyle(tvOtherCall);
                //机场接机
                if (TextUtils.isEmpty(AppState.flightNo) || TextUtils.isEmpty(AppState.flightInfo)) {
                    // Pick-up hides the start row until both flightNo and flightInfo are
                    // non-empty; onFlightNoEvent shows it again once a flight is entered.
                    llStartAddress.setVisibility(View.GONE);
                    viewBottomLineStart.setVisibility(View.GONE);
                } else {
                    llStartAddress.setVisibility(View.VISIBLE);
                    viewBottomLineStart.setVisibility(View.VISIBLE);
                }

                AppState.status = "2";
                break;
            case 4://Drop Off
                tvNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvReservation.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvPickUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvDropOff.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                tvOtherCall.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvNow.setTextColor(normalTextColor);
                tvReservation.setTextColor(normalTextColor);
                tvPickUp.setTextColor(normalTextColor);
                tvDropOff.setTextColor(selectedTextColor);
                tvOtherCall.setTextColor(normalTextColor);
                if (llStartAddress != null) {
                    llStartAddress.setVisibility(View.VISIBLE);
                    viewBottomLineStart.setVisibility(View.VISIBLE);
                }
                FontManager.setRegularFontStyle(tvNow);
                FontManager.setRegularFontStyle(tvReservation);
                FontManager.setRegularFontStyle(tvPickUp);
                FontManager.setBoldFontStyle(tvDropOff);
                FontManager.setRegularFontStyle(tvOtherCall);
                //送机
                AppState.status = "3";
                break;
            case 5://Other Call
                tvNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvReservation.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvPickUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvDropOff.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                tvOtherCall.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                tvNow.setTextColor(normalTextColor);
                tvReservation.setTextColor(normalTextColor);
                tvPickUp.setTextColor(normalTextColor);
                tvDropOff.setTextColor(normalTextColor);
                tvOtherCall.setTextColor(selectedTextColor);
                // Refills the phone field from AppState each time the other-call tab opens.
                fillOtherCallPhone();
                if (llStartAddress != null) {
                    llStartAddress.setVisibility(View.VISIBLE);
                    viewBottomLineStart.setVisibility(View.VISIBLE);
                }
                FontManager.setRegularFontStyle(tvNow);
                FontManager.setRegularFontStyle(tvReservation);
                FontManager.setRegularFontStyle(tvPickUp);
                FontManager.setRegularFontStyle(tvDropOff);
                FontManager.setBoldFontStyle(tvOtherCall);
                //其他用车
                AppState.status = "4";
                break;
        }
        //隐藏接机
        tvPickUp.setVisibility(View.GONE);
        //隐藏下车
        tvDropOff.setVisibility(View.GONE);
        // These lines follow the switch on every call, so whatever tab is chosen, pick-up and
        // drop-off end up hidden and other call ends up shown, including right after
        // refreshTabVisibility has set them.
        tvOtherCall.setVisibility(View.VISIBLE);
    }

    /**
     * These tab-number tests match switchServiceType's cases 1 to 5, not the status strings.
     */
    private static boolean isAppointmentType(int tab) {
        return 2 == tab;
    }

    private static boolean isFlightType(int tab) {
        return 3 == tab;
    }

    private static boolean isOtherCallType(int tab) {
        return 5 == tab;
    }


    private void updateAppointmentText() {
        // Expects AppState.payload to have at least three comma-separated parts, with the second
        // and third each ending in one character that is dropped. Example: "Mon,9h,5m" gives hour
        // "9" and minute "5", padded to "09" and "05", so the label reads "Mon 09:05". A payload
        // with no comma leaves the label unchanged.
        if (!TextUtils.isEmpty(AppState.payload)) {
            if (AppState.payload.contains(",")) {
                String[] split = AppState.payload.split(",");
                String hour = split[1].substring(0, split[1].length() - 1);
                String minute = split[2].substring(0, split[2].length() - 1);
                int hourInt = Integer.valueOf(hour);
                int minuteInt = Integer.valueOf(minute);
                if (hourInt < 10) {
                    // 0 + String concatenates, so 9 becomes "09"; a value of 10 or more keeps the
                    // stripped text as it was.
                    hour = 0 + String.valueOf(hourInt);
                }
                if (minuteInt < 10) {
                    minute = 0 + String.valueOf(minuteInt);
                }

                StringBuilder builder = new StringBuilder(split[0]);
                builder.append(" ").append(hour).append(":").append(minute);
                String result = builder.toString();
                tvAppointment.setText(result);
            }
        }
    }

    /**
     * The start point passed on in airport pick-up mode; written by the hot-address callbacks, the
     * pick-up tab, resetStartLocationText and 1098 results.
     */
    PoiItem startPoi;

    //当前地址
    String startAddressName;
    //上次地址
    String lastAddressName;

    /**
     * 显示起点
     */
    public final void showStartLocation(int type, PoiItem poiData) {
        // The label changes for every type, but only type 1 moves the map and selects the point,
        // and only while the fragment is visible; poiData must be non-null.
        tvStartLocation.setText(poiData.getTitle());
        if (type == 1) {
            if (getActivity() == null) {
                return;
            }
            LatLonPoint point = poiData.getLatLonPoint();
            TaxiActivity taxiActivity = (TaxiActivity) getActivity();
            if (this.isVisible()) {
                taxiActivity.moveCameraAndSelect(point, poiData);
            }

        }
    }


    //上次上车点
    PoiItem lastStartPoi;
    /**
     * Camera target and label text that resetStartLocationText restores, along with lastStartPoi,
     * when leaving airport pick-up.
     */
    LatLonPoint startLatLng;
    String startAddress;

    /**
     * 常用地址结果回调
     *
     * @param poiList
     */
    private void onCommonlyListLoaded(List<PoiDataBean> poiList) {
        try {
            // A null or empty search result leaves both adapter lists as they were, and the
            // loading layout is still updated from whatever they hold.
            if (poiList != null && !poiList.isEmpty()) {
                commonlyAdapter.setData(poiList);
                if (!AppState.status.equals("3")) {
                    commonlyAdapter.showDataList();
                }

            }
            if (rlTaxiSpinKit != null) {
                if (AppState.status.equals("2")) {
                    if (commonlyAdapter.hasSourceData()) {
                        rlTaxiSpinKit.setVisibility(View.GONE);
                    } else {
                        rlTaxiSpinKit.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (commonlyAdapter.hasData()) {
                        rlTaxiSpinKit.setVisibility(View.GONE);
                    } else {
                        rlTaxiSpinKit.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {

        }


    }

    /**
     * 热门地址结果回调
     *
     * @param poiList
     */
    private void onHotAddressListLoaded(List<PoiDataBean> poiList) {
        try {
            // Has the same effect as the hot-address HTTP success path, for the map-search result;
            // an empty result leaves startPoi and the address names unchanged.
            if (poiList != null && !poiList.isEmpty()) {
                commonlyAdapter.sourceList = poiList;
                PoiDataBean poiDataBean = poiList.get(0);
                startPoi = PoiConverter.toPoiItem(poiDataBean);
                new StringBuilder("5-----5: ").append(startPoi.getAdCode());
                startAddressName = poiDataBean.getName();
                lastAddressName = startAddressName;
                if (AppState.status.equals("3")) {
                    commonlyAdapter.showSourceList();
                }

            }
            if (rlTaxiSpinKit != null) {
                if (AppState.status.equals("2")) {
                    if (commonlyAdapter.hasSourceData()) {
                        rlTaxiSpinKit.setVisibility(View.GONE);
                    } else {
                        rlTaxiSpinKit.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (commonlyAdapter.hasData()) {
                        rlTaxiSpinKit.setVisibility(View.GONE);
                    } else {
                        rlTaxiSpinKit.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {

        }


    }

    /**
     * Public and starts false; set true in onCreateView and after that tracks onHiddenChanged.
     */
    public boolean visibleToUser = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        visibleToUser = !hidden;
        // Hiding clears three marker groups on the shared TaxiMapManager; showing again restores
        // none of them here.
        if (hidden) {
            TaxiMapManager.getInstance().clearRedEnvelopeMarkers();
            TaxiMapManager.getInstance().clearMarkers();
            TaxiMapManager.getInstance().clearDriverMarkers();
        }
    }

    /**
     * 事件监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        if (event == null) {
            return;
        }
        // Only "selection_period" events are handled. event.data must be a String, since it is
        // cast, and it is stored with yearMonth in AppState before the appointment label is
        // rebuilt.
        if ("selection_period".equals(event.type)) {
            AppState.payload = (String) event.data;
            AppState.yearMonth = event.yearMonth;
            updateAppointmentText();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlightNoEvent(FlightNoEvent flightNoEvent) {
        if (getActivity() == null) {
            return;
        }
        // Only events that report a flight go further.
        if (flightNoEvent == null || !flightNoEvent.isFlight()) {
            return;
        }
        // Both flight fields must be set; flightNo's length also places the span below.
        if (AppState.flightNo == null || AppState.flightInfo == null) {
            return;
        }
        YearMonthBean bean = flightNoEvent.getYearMonthBean();
        String hour = bean.getHour();
        String minute = bean.getMinute();
        // A one-digit value such as "7" becomes "07" and is written back into the bean, so the
        // payload below uses the padded value.
        if (hour == null || hour.length() == 1) {//判断是几位数
            hour = 0 + String.valueOf(hour);
            bean.setHour(hour);
        }
        if (minute == null || minute.length() == 1) {//判断是几位数
            minute = 0 + String.valueOf(minute);
            bean.setMinute(minute);
        }
        // Example: flightNo "AB123" gives "AB123 " followed by flightInfo, "07:05" and the arrival
        // hint text.
        String strFlight = AppState.flightInfo + hour + ":" + minute + getString(R.string.flight_arrive_hint);
        String str = AppState.flightNo + " " + strFlight;

        ColorStateList list = ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.aide_second_color_text));
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        int dp_13 = (int) getResources().getDimension(R.dimen.dp_13);
        // The span starts after flightNo and its space, at 6 for "AB123", and runs to the end. It
        // styles only the flight details, with normal weight, the dp_13 size in pixels and the
        // aide_second_color_text colour.
        builder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, dp_13, list, null), AppState.flightNo.length() + 1, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The payload and appointment text change only while tvInputFlightHome is bound.
        if (tvInputFlightHome != null) {
            tvInputFlightHome.setText(builder);
            tvInputFlightHome.setGravity(Gravity.CENTER_VERTICAL);
            if (llStartAddress != null) {
                llStartAddress.setVisibility(View.VISIBLE);
                viewBottomLineStart.setVisibility(View.VISIBLE);
            }

            // The "year-month-day hour:minute" text goes through CommonUtils.formatOrderTime;
            // updateAppointmentText then rewrites the label only if the result contains a comma.
            AppState.payload = CommonUtils.formatOrderTime(bean.getYear() + "-" + bean.getMonth() + "-" + bean.getDay() + " " + bean.getHour() + ":" + bean.getMinute());
            AppState.yearMonth = bean;
            updateAppointmentText();
        }

    }

    /**
     * appType "1", "2" and "6" show all tabs, "4" hides pick-up and drop-off, and "7" keeps
     * only now and reservation. Any other value leaves visibility as it was. The switch to the now
     * tab always follows.
     */
    public final void refreshTabVisibility() {
        // AppState.appType must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (AppState.appType) {
            case "1":
            case "2":
            case "6":
                //实时用车、预约用车、上车、下车、其他
                tvNow.setVisibility(View.VISIBLE);
                tvReservation.setVisibility(View.VISIBLE);
                tvPickUp.setVisibility(View.VISIBLE);
                tvDropOff.setVisibility(View.VISIBLE);
                tvOtherCall.setVisibility(View.VISIBLE);
                break;
            case "4":
                tvNow.setVisibility(View.VISIBLE);
                tvReservation.setVisibility(View.VISIBLE);
                tvPickUp.setVisibility(View.GONE);
                tvDropOff.setVisibility(View.GONE);
                tvOtherCall.setVisibility(View.VISIBLE);
                break;
            case "7":
                tvNow.setVisibility(View.VISIBLE);
                tvReservation.setVisibility(View.VISIBLE);
                tvPickUp.setVisibility(View.GONE);
                tvDropOff.setVisibility(View.GONE);
                tvOtherCall.setVisibility(View.GONE);
                break;
        }

        //当前页面显示实时用车
        switchServiceType(1);
    }

    /**
     * 接口无热门地址时，改用地图搜索
     */
    static void loadHotAddressesFromSearch(ConditionFragment fragment) {
        // Fallback for the hot-address callback: a search of type 2 whose result goes to
        // onHotAddressListLoaded. It is static so the callback classes can call it with their
        // fragment.
        PoiSearchHelper.getInstance().searchPoiByType(fragment.getActivity(), 2, list -> fragment.onHotAddressListLoaded(list));
    }

    /**
     * 接口无常用地址时，改用地图搜索
     */
    static void loadCommonlyFromSearch(ConditionFragment fragment) {
        // Does the same for commonly addresses, with search type 3 and onCommonlyListLoaded.
        PoiSearchHelper.getInstance().searchPoiByType(fragment.getActivity(), 3, list -> fragment.onCommonlyListLoaded(list));
    }
}
