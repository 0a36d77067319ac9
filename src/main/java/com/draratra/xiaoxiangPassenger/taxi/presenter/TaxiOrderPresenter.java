package com.draratra.xiaoxiangPassenger.taxi.presenter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.beans.request.CallingModifyRequestBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.data.SerializableObjManager;
import com.draratra.xiaoxiangPassenger.mode.event.CallingModifyEvent;
import com.draratra.xiaoxiangPassenger.ordermodule.OrderFlowHelper;
import com.draratra.xiaoxiangPassenger.respone.bean.CallingDataBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.ReleaseResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.taxi.dialog.TaxiDialogs;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;

import org.greenrobot.eventbus.EventBus;

/**
 * Order requests made from the ride screen: the calling options (passenger counts, tips, remark
 * tags and route preferences), changes to an order that is still calling, and opening an order
 * the server reports as already running or unpaid.
 */
public final class TaxiOrderPresenter {
    private final TaxiActivity activity;

    public TaxiOrderPresenter(TaxiActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the calling options (id 40, with path appended) and stores them where
     * SerializableObjManager.readCallingData finds them. With showProgress the request shows the
     * progress indicator and a failed reply's message.
     */
    public final void requestCallingData(final Activity context, final boolean showProgress, String path) {
        if (showProgress && context != null) {
            AppUtils2.showProgress(context);
        }
        ApiClient.getWithPath(40, path == null ? "" : path, new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
                if (showProgress) {
                    AppUtils2.dismissProgress();
                }
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                if (!ResponseHelper.isSuccess(response)) {
                    if (showProgress && context != null) {
                        ResponseHelper.showMessage(context, response);
                    }
                    return;
                }
                CallingDataBean bean = new Gson().fromJson(response, new TypeToken<CallingDataBean>() {
                }.getType());
                if (bean != null && bean.getData() != null) {
                    SerializableObjManager.getInstance().writeCallingData(bean);
                }
            }

            @Override
            public void onException(Exception e) {
                if (showProgress) {
                    AppUtils2.dismissProgress();
                }
            }
        });
    }

    /**
     * Sends a change of tip, remark or passenger count for the order that is calling (id 41). The
     * order the server returns replaces the cached one, and CallingModifyEvent tells the open form
     * to show it.
     */
    public final void modifyCalling(final FragmentActivity context, CallingModifyRequestBean bean) {
        if (context != null) {
            AppUtils2.showProgress(context);
        }
        ApiClient.modifyCalling(bean, new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
                AppUtils2.dismissProgress();
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                if (!ResponseHelper.isSuccess(response)) {
                    if (context != null) {
                        ResponseHelper.showMessage(context, response);
                    }
                    return;
                }
                ReleaseResponseBean responseBean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                }.getType());
                OrderInfoResponseBean order = responseBean == null ? null : responseBean.getData();
                CachedOrder cached = CacheManager.getLatestOrder();
                if (order != null && cached != null && String.valueOf(order.getId()).equals(String.valueOf(cached.orderId))) {
                    CacheManager.insertOrderWithId(order, cached.rowId);
                }
                EventBus.getDefault().post(new CallingModifyEvent(true));
            }

            @Override
            public void onException(Exception e) {
                AppUtils2.dismissProgress();
            }
        });
    }

    /**
     * Asks the server for the order's current state and continues it where it stands (the ride
     * screen in that state, or the pay sheet for an unpaid fee), as a recovered order does.
     */
    public final void queryOrder(Long orderId) {
        // TaxiDialogs keeps the presenter made for the first ride screen it served: the order
        // opens from the ride screen that the prompt was shown on.
        TaxiActivity host = TaxiDialogs.getInstance().taxiActivity;
        if (host == null || host.isFinishing()) {
            host = activity;
        }
        if (orderId == null || host == null || host.isFinishing()) {
            return;
        }
        new OrderFlowHelper(host).recoverOrder(orderId, host);
    }
}
