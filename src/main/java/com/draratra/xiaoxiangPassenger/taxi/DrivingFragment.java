/*
 * Shows the driver and car of a running trip and passes on two actions to the hosting
 * TaxiActivity: opening the route chooser, and changing the destination. A destination change runs
 * in steps. onClick starts InputDestinationActivity for a result with an AddrChooseBean.
 * onActivityResult stores the returned place in pendingEnd and opens the confirm dialog.
 * modifyEndAddressCallback then takes pendingEnd once, writes the new destination into the cached
 * order under its cached rowId, and calls TaxiActivity.onDestinationChanged. The driver card is
 * read from CacheManager each time the fragment is created or shown again.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.AddrChooseBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.cache.model.DriverInfo;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiDialogs;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.widget.SimpleRatingBar;

/**
 * The trip in progress (order state 6): the driver and car, the route chooser and a new
 * destination. A new destination is picked in InputDestinationActivity, confirmed in
 * TaxiDialogs.showModifyDestinationDialog, and the server's answer comes to
 * modifyEndAddressCallback.
 */
public class DrivingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used both as the request code and as the AddrChooseBean type; onActivityResult drops any
     * other code.
     */
    private static final int REQUEST_END_ADDRESS = 2003;

    /**
     * The view fields are null until onCreateView, which is why showDriver checks tvDriverName
     * before using them.
     */
    private TextView tvDriverName;
    private SimpleRatingBar sRatingBar;
    private TextView tvSumOrder;
    private TextView tvCarDescription;
    /** The destination waiting for the server's answer. */
    private PoiItem pendingEnd;

    /**
     * Answer to the new destination: the cached order and the map take it on success; the
     * server's message shows either way.
     */
    public BaseStringCallback modifyEndAddressCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            // Dismissed before any early return, so an empty or failed answer still clears the
            // progress.
            AppUtils2.dismissProgress();
            // getActivity() is null once the fragment is detached; an answer arriving after that
            // changes nothing.
            if (TextUtils.isEmpty(response) || getActivity() == null) {
                return;
            }
            // The server's message shows whether or not the change succeeded.
            ResponseHelper.showMessage(getActivity(), response);
            // With pendingEnd already taken by an earlier answer, a repeated success does not
            // apply the change again.
            if (!ResponseHelper.isSuccess(response) || pendingEnd == null) {
                return;
            }
            PoiItem end = pendingEnd;
            // Cleared before use, so one chosen destination is applied at most once.
            pendingEnd = null;
            LatLonPoint point = end.getLatLonPoint();
            OrderInfoResponseBean order = CacheManager.getLatestOrderBean();
            CachedOrder cached = CacheManager.getLatestOrder();
            // The cache is rewritten only when both the order bean and its cached row exist; the
            // map below is updated either way.
            if (order != null && cached != null) {
                order.setDestination(end.getTitle());
                order.setDest_latitude(point.getLatitude());
                order.setDest_longitude(point.getLongitude());
                // Written back with the rowId of the cached order, so the edited bean is stored
                // under the same id it came from.
                CacheManager.insertOrderWithId(order, cached.rowId);
            }
            ((TaxiActivity) getActivity()).onDestinationChanged(end);
        }

        @Override
        public void onException(Exception e) {
            // Only the progress is dismissed; pendingEnd stays set, so a later successful answer
            // can still apply it.
            AppUtils2.dismissProgress();
        }
    };

    public static DrivingFragment newInstance() {
        // The arguments bundle is empty; the fragment reads everything it shows from the cache.
        Bundle args = new Bundle();
        DrivingFragment fragment = new DrivingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driving, container, false);
        tvDriverName = view.findViewById(R.id.tv_driver_name);
        sRatingBar = view.findViewById(R.id.s_rating_bar);
        tvSumOrder = view.findViewById(R.id.tv_sum_order);
        tvCarDescription = view.findViewById(R.id.tv_car_description);
        view.findViewById(R.id.ll_choose_route).setOnClickListener(this);
        view.findViewById(R.id.ll_modify_end_point).setOnClickListener(this);
        // Filled here as well, since onHiddenChanged is not called when the fragment is first
        // added.
        showDriver();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // TaxiActivity.showFragment hides and shows this fragment instead of replacing it, so each
        // reshow reloads the driver from the cache.
        if (!hidden) {
            showDriver();
        }
    }

    /** The driver saved when the order was accepted. */
    private void showDriver() {
        DriverInfo driverInfo = CacheManager.getLatestDriverInfo();
        // Nothing changes when no driver is cached or the views do not exist yet.
        if (driverInfo == null || tvDriverName == null) {
            return;
        }
        tvDriverName.setText(driverInfo.realName);
        sRatingBar.setRating(driverInfo.score);
        // The order count is followed by the unit string; for example 12 gives "12" plus
        // R.string.order_unit.
        tvSumOrder.setText(driverInfo.orderNum + getString(R.string.order_unit));
        // A plate of "A123" with brand "X" gives "A123  X"; a null plate with brand "X" gives "
        // X", and no brand leaves the plate alone.
        String car = driverInfo.vehicleNo == null ? "" : driverInfo.vehicleNo;
        if (!TextUtils.isEmpty(driverInfo.brand)) {
            car += "  " + driverInfo.brand;
        }
        tvCarDescription.setText(car);
    }

    @Override
    public void onClick(View view) {
        // Both buttons call into TaxiActivity, so in any other host a click does nothing.
        if (!(getActivity() instanceof TaxiActivity)) {
            return;
        }
        TaxiActivity activity = (TaxiActivity) getActivity();
        switch (view.getId()) {
            case R.id.ll_choose_route:
                activity.showChooseRoute();
                break;
            case R.id.ll_modify_end_point: {
                AddrChooseBean chooseBean = new AddrChooseBean();
                chooseBean.setType(REQUEST_END_ADDRESS);
                chooseBean.setAirport(false);
                chooseBean.setPassenger(true);
                chooseBean.setIsStartAddress(false);
                // Asks the chooser for hot places and ads with the same type string that
                // TaxiActivity sends to ApiClient.getAreaInfo.
                chooseBean.setHot_type("热门位置|广告");
                chooseBean.setCitycode(MyApplication.getApp().cityCode);
                // With a start known, the chooser gets its city, adcode and coordinates; otherwise
                // only the city code from MyApplication.
                if (activity.startPoiItem != null) {
                    chooseBean.setCity(activity.startPoiItem.getCityName());
                    chooseBean.setAdcode(activity.startPoiItem.getAdCode());
                    chooseBean.setLat(activity.startPoiItem.getLatLonPoint().getLatitude());
                    chooseBean.setLng(activity.startPoiItem.getLatLonPoint().getLongitude());
                }
                Intent intent = new Intent(activity, InputDestinationActivity.class);
                intent.putExtra("Entry_parameter", chooseBean);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, REQUEST_END_ADDRESS);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request, a cancelled result, no data or a host that is not TaxiActivity ends
        // here with nothing changed.
        if (requestCode != REQUEST_END_ADDRESS || resultCode != Activity.RESULT_OK || data == null
                || !(getActivity() instanceof TaxiActivity)) {
            return;
        }
        PoiItem end = data.getParcelableExtra("set_end_address");
        // The title is required because the confirm dialog shows it.
        if (end == null || end.getTitle() == null) {
            return;
        }
        // Stored before the dialog opens, so modifyEndAddressCallback can find it once the change
        // is confirmed and the server answers.
        pendingEnd = end;
        TaxiDialogs.getInstance().attach((TaxiActivity) getActivity()).showModifyDestinationDialog(end.getTitle(), end);
    }
}
