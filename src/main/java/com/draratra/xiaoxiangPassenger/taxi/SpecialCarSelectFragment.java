/*
 * Drives the special-car ordering panel of the taxi screen. It requests fare estimates for the
 * route held by TaxiActivity, shows them in a car-type carousel, and publishes an order with
 * passenger count, tip and remarks. Option pickers report choices back through EventBus
 * MyMessageEvent. Until an order exists these choices are kept in the tags of their text views;
 * while TaxiActivity.orderStatus is 2 they are sent as modifications of the live order.
 * requestExpect and releaseOrder start network calls, and their callbacks expectCallback and
 * startPushCallback update the loading indicator, the call button and the order cache in
 * CacheManager. Static AppState fields (status, carType, payload, yearMonth) are shared with the
 * rest of the app and read when the order is published.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.IsShowBackButton;
import com.draratra.xiaoxiangPassenger.beans.IsShowLocation;
import com.draratra.xiaoxiangPassenger.beans.YearMonthBean;
import com.draratra.xiaoxiangPassenger.beans.request.CallingModifyRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.OrderExpectBean;
import com.draratra.xiaoxiangPassenger.beans.request.ReleaseOrderBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.fragments.ReserveTimePicker;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.launchmodule.tools.UpdateHelper;
import com.draratra.xiaoxiangPassenger.mode.data.SerializableObjManager;
import com.draratra.xiaoxiangPassenger.mode.event.CallingModifyEvent;
import com.draratra.xiaoxiangPassenger.respone.bean.ExpectBean;
import com.draratra.xiaoxiangPassenger.respone.bean.HotStoreResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.ReleaseResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.service.MyMqttService;
import com.draratra.xiaoxiangPassenger.taxi.dialog.ExpectCarCarousel;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiDialogs;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiOptionPicker;
import com.draratra.xiaoxiangPassenger.taxi.presenter.TaxiOrderPresenter;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.CommonUtils;
import com.draratra.xiaoxiangPassenger.utils.DateUtils;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.utils.MyMessageEvent;
import com.draratra.xiaoxiangPassenger.widget.gallery.FlingRecycleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialCarSelectFragment extends BaseFragment
{
    /**
     * Released in onDestroyView, after which ButterKnife leaves the bound view fields null. That
     * is why several public methods check a view for null before touching the layout.
     */
    Unbinder unbinder;
    /**
     * 拼车人数、小费、备注选择
     */
    private TaxiOptionPicker optionPicker;

    /**
     * Carousel of estimated car types. Its carTypes list holds the last list passed to
     * updateCarTypes, and selectMatchingCarType filters that list.
     */
    private ExpectCarCarousel carTypeAdapter;
    @BindView(R.id.pager_recycle_view)
    FlingRecycleView mPagerRecycleView;

    /**
     * Set to false on the first selection of the cosy or costly layout, so that layout's alpha and
     * scale are forced to 1 only once, just before its first fade-in.
     */
    private boolean cosyFirstClick = true;
    private boolean costlyFirstClick = true;
    /**
     * True from view creation until the fragment is hidden. startPushCallback reads it so that no
     * order dialogs are shown while the panel is not on screen.
     */
    public boolean visible = false;

    @BindView(R.id.ll_business)
    LinearLayout llBusiness;
    @BindView(R.id.ll_cosy)
    LinearLayout llCosy;
    @BindView(R.id.ll_costly)
    LinearLayout llCostly;
    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;
    @BindView(R.id.line_aide)
    View lineAide;
    @BindView(R.id.tv_business_cash)
    TextView tvBusinessCash;
    @BindView(R.id.tv_costly_cash)
    TextView tvCostlyCash;
    @BindView(R.id.tv_cosy_cash)
    TextView tvCosyCash;
    @BindView(R.id.tv_call_special_car)
    TextView tvCallSpecialCar;
    @BindView(R.id.bottom)
    View bottom;

    @BindView(R.id.ll_special_select)
    LinearLayout llSpecialSelect;
    @BindView(R.id.ll_spin_kit)
    RelativeLayout llSpinKit;
    @BindView(R.id.tv_load_anew)
    TextView tvLoadANew;



    @BindView(R.id.ll_number)
    LinearLayout llNumber;

    @BindView(R.id.tv_carpool)
    TextView tvCarPool;

    @BindView(R.id.view_carpool_line)
    View viewCarpoolLine;

    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;


    @BindView(R.id.ll_remarks)
    LinearLayout llRemarks;

    @BindView(R.id.tv_sel_car_note)
    TextView tvSelCarNote;

    /**** 当前选中的车 *******/
    private LinearLayout selectedLayout;
    /**** 动画 *********/
    private Animation cosyFadeIn;
    /**
     * Each of the three layouts gets its own fade-in and fade-out instance, so a layout fading out
     * and another fading in at the same moment never share one Animation object.
     */
    private Animation businessFadeIn;
    private Animation costlyFadeIn;
    private Animation cosyFadeOut;
    private Animation businessFadeOut;
    private Animation costlyFadeOut;

    /**
     * The arguments bundle is empty; the fragment reads everything it needs from TaxiActivity and
     * AppState at run time.
     */
    public static SpecialCarSelectFragment newInstance()
    {
        Bundle args = new Bundle();
        SpecialCarSelectFragment fragment = new SpecialCarSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs once per fragment instance, so the adapter and animations outlive every view that
     * onCreateView rebuilds.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        carTypeAdapter = new ExpectCarCarousel(getActivity());
        cosyFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_8_10);
        businessFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_8_10);
        costlyFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_8_10);
        cosyFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_10_8);
        businessFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_10_8);
        costlyFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_10_8);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_select_car_special, container, false);
        // Binding must come before any use of the @BindView fields below; before this point they
        // are null.
        unbinder = ButterKnife.bind(this, view);
        if (getActivity() != null){
            optionPicker = new TaxiOptionPicker((TaxiActivity) getActivity());
        }
        // Each new view starts with the business layout selected, matching the layout that
        // onHiddenChanged restores.
        selectedLayout = llBusiness;
        FontManager.setBoldFontStyle(tvBusinessCash);
        FontManager.setBoldFontStyle(tvCostlyCash);
        FontManager.setBoldFontStyle(tvCosyCash);
        FontManager.setBoldFontStyle(tvCallSpecialCar);
        visible = true;

        // Tells listeners elsewhere in the app to show the back button and hide the location
        // control while this panel is up.
        EventBus.getDefault().post(new IsShowBackButton(true));
        EventBus.getDefault().post(new IsShowLocation(false));

        // Text and tag are cleared together. The tag holds the value that releaseOrder sends, and
        // the text only displays it.
        tvCarPool.setText(null);
        tvCarPool.setTag(null);
        tvTip.setText(null);
        tvTip.setTag(null);
        tvSelCarNote.setText(null);
        tvSelCarNote.setTag(null);

        setCarTypeName("2",tvCallSpecialCar);
        // The call button stays disabled and the spinner keeps loading until restoreExpectState
        // runs after a successful estimate.
        setCallButtonState(1);
        setSpinKitState(0);
        // Created only if missing, so a recreated view keeps the presenter that sendCallingModify
        // may already have built.
        if (modifyRequester == null)
        {
            modifyRequester = new TaxiOrderPresenter((TaxiActivity) getActivity());
        }

        if (locationHelper == null)
        {
            locationHelper = new UpdateHelper();
        }

        // When pendingRestore was set to 1 before the view existed, tip and note from the cached
        // latest order are shown through showOrderInfo. Only those two fields are copied, so the
        // passenger count shows as empty.
        if (pendingRestore == 1)
        {
            CacheManager instance = CacheManager.getInstance();
            CachedOrder latestOrder = instance.getLatestOrder();
            if (latestOrder != null)
            {
                OrderInfoResponseBean bean = new OrderInfoResponseBean();
                bean.setGratuity(latestOrder.gratuity);
                bean.setPassenger_note(latestOrder.passengerNote);
                showOrderInfo(bean);
            }
        }
        // Reset on every view creation, so the restore happens at most once per request.
        pendingRestore = 0;
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registration in onStart paired with unregistering in onStop means option-picker events
        // and CallingModifyEvents are only handled while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After unbinding, every bound field is null until the next onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_business, R.id.ll_cosy, R.id.ll_costly, R.id.tv_load_anew, R.id.tv_call_special_car, R.id.ll_number, R.id.ll_tip, R.id.ll_remarks})
    public void onViewClicked(View view)
    {
        // One handler serves the three car layouts, the retry text, the call button and the three
        // option rows. onHiddenChanged and the time-selection event also call it directly.
        switch (view.getId())
        {
            case R.id.ll_tip:
                if (optionPicker != null && getActivity() != null)
                {

                    // The tag, not the displayed text, holds the tip without its currency unit, so
                    // that number is passed to the picker as the current value.
                    Object tipTag = tvTip.getTag();
                    String tipContent = null;
                    if (tipTag != null)
                    {
                        tipContent = tipTag.toString().trim();
                    }

                    optionPicker.showOptionPicker(
                            2,
                            getActivity(),
                            tipContent,
                            2);
                }

                break;
            // For the passenger count, no current value is passed to the picker.
            case R.id.ll_number:
                if (getActivity() == null)
                {
                    return;
                }
                if (optionPicker != null && getActivity() != null)
                {
                    optionPicker.showOptionPicker(
                            1,
                            getActivity(),
                            null,
                            20);
                }

                break;
            case R.id.ll_remarks:
                // The remarks row only displays a fixed label, so the comma-joined remark text is
                // read from the tag.
                Object remarkTag = tvSelCarNote.getTag();
                String remarksContent = null;
                if (remarkTag != null)
                {
                    remarksContent = remarkTag.toString().trim();
                }
                if (optionPicker != null && getActivity() != null)
                {
                    optionPicker.showOptionPicker(
                            3,
                            getActivity(),
                            remarksContent,
                            -1);
                }

                break;
            case R.id.ll_business:
                // Selecting business from cosy or costly fades out the previous layout and slides
                // the indicator line to slot 2. Re-selecting business returns at once, without
                // running any animation.
                if (selectedLayout == llCosy)
                {
                    llCosy.startAnimation(cosyFadeOut);
                    moveLineAide(1, 2);
                } else
                {
                    if (selectedLayout == llBusiness)
                    {
                        return;
                    }
                    llCostly.startAnimation(costlyFadeOut);
                    moveLineAide(3, 2);
                }
                llBusiness.startAnimation(businessFadeIn);
                selectedLayout = llBusiness;
                break;
            case R.id.ll_cosy:
                // Re-selecting cosy does nothing. Otherwise the current layout fades out and the
                // indicator slides to slot 1.
                if (selectedLayout == llCosy)
                {
                    return;
                }
                if (selectedLayout == llBusiness)
                {
                    llBusiness.startAnimation(businessFadeOut);
                    moveLineAide(2, 1);
                } else
                {
                    llCostly.startAnimation(costlyFadeOut);
                    moveLineAide(3, 1);
                }
                // On the first selection only, the layout's alpha and scale are set to full before
                // the fade-in starts.
                if (cosyFirstClick)
                {
                    cosyFirstClick = false;
                    llCosy.setAlpha(1f);
                    llCosy.setScaleX(1f);
                    llCosy.setScaleY(1f);
                }
                llCosy.startAnimation(cosyFadeIn);
                selectedLayout = llCosy;
                break;
            case R.id.ll_costly:
                // If neither cosy nor business is selected, costly already is, so the branch
                // returns without animating.
                if (selectedLayout == llCosy)
                {
                    llCosy.startAnimation(cosyFadeOut);
                    moveLineAide(1, 3);
                } else
                {
                    if (selectedLayout == llBusiness)
                    {
                        llBusiness.startAnimation(businessFadeOut);
                        moveLineAide(2, 3);
                    } else
                    {
                        return;
                    }
                }
                if (costlyFirstClick)
                {
                    costlyFirstClick = false;
                    llCostly.setAlpha(1f);
                    llCostly.setScaleX(1f);
                    llCostly.setScaleY(1f);
                }
                llCostly.startAnimation(costlyFadeIn);
                selectedLayout = llCostly;
                break;
            case R.id.tv_load_anew:
                // Asks TaxiActivity to search the driving route again, with null start and end
                // points.
                if (getActivity() != null){
                    ((TaxiActivity) getActivity()).searchDriveRoute((LatLng) null, (LatLng) null);
                }

                break;
            case R.id.tv_call_special_car:
                // When AppState.status is "1", the pickup time in AppState.payload must still lie
                // in the future before the order can be published.
                if (AppState.status.equals("1"))
                {
                    // 判断时间是否已经过期
                    long chooseTime = DateUtils.parseMonthDayTime(AppState.payload);
                    // parseMonthDayTime yields -1 when it cannot parse the payload, and that
                    // counts as not in the future.
                    boolean futureTime = chooseTime != -1L && DateUtils.isFutureTime(chooseTime);
                    // The picker is tagged "selection_period_special_release". onMessageEvent
                    // handles that type by storing the new time and calling this handler again,
                    // which repeats this check.
                    if (!futureTime || AppState.yearMonth == null)
                    {
                        // 过期了或者没选 重新选择
                        ReserveTimePicker.showPickUpPicker(getActivity().getSupportFragmentManager(), "selection_period_special_release");
                    } else
                    {
                        releaseOrder(2);
                    }

                } else
                {
                    // Any exception from attaching or showing the mode dialog is swallowed, so a
                    // failed dialog leaves the screen unchanged.
                    try
                    {
                        TaxiDialogs.getInstance().attach((TaxiActivity) getActivity()).showModeDialog((TaxiActivity)getActivity());
                    } catch (Exception e)
                    {
                    }
                }
                break;
        }
    }


    private void moveLineAide(int fromXDelta, int toXDelta)
    {
        // The three slots 1, 2 and 3 map to offsets -1, 0 and +1 times the line's own width. For
        // example, moving from slot 1 to slot 3 translates from -1 to +1 width.
        int negative = -2;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta + negative,
                Animation.RELATIVE_TO_SELF, toXDelta + negative,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        // With fillAfter the line stays at its end offset after the 800 ms slide, instead of
        // jumping back to its layout position.
        animation.setFillAfter(true);
        animation.setDuration(800);
        lineAide.startAnimation(animation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event)
    {
        // Event types are matched by exact string. Types not listed here are ignored.
        String type = event.type;
        if ("select_person_sum_special".equals(type))
        {
            String people = (String) event.data;
            if (TextUtils.isEmpty(people))
            {
                people = "";
            } else
            {
                // The localized unit text is stripped, so a choice of 3 plus the unit becomes "3".
                // An empty or null choice becomes "".
                people = people.replaceAll(getString(R.string.number_people_unit), "");
            }

            if (getActivity() == null)
            {
                return;
            }

            // With orderStatus 2 the choice changes the live order through sendCallingModify, and
            // the row text is left as it is.
            int orderStatus = ((TaxiActivity) getActivity()).orderStatus;
            if (orderStatus == 2)
            {
                sendCallingModify(3, people, null, null);
            } else
            {
                // An empty count or "0" clears the row, so no passenger_count is sent by
                // releaseOrder.
                if (!TextUtils.isEmpty(people) && !people.equals("0"))
                {
                    tvCarPool.setText(event.data.toString());
                    // The full choice is displayed, and the tag keeps only the digits that
                    // releaseOrder parses with Integer.valueOf.
                    String peopleExclude = event.data.toString().replaceAll(getString(R.string.number_people_unit), "");
                    tvCarPool.setTag(peopleExclude);
                } else
                {
                    tvCarPool.setText(null);
                    tvCarPool.setTag(null);
                }
            }
        } else if ("special_tip".equals(type))
        {
            String tips = (String) event.data;
            if (TextUtils.isEmpty(tips))
            {
                tips = "";
            } else
            {
                // The currency unit is removed, leaving the whole-unit amount. For example, a
                // choice of 5 plus the unit becomes "5", which releaseOrder later sends as 500.
                tips = tips.replaceAll(getString(R.string.yuan_unit), "");
            }

            if (getActivity() == null)
            {
                return;
            }

            int orderStatus = ((TaxiActivity) getActivity()).orderStatus;
            // For a live order the tip goes to sendCallingModify as modification type 1.
            if (orderStatus == 2)
            {
                sendCallingModify(1, null, tips, null);
            } else
            {
                // A tip of "0" or an empty tip clears the row, so releaseOrder sends no tip.
                if (!TextUtils.isEmpty(tips) && !tips.equals("0"))
                {
                    tvTip.setText(event.data.toString());
                    String realTips = event.data.toString().replaceAll(getString(R.string.yuan_unit), "");
                    tvTip.setTag(realTips);
                } else
                {
                    tvTip.setText(null);
                    tvTip.setTag(null);
                }
            }
        } else if ("selection_period_special_release".equals(type))
        {
            // 更新选择时间
            AppState.payload = (String) event.data;
            // Both the payload string and the structured YearMonthBean are stored. The call-button
            // check reads the payload, and releaseOrder builds yy_time from yearMonth.
            AppState.yearMonth = event.yearMonth;
            //拿到时间后立即发布
            onViewClicked(tvCallSpecialCar);
        } else if ("special_remarks".equals(type))
        {
            // The data is cast to ArrayList<String>, so the remarks picker is expected to post
            // that type.
            List<String> remarks = null;
            if (event.data != null)
            {
                remarks = (ArrayList<String>) event.data;
            }
            String remarksString = null;
            if (remarks != null && remarks.size() > 0)
            {
                StringBuilder builder = new StringBuilder();

                int i = 0;
                // Remarks are joined with commas and no trailing separator, so ["A", "B"] becomes
                // "A,B". A null or empty list leaves remarksString null.
                for (String remark : remarks)
                {
                    if (i == (remarks.size() - 1))
                    {
                        builder.append(remark);
                    } else
                    {
                        builder.append(remark);
                        builder.append(",");
                    }
                    i++;
                }

                remarksString = builder.toString();
            }

            if (getActivity() == null)
            {
                return;
            }

            int orderStatus = ((TaxiActivity) getActivity()).orderStatus;

            // For a live order the joined remarks are sent as modification type 2. A null value is
            // passed on as is.
            if (orderStatus == 2)
            {
                sendCallingModify(2, null, null, remarksString);
            } else
            {
                if (TextUtils.isEmpty(remarksString))
                {
                    tvSelCarNote.setText(null);
                    tvSelCarNote.setTag(null);
                } else
                {
                    // The row shows a fixed confirmation label, and the actual remark text travels
                    // in the tag.
                    tvSelCarNote.setText(R.string.remarks_ok);
                    tvSelCarNote.setTag(remarksString);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallingEvent(CallingModifyEvent event)
    {
        // The order options are refreshed only when the event marks a modification, the cached
        // latest order has state 2, and its service type is 2. Any other case returns without
        // touching the views.
        if (event == null || !event.isModify())
        {
            return;
        }
        CacheManager instance = CacheManager.getInstance();
        OrderInfoResponseBean latestOrderBean = instance.getLatestOrderBean();
        if (latestOrderBean == null)
        {
            return;
        }

        if (latestOrderBean.getState() != 2)
        {
            return;
        }

        // 专车
        String orderRoadHaulType = String.valueOf(latestOrderBean.getService_type());
        if (!orderRoadHaulType.equals("2"))
        {
            return;
        }

        // Rewrites count, tip and note from the cached bean, so the rows show what the order now
        // holds.
        fillOrderInfo(latestOrderBean);
    }


    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Every hide resets the panel to its initial layout, so the next time it is shown it
        // starts clean.
        visible = !hidden;
        if (hidden)
        {
            // Cosy is hidden while business and costly stay visible, and the indicator line is
            // shown again.
            llCosy.setVisibility(View.GONE);
            llBusiness.setVisibility(View.VISIBLE);
            llCostly.setVisibility(View.VISIBLE);
            lineAide.setVisibility(View.VISIBLE);
            tvCarPool.setText(null);
            tvCarPool.setTag(null);
            tvTip.setText(null);
            tvTip.setTag(null);
            tvSelCarNote.setText(null);
            tvSelCarNote.setTag(null);
            if (tvCallSpecialCar != null)
            {
                tvCallSpecialCar.setVisibility(View.VISIBLE);
                // The button is made visible but left disabled until a new estimate arrives.
                setCallButtonState(1);
            }
            bottom.setVisibility(View.VISIBLE);
            setSpinKitState(0);
            if (llSpecialSelect != null)
            {
                llSpecialSelect.setVisibility(View.GONE);
            }
            // Goes through the click handler to re-select business. If business is already
            // selected, the handler returns early and no animation runs.
            onViewClicked(llBusiness);
            if (getActivity() != null)
            {
                ((TaxiActivity) getActivity()).showRushHour((ExpectBean.DataBean.ResultBean) null);
            }

            // Hiding shows the location control again, and showing the panel hides it.
            EventBus.getDefault().post(new IsShowLocation(true));
            EventBus.getDefault().post(new IsShowBackButton(true));
        } else
        {
            EventBus.getDefault().post(new IsShowLocation(false));
        }
    }

    /**
     * Refreshes the carousel with a new list of car types and updates the carpool row and
     * rush-hour banner. expectCallback calls it, and so does selectMatchingCarType with a filtered
     * list.
     */
    public final void updateCarTypes(List<ExpectBean.DataBean.ResultBean> result)
    {
        // The views are unbound once the screen is gone.
        if (llNumber == null)
        {
            return;
        }
        SerializableObjManager serManager = SerializableObjManager.getInstance();
        // The passenger-count row and its divider appear only while SerializableObjManager reports
        // the current time inside the carpooling window.
        boolean isTime = serManager.isCarPoolingTimeBetween();
        if (isTime)
        {
            llNumber.setVisibility(View.VISIBLE);
            viewCarpoolLine.setVisibility(View.VISIBLE);
        } else
        {
            llNumber.setVisibility(View.GONE);
            viewCarpoolLine.setVisibility(View.GONE);
        }
        if (getActivity() != null){
            TaxiActivity activity = (TaxiActivity) getActivity();
            // The first car type drives the rush-hour display. A null or empty list clears it.
            if (result != null && result.size() > 0){
                activity.showRushHour(result.get(0));
            }else {
                activity.showRushHour((ExpectBean.DataBean.ResultBean) null);
            }
        }

        // The carousel is sized from the spinner container's current width, which is 0 if that
        // layout has not been measured yet.
        int width = llSpinKit.getWidth();
        carTypeAdapter.carTypes = result;
        carTypeAdapter.setupCarousel(mPagerRecycleView, width);
    }

    /**
     * State 1 gives the grey background and disables the button. Every other value gives the
     * normal background and enables it.
     */
    private void setCallButtonState(int tag)
    {
        if (tag == 1)
        {
            tvCallSpecialCar.setBackgroundResource(R.drawable.bg_color_ff21232e_gray);
            tvCallSpecialCar.setClickable(false);
            tvCallSpecialCar.setEnabled(false);
        } else
        {
            tvCallSpecialCar.setBackgroundResource(R.drawable.bg_color_ff21232e);
            tvCallSpecialCar.setClickable(true);
            tvCallSpecialCar.setEnabled(true);
        }
    }

    /****** 隐藏当前选择型界面的按钮*******/
    public final void hideCallButton()
    {
        // Hides both the button and the bottom bar. An order that is already shown has no call
        // button.
        tvCallSpecialCar.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
    }

    /***********显示订单信息**********/
    public final void showOrderInfo(OrderInfoResponseBean orderInfo)
    {
        // Returns while the view is unbound, so callbacks that arrive after onDestroyView cannot
        // touch null views.
        if (llSpecialSelect == null || llSpinKit == null)
        {
            return;
        }
        // Showing order info counts as the restore, so onCreateView will not repeat it.
        pendingRestore = 0;

        if (llSpecialSelect != null)
        {
            llSpecialSelect.setVisibility(View.VISIBLE);
        }
        setSpinKitState(3);
        tvCallSpecialCar.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        hideCallButton();

        fillOrderInfo(orderInfo);
        // When AppState.isAvailable("") is false, the back button is hidden while the order is
        // displayed.
        if (!AppState.isAvailable(""))
        {
            EventBus.getDefault().post(new IsShowBackButton(false));
        }

        if (getActivity() != null)
        {

            ((TaxiActivity) getActivity()).showRushHour((ExpectBean.DataBean.ResultBean) null);
        }

    }

    /**
     * Maps an order bean onto the three option rows. A zero count, a zero tip or an empty note
     * clears its row.
     */
    private void fillOrderInfo(OrderInfoResponseBean orderInfo)
    {
        int passengerCount = orderInfo.getNum();
        int tip = orderInfo.getGratuity();
        String remarks = orderInfo.getPassenger_note();

        if (passengerCount == 0)
        {
            tvCarPool.setText(null);
            tvCarPool.setTag(null);
        } else
        {
            int people = passengerCount;
            // The tag stores an Integer here but a String in the event path. releaseOrder reads
            // tags through toString, so both forms work.
            tvCarPool.setText(people + getString(R.string.number_people_unit));
            tvCarPool.setTag(people);
        }

        if (tip == 0)
        {
            tvTip.setText(null);
            tvTip.setTag(null);
        } else
        {
            // The gratuity is divided by 100 with integer division, so 550 is shown as 5 and its
            // remainder is dropped from the display.
            int tipsRs = tip / 100;
            tvTip.setText(tipsRs + getString(R.string.yuan_unit));
            tvTip.setTag(tipsRs);
        }

        if (TextUtils.isEmpty(remarks))
        {
            tvSelCarNote.setText(null);
            tvSelCarNote.setTag(null);
        } else
        {
            // As with picked remarks, the label text is fixed and the tag holds the note.
            tvSelCarNote.setText(R.string.remarks_ok);
            tvSelCarNote.setTag(remarks);
        }
    }


    /**********在有数据的情况下选中车型*********/
    public final void selectMatchingCarType(OrderInfoResponseBean orderInfo)
    {
        // A null order leaves the carousel unchanged.
        if (orderInfo == null)
        {
            return;
        }

        if (carTypeAdapter != null)
        {
            // Finds the first car type whose car_type equals the order's take_id. The result has
            // zero or one element.
            int takeId = orderInfo.getTake_id();
            List<ExpectBean.DataBean.ResultBean> carTypes = carTypeAdapter.carTypes;
            if (carTypes == null)
            {
                return;
            }

            List<ExpectBean.DataBean.ResultBean> select = new ArrayList<>();
            for (ExpectBean.DataBean.ResultBean carType : carTypes)
            {
                if (carType.getCar_type() == takeId)
                {
                    select.add(carType);
                    break;
                }
            }

            // An empty match still replaces the carousel list and clears the rush-hour banner.
            updateCarTypes(select);
        } else
        {
            // 车型列表尚未创建时延时再选
            new Handler().postDelayed(() -> applyCarTypeMatch(orderInfo), 1000);
        }
    }

    /**
     * Runs one second after selectMatchingCarType found no adapter. It repeats the same take_id
     * filter against the adapter's current list.
     */
    private void applyCarTypeMatch(OrderInfoResponseBean orderInfo)
    {
        int takeId = orderInfo.getTake_id();
        List<ExpectBean.DataBean.ResultBean> carTypes = carTypeAdapter.carTypes;
        if (carTypes == null)
        {
            return;
        }

        List<ExpectBean.DataBean.ResultBean> select = new ArrayList<>();
        for (ExpectBean.DataBean.ResultBean carType : carTypes)
        {
            if (carType.getCar_type() == takeId)
            {
                select.add(carType);
                break;
            }
        }

        updateCarTypes(select);
    }


    /**********开始更新车型******************/
    public final void requestExpect(String distance, String time)
    {
        // Resets the panel to loading and disables the call button before checking anything, so a
        // failed precondition leaves the spinner up.
        if (llSpecialSelect != null)
        {
            llSpecialSelect.setVisibility(View.GONE);
        }
        setSpinKitState(0);
        setCallButtonState(1);

        if (getActivity() == null)
        {
            return;
        }

        PoiItem startPoiItem = ((TaxiActivity) getActivity()).startPoiItem;
        PoiItem endPoiItem = ((TaxiActivity) getActivity()).endPoiItem;

        // Both endpoints must carry coordinates. Otherwise no request is sent and the loading
        // state remains.
        if (startPoiItem == null || startPoiItem.getLatLonPoint() == null)
        {
            return;
        }

        if (endPoiItem == null || endPoiItem.getLatLonPoint() == null)
        {
            return;
        }

        String startAdCode = startPoiItem.getAdCode();
        LatLonPoint startLatLonPoint = startPoiItem.getLatLonPoint();
        LatLonPoint endLatLonPoint = endPoiItem.getLatLonPoint();

        OrderExpectBean expectBean = new OrderExpectBean();
        // The city is the start point's ad code parsed as an integer.
        expectBean.setCity(Integer.valueOf(startAdCode));
        expectBean.setStart_lat(String.valueOf(startLatLonPoint.getLatitude()));
        expectBean.setStart_lon(String.valueOf(startLatLonPoint.getLongitude()));
        expectBean.setEnd_lat(String.valueOf(endLatLonPoint.getLatitude()));
        expectBean.setEnd_lon(String.valueOf(endLatLonPoint.getLongitude()));
        expectBean.setService_type(AppState.appType);
        expectBean.setDistance(distance);
        expectBean.setDuration(time);
        // The reserve value travels with the request, and expectCallback compares it with the
        // value echoed in the response.
        expectBean.setReserve(String.valueOf(reserveTime));

        HotStoreResponseBean.DataBean.ListBean selectedStore = ((TaxiActivity) getActivity()).selectedStore;
        if (selectedStore != null)
        {
            expectBean.setStore_id(selectedStore.getId());
        }
        // The flag is set before the request is submitted.
        expectCallback.redirectOnLoginExpired = true;
        ApiClient.getInstance().submitExpectOrder(expectBean, expectCallback);
    }

    /**
     * Sent as the reserve field of each estimate request. A response whose echoed reserve differs
     * from this value is discarded.
     */
    long reserveTime = 0;

    /**
     * Handles the estimate response. A valid result fills the carousel and later enables the call
     * button. Errors, empty bodies and empty results switch the spinner to its retry state.
     */
    BaseStringCallback expectCallback = new BaseStringCallback()
    {
        @Override
        public void onException(Exception exception)
        {
            // Any transport failure shows the retry text.
            setSpinKitState(1);
        }

        @Override
        public void onSuccess(String s)
        {
            if (!TextUtils.isEmpty(s))
            {
                ResponseHelper helper = ResponseHelper.getInstance();
                // Parsing happens only after ResponseHelper reports success. Otherwise control
                // falls through to the retry state.
                boolean success = helper.isSuccess(s);
                if (success)
                {
                    Gson gson = new Gson();
                    ExpectBean expect = gson.fromJson(s, new TypeToken<ExpectBean>()
                    {
                    }.getType());
                    if (expect != null)
                    {
                        ExpectBean.DataBean dataBean = expect.getData();
                        if (dataBean != null && dataBean.getResult() != null && dataBean.getResult().size() > 0)
                        {
                            ExpectBean.DataBean.ResultBean resultBean = dataBean.getResult().get(0);
                            String imageUrl = resultBean.getCar_type_image_url();

                            // 请求时间和当前时间不一致则认定为过期的请求
                            String reserve = dataBean.getReserve();
                            // A stale response returns before any UI change, so it neither fills
                            // the carousel nor shows the retry text.
                            if (!String.valueOf(reserveTime).equals(reserve))
                            {
                                return;
                            }

                            if (getActivity() != null)
                            {
                                try
                                {
                                    // A free_type of 0 hides the participate option, and any other
                                    // value shows it. Exceptions from that activity call are
                                    // ignored.
                                    if (dataBean.getFree_type() == 0)
                                    {
                                        ((TaxiActivity) getActivity()).setParticipateVisible(false);
                                    } else
                                    {
                                        ((TaxiActivity) getActivity()).setParticipateVisible(true);
                                    }
                                } catch (Exception e)
                                {
                                    // ignore this exception
                                }

                            }

                            int carType = resultBean.getCar_type();
                            // The first result's car type becomes the car type that releaseOrder
                            // sends as take_id.
                            AppState.carType = String.valueOf(carType);

                            List<ExpectBean.DataBean.ResultBean> result = dataBean.getResult();
                            /**** 更新列表 ****/
                            updateCarTypes(result);
                            // The panel is revealed 500 ms after the carousel update, through
                            // restoreExpectState.
                            new Handler().postDelayed(this::restoreExpectState, 500);
                            return;
                        }
                    }
                }
            }

            // Reached for an empty body, a failed response, or missing or empty result data.
            setSpinKitState(1);
        }

        // Hides the spinner, shows the options panel and enables the call button. Exceptions are
        // ignored, for example views cleared between posting and running.
        private void restoreExpectState()
        {
            try
            {
                setSpinKitState(2);
                if (llSpecialSelect != null)
                {
                    llSpecialSelect.setVisibility(View.VISIBLE);
                }
                setSpinKitState(3);
                setCallButtonState(0);
            } catch (Exception ignore)
            {

            }
        }

    };

    /**
     * Builds and sends the publish request. Start and end come from TaxiActivity, car type and
     * publish mode from AppState, and options from the row tags. It stops early, without a
     * request, when a precondition fails.
     */
    final void releaseOrder(int workPattern)
    {
        if (getActivity() == null)
        {
            return;
        }

        PoiItem startPoiItem = ((TaxiActivity) getActivity()).startPoiItem;
        PoiItem endPoiItem = ((TaxiActivity) getActivity()).endPoiItem;

        if (startPoiItem == null || startPoiItem.getLatLonPoint() == null)
        {
            return;
        }

        if (endPoiItem == null || endPoiItem.getLatLonPoint() == null)
        {
            return;
        }

        String startPoiItemAdCode = startPoiItem.getAdCode();
        String startPoiTitle = startPoiItem.getTitle();
        String startPoiSnippet = startPoiItem.getSnippet();
        LatLonPoint startLatLonPoint = startPoiItem.getLatLonPoint();

        String endPoiTitle = endPoiItem.getTitle();
        String endPoiSnippet = endPoiItem.getSnippet();
        LatLonPoint endLatLonPoint = endPoiItem.getLatLonPoint();

        // Without a car type from a successful estimate, the user gets a toast and nothing is
        // sent.
        if (TextUtils.isEmpty(AppState.carType))
        {
            AppUtils2.showToast(getActivity(), getString(R.string.input_release));
            return;
        }

        ReleaseOrderBean bean = new ReleaseOrderBean();
        bean.setCity(Integer.valueOf(startPoiItemAdCode));
        bean.setStart_name(startPoiTitle);
        bean.setStart_addr(startPoiSnippet);
        bean.setStart_lat(String.valueOf(startLatLonPoint.getLatitude()));
        bean.setStart_lon(String.valueOf(startLatLonPoint.getLongitude()));
        bean.setEnd_name(endPoiTitle);
        bean.setEnd_addr(endPoiSnippet);
        bean.setEnd_lat(String.valueOf(endLatLonPoint.getLatitude()));
        bean.setEnd_lon(String.valueOf(endLatLonPoint.getLongitude()));
        bean.setService_type(Integer.valueOf(AppState.appType));
        bean.setPublish_type(Integer.valueOf(AppState.status));
        bean.setTake_id(Integer.valueOf(AppState.carType));
        bean.setWork_pattern(workPattern);
        if (TextUtils.isEmpty(AppState.carType))
        {
            AppUtils2.showToast(getActivity(), getString(R.string.input_release));
            return;
        }

        // A reservation time is attached only when AppState.isAvailable("") is true. It is built
        // from AppState.yearMonth.
        if (AppState.isAvailable(""))
        {
            YearMonthBean yearMonthBean = AppState.yearMonth;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The date parts are joined without zero padding and parsed with the "yyyy-MM-dd
            // HH:mm" pattern.
            String time = yearMonthBean.getYear() + "-" + yearMonthBean.getMonth() + "-" + yearMonthBean.getDay()
                    + " " + yearMonthBean.getHour() + ":" + yearMonthBean.getMinute();
            long chooseTime = 0;
            try
            {
                Date date = format.parse(time);
                // Milliseconds are divided by 1000, so yy_time is in seconds.
                chooseTime = date.getTime() / 1000;
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
            // A parse failure leaves chooseTime at 0, and publishing stops without a message.
            if (chooseTime == 0)
            {
                return;
            }
            bean.setYy_time((int) chooseTime);
        }

        // The passenger count is sent only when the row holds a value, because zero and empty
        // choices clear the tag.
        if (tvCarPool.getTag() != null)
        {
            bean.setPassenger_count(Integer.valueOf(tvCarPool.getTag().toString()));
        }

        Object tipTag = tvTip.getTag();

        if (tipTag != null)
        {
            String tip = tipTag.toString();
            if (!TextUtils.isEmpty(tip) && CommonUtils.isNumeric(tip))
            {
                // The tag holds whole currency units, and the request takes hundredths. For
                // example, a tag of "5" sends 500.
                bean.setTips(Integer.valueOf(tip) * 100);
            }
        }

        String remarks = null;
        // When AppState.status is "2", AppState.remarkText starts the remark.
        if (AppState.status.equals("2"))
        {
            String s = AppState.remarkText;
            if (!TextUtils.isEmpty(s))
            {
                remarks = s;
            }
        }
        if (tvSelCarNote.getTag() != null)
        {
            Object tag = tvSelCarNote.getTag();

            // Row remarks are appended after a comma. For example, a remark text "X" and a tag
            // "A,B" give "X,A,B".
            if (TextUtils.isEmpty(remarks))
            {
                remarks = tag.toString();
            } else
            {
                remarks += "," + tag.toString();
            }
        }

        if (!TextUtils.isEmpty(remarks))
        {
            bean.setRemark(remarks);
        }

        // When AppState.status is "4", the request needs the phone text from
        // TaxiActivity.getStartAddress(). If it is empty, a toast is shown and the order is not
        // sent.
        if ("4".equals(AppState.status))
        {
            String inputPhoneNumber = ((TaxiActivity) getActivity()).getStartAddress();
            // 用户手机号码输入框中有号码了，那么就赋值，否则提示
            if (TextUtils.isEmpty(inputPhoneNumber))
            {
                showToast(getString(R.string.input_phone_number_again_hint));
                return;
            }
            bean.setPhone(inputPhoneNumber);
        }
        // With MyMqttService disconnected, TaxiActivity is asked to check its services and the
        // order is not sent.
        if (!MyMqttService.isConnected())
        {
            ((TaxiActivity) getActivity()).checkServices(true);
            return;
        }
        // The progress dialog opened here is dismissed by both paths of startPushCallback.
        AppUtils2.showProgress(getActivity());

        ApiClient.getInstance().releaseOrder(bean, startPushCallback);
        // The redirect flag is set after the request has been handed to ApiClient.
        startPushCallback.redirectOnLoginExpired = true;
    }


    /**
     * Handles the publish response. On success it caches and shows the new order. On failure it
     * shows a prompt chosen by the server's return code.
     */
    BaseStringCallback startPushCallback = new BaseStringCallback()
    {
        @Override
        public void onException(Exception exception)
        {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String response)
        {
            // Dismissed first, so every early return below leaves no progress dialog open.
            AppUtils2.dismissProgress();
            if (TextUtils.isEmpty(response))
            {
                return;
            }

            // 请求服务器接单成功
            ResponseHelper instance = ResponseHelper.getInstance();
            boolean success = instance.isSuccess(response);
            if (success)
            {
                // 派单成功
                Gson g = new Gson();

                ReleaseResponseBean releaseResponse = g.fromJson(response, new TypeToken<ReleaseResponseBean>()
                {
                }.getType());
                // If the body or its data cannot be read into a bean, the server's message is
                // shown instead.
                if (releaseResponse == null)
                {
                    if (getActivity() != null)
                    {
                        ResponseHelper response1 = ResponseHelper.getInstance();
                        response1.showMessage(getActivity(), response);
                    }
                    return;
                }

                OrderInfoResponseBean data = releaseResponse.getData();
                if (data == null)
                {
                    if (getActivity() != null)
                    {
                        ResponseHelper response1 = ResponseHelper.getInstance();
                        response1.showMessage(getActivity(), response);
                    }
                    return;
                }
                long id = data.getId();
                String orderNum = data.getOrder_num();
                CacheManager instance1 = CacheManager.getInstance();
                CachedOrder latestOrder = instance1.getLatestOrder();

                // 判断订单的状态是否已经被处理，如果订单已经存在则不进行存储，否则就插入
                if (latestOrder != null)
                {
                    long orderId = latestOrder.orderId;
                    // When the cache already holds this order id with the same state, the response
                    // is treated as already handled and nothing changes.
                    if (id == orderId)
                    {
                        // 取出订单的状态如果已经被处理那么就直接返回，不进行任何操作
                        int state = data.getState();
                        if (latestOrder.state == state)
                        {
                            return;
                        }
                    }
                }

                // 插入订单到数据库
                if (latestOrder != null)
                {
                    // A different order id empties the cache before inserting, so at most this one
                    // order remains. The same id is stored again under the existing row id.
                    if (latestOrder.orderId != data.getId())
                    {
                        CacheManager instance2 = CacheManager.getInstance();
                        instance2.deleteAllOrders();
                        instance1.insertOrder(data);
                    } else
                    {
                        instance1.insertOrderWithId(data, latestOrder.id.longValue());
                    }
                } else
                {
                    instance1.insertOrder(data);
                }

                // The publish type returned by the server becomes the app-wide status.
                AppState.status = String.valueOf(data.getPublish_type());
                // Switches the panel to order display and then hands the order to TaxiActivity.
                showOrderInfo(data);
                if (getActivity() != null)
                {
                    ((TaxiActivity) getActivity()).handleOrderInfo(0, data);
                }
            } else
            {
                ResponseHelper response1 = ResponseHelper.getInstance();
                int state = response1.getRet(response);
                // For return code 403321 the response's data is read as an order. When that data
                // is empty, only the server message is shown.
                if (state == 403321)
                {
                    ResponseHelper response2 = ResponseHelper.getInstance();
                    String data = response2.getData(response);
                    if (TextUtils.isEmpty(data))
                    {
                        ResponseHelper response3 = ResponseHelper.getInstance();
                        response3.showMessage(getActivity(), response);
                    } else
                    {
                        // Nothing happens while the panel is hidden.
                        if (!visible)
                        {
                            return;
                        }
                        // 弹出仍然有订单未完成的操作选项
                        Gson g = new Gson();
                        ReleaseResponseBean bean = g.fromJson(response, new TypeToken<ReleaseResponseBean>()
                        {
                        }.getType());

                        if (bean == null)
                        {
                            ResponseHelper response3 = ResponseHelper.getInstance();
                            response3.showMessage(getActivity(), response);
                            return;
                        }


                        OrderInfoResponseBean orderInfoResponseBean = bean.getData();

                        if (orderInfoResponseBean == null)
                        {
                            ResponseHelper response3 = ResponseHelper.getInstance();
                            response3.showMessage(getActivity(), response);
                            return;
                        }

                        String msg = bean.getMsg();
                        int tmpState = orderInfoResponseBean.getState();
                        String orderNum = orderInfoResponseBean.getOrder_num();
                        int publishType = orderInfoResponseBean.getPublish_type();

                        int currentStatus = 0;
                        if (getActivity() != null)
                        {
                            currentStatus = ((TaxiActivity) getActivity()).orderStatus;
                        }
                        // The prompt is skipped when the returned order's state equals
                        // TaxiActivity.orderStatus.
                        if (!visible || currentStatus == tmpState)
                        {
                            return;
                        }
                        CacheManager cacheManager = CacheManager.getInstance();
                        CachedOrder latestOrder = cacheManager.getLatestOrder();

                        // 插入订单到数据库
                        if (latestOrder != null)
                        {
                            // The returned order is cached by the same id rule as a successful
                            // publish before the prompt is shown.
                            if (latestOrder.orderId != orderInfoResponseBean.getId())
                            {
                                CacheManager instance2 = CacheManager.getInstance();
                                instance2.deleteAllOrders();
                                cacheManager.insertOrder(orderInfoResponseBean);
                            } else
                            {
                                cacheManager.insertOrderWithId(orderInfoResponseBean, latestOrder.id.longValue());
                            }
                        } else
                        {
                            cacheManager.insertOrder(orderInfoResponseBean);
                        }
                        try
                        {
                            // The prompt receives the message, the order, the return code and a
                            // label. Exceptions from the dialog are ignored.
                            TaxiDialogs.getInstance().attach((TaxiActivity) getActivity()).showOrderPrompt((TaxiActivity) getActivity(), msg, orderInfoResponseBean, state, getString(R.string.order_immediately_to));
                        } catch (Exception e)
                        {
                        }
                    }
                } else if (state == 403320)
                {
                    // For return code 403320 the order is parsed and a prompt with a different
                    // label is shown. This path writes nothing to the cache.
                    Gson g = new Gson();

                    ReleaseResponseBean bean = g.fromJson(response, new TypeToken<ReleaseResponseBean>()
                    {
                    }.getType());
                    if (bean == null)
                    {
                        ResponseHelper helper = ResponseHelper.getInstance();
                        helper.showMessage(getActivity(), response);
                        return;
                    }

                    OrderInfoResponseBean orderInfoResponseBean = bean.getData();
                    if (orderInfoResponseBean == null)
                    {
                        ResponseHelper helper = ResponseHelper.getInstance();
                        helper.showMessage(getActivity(), response);
                        return;
                    }

                    String msg = bean.getMsg();
                    try
                    {
                        TaxiDialogs.getInstance().attach((TaxiActivity) getActivity()).showOrderPrompt((TaxiActivity) getActivity(), msg, orderInfoResponseBean, state, getString(R.string.order_pay_to));
                    } catch (Exception e)
                    {
                    }
                } else
                {
                    // Any other failure shows the server's message in a simple prompt.
                    ResponseHelper instance2 = ResponseHelper.getInstance();
                    String tmpMsg = instance2.getMsg(response);
                    try
                    {
                        TaxiDialogs.getInstance().attach((TaxiActivity) getActivity()).showSimplePrompt((TaxiActivity) getActivity(), tmpMsg);
                    } catch (Exception e)
                    {
                    }
                }
            }
        }
    };

    /**
     * State 0 shows loading and hides the retry text and options. State 1 shows the retry text.
     * State 2 hides the container but keeps its space. State 3 removes it. Other values change
     * nothing.
     */
    public final void setSpinKitState(int state)
    {
        if (llSpinKit == null)
        {
            return;
        }

        if (state == 0)
        {
            llSpinKit.setVisibility(View.VISIBLE);
            tvLoadANew.setVisibility(View.GONE);
            if (llSpecialSelect != null)
            {
                llSpecialSelect.setVisibility(View.GONE);
            }
        } else if (state == 1)
        {
            llSpinKit.setVisibility(View.VISIBLE);
            tvLoadANew.setVisibility(View.VISIBLE);
        } else if (state == 2)
        {
            llSpinKit.setVisibility(View.INVISIBLE);
            tvLoadANew.setVisibility(View.GONE);
        } else if (state == 3)
        {
            llSpinKit.setVisibility(View.GONE);
            tvLoadANew.setVisibility(View.GONE);
        }
    }

    //**********修改当前订单信息*********//
    private TaxiOrderPresenter modifyRequester;

    /**
     * 当前订单信息修改
     *
     * @param type       修改类型
     * @param people     人数字符串
     * @param tips       小费字符串
     * @param callingSpe 行车备注字符串
     */
    private void sendCallingModify(int type, String people, String tips, String callingSpe)
    {
        // Sends one field change of the live order. The type selects the field: 3 for passenger
        // count, 1 for tip, 2 for remarks.
        if (getActivity() == null)
        {
            return;
        }

        TaxiActivity activity = (TaxiActivity) getActivity();
        int orderStatus = activity.orderStatus;
        if (orderStatus == 2)
        {
            CacheManager instance = CacheManager.getInstance();
            CachedOrder latestOrder = instance.getLatestOrder();
            // Needs a cached order with a non-zero id. Otherwise no request is made.
            if (latestOrder == null || latestOrder.orderId == 0L) {
                return;
            }

            if (modifyRequester == null)
            {
                modifyRequester = new TaxiOrderPresenter(activity);
            }

            long orderId = latestOrder.orderId;
            CallingModifyRequestBean bean = new CallingModifyRequestBean();
            bean.setType(type);
            bean.setOrder_id(String.valueOf(orderId));

            // An empty count sends null for passenger_count.
            if (type == 3)
            {
                // 更新人数
                bean.setPassenger_count(TextUtils.isEmpty(people) ? null : Integer.valueOf(people));
            } else if (type == 1)
            {
                // The tip goes from whole units to hundredths. For example, "5" becomes 500 and an
                // empty value becomes 0.
                int tip = TextUtils.isEmpty(tips) ? 0 : Integer.valueOf(tips) * 100;
                // 更新小费
                bean.setTip(tip);
            } else if (type == 2)
            {
                // 更新备注信息
                bean.setRemark(callingSpe);
            }
            // The presenter sends the change. The rows are refreshed when onCallingEvent receives
            // the resulting modification event.
            modifyRequester.modifyCalling(getActivity(), bean);
        }
    }

    /**
     * Set to 1 by other code to make the next onCreateView restore tip and note from the cached
     * order. onCreateView and showOrderInfo reset it to 0.
     */
    int pendingRestore = 0;
}
