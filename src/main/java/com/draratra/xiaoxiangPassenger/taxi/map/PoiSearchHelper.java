/*
 * Runs an asynchronous AMap POI search for recommended destinations in the application's current
 * city and returns them through a callback. searchPoiByType turns a type code into a keyword and
 * category query. Its listener then converts the hits into PoiDataBean objects and orders them by
 * straight-line distance from the application's last known location. The callback therefore runs
 * after searchPoiByType has already returned.
 */
package com.draratra.xiaoxiangPassenger.taxi.map;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.mode.poi.PoiDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearchHelper {
    private static final String TAG = "e";
    private static PoiSearchHelper instance;

    /**
     * Lazily creates the single instance; it keeps no per-search state, so each search stands on
     * its own.
     */
    public static PoiSearchHelper getInstance() {
        if (instance == null) {
            instance = new PoiSearchHelper();
        }
        return instance;
    }

    /**
     * 根据用户的地理位置加载出推荐的目的地
     *
     * @param context 上下文
     * @param type    搜索的类型
     */
    public final void searchPoiByType(Context context, int type, final PoiDataCallback callback) {
        String str1 = "";
        String str2 = "";
        // Type 1 searches scenic spots, 2 airports, and 3 a mix of malls, venues, hospitals,
        // hotels, parks and sights; any other value leaves both strings empty.
        if (type == 1) {
            str1 = "风景名胜";
            str2 = "风景名胜";
        } else if (type == 2) {
            str1 = "飞机场";
            str2 = "飞机场";
        } else if (type == 3) {
            str1 = "购物中心|运动场馆|三等甲级医院|五星级酒店|六星级及以上酒店|公园广场|风景名胜";
            str2 = "热点地名|景点|学校|商圈|医院|酒店";
        }
        new StringBuilder("poiSearchCityHot: ").append(MyApplication.getApp().cityCode);
        // The constructor takes keyword, category and city, so str2 is the keyword and str1 the
        // category, scoped to the city code held by the application object.
        final PoiSearch.Query query = new PoiSearch.Query(str2, str1, MyApplication.getApp().cityCode);
        // Results outside that city are excluded, and only one page of 20 is requested, so at most
        // 20 items arrive.
        query.setCityLimit(true);
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // 1000 为搜索成功的返回码
                if (i == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        // Ensures the result belongs to the query built by this call before
                        // anything is converted.
                        if (poiResult.getQuery().equals(query)) {
                            List<PoiItem> poiItems = poiResult.getPois();
                            if (poiItems != null && poiItems.size() > 0) {
                                List<PoiDataBean> dataBeans = new ArrayList<>();
                                for (PoiItem item : poiItems) {
                                    new StringBuilder("poiSearchCityHot: ").append(item.getTitle());
                                    new StringBuilder("poiSearchCityHot: ").append(item.getLatLonPoint().toString());
                                    // Only titles equal to the whole word 飞机场 (airport) or 停车场
                                    // (parking lot) are skipped; titles that merely contain them
                                    // pass.
                                    if (!"飞机场".equals(item.getTitle()) && !"停车场".equals(item.getTitle())) {
                                        PoiDataBean dataBean = new PoiDataBean();
                                        dataBean.setName(item.getTitle());
                                        dataBean.setAdCode(item.getAdCode());
                                        dataBean.setLatLng(item.getLatLonPoint());
                                        dataBean.setCityName(item.getCityName());
                                        dataBeans.add(dataBean);
                                    }
                                }
                                // The callback gets null when the search returns no POIs or every
                                // POI was filtered out, and the list when some survive. It is never
                                // called on an error code or on a mismatched query.
                                if (dataBeans.size() > 0) {
                                    // Without a known location the list keeps the order the search
                                    // returned.
                                    LatLng latLngSelf = MyApplication.getApp().lastLatLng;
                                    if (latLngSelf != null) {
                                        // Nearer POIs come first, so one 2 km from latLngSelf
                                        // sorts before one 5 km away.
                                        Collections.sort(dataBeans, (bean1, bean2) -> {
                                            LatLonPoint po1 = bean1.getLatLng();
                                            LatLonPoint po2 = bean2.getLatLng();
                                            // calculateLineDistance gives a straight-line distance
                                            // in metres, not a route length, and both distances
                                            // are recomputed on every comparison.
                                            double dis1 = AMapUtils.calculateLineDistance(latLngSelf, new LatLng(po1.getLatitude(), po1.getLongitude()));
                                            double dis2 = AMapUtils.calculateLineDistance(latLngSelf, new LatLng(po2.getLatitude(), po2.getLongitude()));
                                            return dis1 > dis2 ? 1 : -1;
                                        });
                                    }
                                    callback.onPoiDataFinish(dataBeans);
                                } else {
                                    callback.onPoiDataFinish(null);
                                }
                            } else {
                                callback.onPoiDataFinish(null);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // Starts the search and returns at once; onPoiSearched runs later.
        poiSearch.searchPOIAsyn();
    }

    public interface PoiDataCallback {
        void onPoiDataFinish(List<PoiDataBean> beans);
    }
}
