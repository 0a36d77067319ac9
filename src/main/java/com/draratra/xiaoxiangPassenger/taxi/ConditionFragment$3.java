/*
 * Turns the commonly-used-address HTTP reply into the adapter's data list. Parsing matches the
 * hot-address callback, but the PoiDataBean list is handed to setData and shown through
 * showDataList unless the mode is drop-off ("3"). startPoi and the address names are not touched.
 * onException, an empty or rejected body, missing data and an empty address list each call
 * ConditionFragment.loadCommonlyFromSearch, which runs a map search and feeds
 * onCommonlyListLoaded.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.beans.HostAddressBean;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.poi.PoiDataBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

final class ConditionFragment$3 extends BaseStringCallback {
    final ConditionFragment fragment;

    ConditionFragment$3(ConditionFragment conditionFragment) {
        this.fragment = conditionFragment;
    }

    @Override
    public final void onException(Exception exc) {
        // A failed request still fills the list through the map-search fallback.
        ConditionFragment.loadCommonlyFromSearch(this.fragment);
    }

    @Override
    public final void onSuccess(String str) {
        if (!TextUtils.isEmpty(str)) {
            ResponseHelper.getInstance();
            if (ResponseHelper.isSuccess(str)) {
                HostAddressBean hostAddressBean = (HostAddressBean) new Gson()
                        .fromJson(str, new TypeToken<HostAddressBean>() {}.getType());
                if (hostAddressBean != null && hostAddressBean.getData() != null) {
                    List<HostAddressBean.DataBean.HostAddrsBean> host_addrs = hostAddressBean.getData().getHost_addrs();
                    if (host_addrs != null && host_addrs.size() > 0) {
                        List<PoiDataBean> poiList = new ArrayList<>();
                        for (HostAddressBean.DataBean.HostAddrsBean next : host_addrs) {
                            String address = next.getAddress();
                            String adcode = next.getAdcode();
                            String address2 = next.getAddress2();
                            String longitude = next.getLongitude();
                            PoiDataBean poiDataBean = new PoiDataBean();
                            poiDataBean.setName(address);
                            poiDataBean.setAdCode(adcode);
                            poiDataBean.setAdName(address2);
                            //格式为 经度,纬度
                            if (longitude != null && longitude.contains(",")) {
                                String[] split = longitude.split(",");
                                // The coordinate string is longitude first, so "112.98,28.19"
                                // gives LatLonPoint(28.19, 112.98). A part that does not parse as
                                // a double throws NumberFormatException out of onSuccess.
                                poiDataBean.setLatLng(new LatLonPoint(Double.valueOf(split[1]), Double.valueOf(split[0])));
                                // Entries without a comma are dropped. If none remain, the
                                // fallback search runs.
                                poiList.add(poiDataBean);
                            }
                        }
                        if (poiList.isEmpty()) {
                            ConditionFragment.loadCommonlyFromSearch(this.fragment);
                            return;
                        }
                        if (!poiList.isEmpty()) {
                            this.fragment.commonlyAdapter.setData(poiList);
                            // Drop-off mode keeps the hot source list on screen, so the new data
                            // stays hidden until switchServiceType picks a tab other than
                            // drop-off.
                            if (!AppState.status.equals("3")) {
                                this.fragment.commonlyAdapter.showDataList();
                            }
                        }
                        if (this.fragment.rlTaxiSpinKit != null) {
                            // The loading layout follows the list the current mode shows: the
                            // source list in airport pick-up ("2") and the data list otherwise. 8
                            // is View.GONE and 0 is View.VISIBLE.
                            if (AppState.status.equals("2")) {
                                if (this.fragment.commonlyAdapter.hasSourceData()) {
                                    this.fragment.rlTaxiSpinKit.setVisibility(8);
                                    return;
                                }
                                this.fragment.rlTaxiSpinKit.setVisibility(0);
                                return;
                            }
                            if (this.fragment.commonlyAdapter.hasData()) {
                                this.fragment.rlTaxiSpinKit.setVisibility(8);
                                return;
                            }
                            this.fragment.rlTaxiSpinKit.setVisibility(0);
                        }
                        return;
                    }
                    // Reached when host_addrs is null or empty. A missing bean or data reaches the
                    // next fallback, and a rejected body the one after.
                    ConditionFragment.loadCommonlyFromSearch(this.fragment);
                    return;
                }
                ConditionFragment.loadCommonlyFromSearch(this.fragment);
                return;
            }
            ConditionFragment.loadCommonlyFromSearch(this.fragment);
            return;
        }
        ConditionFragment.loadCommonlyFromSearch(this.fragment);
    }
}
