/*
 * Runs an asynchronous AMap POI search around a coordinate and posts at most one resulting event
 * on the default EventBus. Both public methods build the same city-limited category query for one
 * page of up to 20 results, bounded to a 3000-metre circle, and handle results the same way.
 * Failed, empty or mismatched results only dismiss the progress dialog. Otherwise the first item
 * whose title is not excluded is wrapped in an event. searchNearbyPois picks the event type from
 * searchType, while searchHotBoxPois always posts a HotBoxDataEvent that carries hotName.
 */
package com.draratra.xiaoxiangPassenger.taxi.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.mode.event.HotBoxDataEvent;
import com.draratra.xiaoxiangPassenger.mode.event.PoiKeyDataEvent;
import com.draratra.xiaoxiangPassenger.mode.event.PoiSearchBoxDataEvent;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class PoiSearchHelper {

    /**
     * Created lazily on the first getInstance call. The helper keeps no per-search state, so each
     * search stands alone.
     */
    private static PoiSearchHelper instance;

    private PoiSearchHelper() {
    }

    public static PoiSearchHelper getInstance() {
        if (null == instance) {
            instance = new PoiSearchHelper();
        }

        return instance;
    }

    /**
     * searchType: 1 posts a PoiKeyDataEvent, 2 a PoiSearchBoxDataEvent, 3 a HotBoxDataEvent.
     */
    public final void searchNearbyPois(Context context, int searchType, double lat, double log) {
        final LatLonPoint centerPoint = new LatLonPoint(lat, log);
        final LatLonPoint mapCenterPoint = centerPoint;
        // The same string serves as both the keyword and the category filter.
        final PoiSearch.Query query = new PoiSearch.Query("商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构", "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构", null);

        // Only the first page, index 0, of at most 20 items is requested, so no more than 20
        // candidates reach the title filter.
        query.setCityLimit(true);
        query.setPageSize(20);
        query.setPageNum(0);
        query.setLocation(mapCenterPoint);

        PoiSearch searchAPI = new PoiSearch(context, query);

        // Only types 2 and 3 show a progress dialog. Every exit path of the callback still calls
        // dismissProgress, including for type 1.
        if (2 == searchType || 3 == searchType) {
            AppUtils2.showProgress(context);
        }

        searchAPI.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResultData, int resultCode) {
                // Any result code other than 1000 ends the search with no event or message.
                if (resultCode != 1000) {
                    AppUtils2.dismissProgress();
                    return;
                }

                if (null == poiResultData || null == poiResultData.getQuery()) {
                    AppUtils2.dismissProgress();
                    return;
                }

                // Drops a result whose query differs from the one built in this call.
                if (!poiResultData.getQuery().equals(query)) {
                    AppUtils2.dismissProgress();
                    return;
                }

                AppUtils2.dismissProgress();
                List<PoiItem> poiArrayList = poiResultData.getPois();
                if (null == poiArrayList || poiArrayList.size() <= 0) {
                    // The no-position toast appears only when the result is empty and one
                    // coordinate is exactly 0. Other empty results stay silent.
                    if (lat == 0 || log == 0) {
                        AppUtils2.showToast(context, context.getString(R.string.home_no_position));
                    }
                } else {
                    for (PoiItem poiIte : poiArrayList) {
                        String title = poiIte.getTitle();
                        // Items with either of these two titles are skipped, and the next
                        // candidate is tried.
                        if ("飞机场".equals(title) || "停车场".equals(title)) {
                            continue;
                        }

                        if (1 == searchType) {
                            EventBus.getDefault().post(new PoiKeyDataEvent(poiIte));
                        } else if (2 == searchType) {
                            EventBus.getDefault().post(new PoiSearchBoxDataEvent(poiIte));
                        } else if (3 == searchType) {
                            EventBus.getDefault().post(new HotBoxDataEvent(poiIte, null));
                        }
                        // The loop stops after the first non-skipped item, so one search posts at
                        // most one event. An unknown searchType posts nothing but still stops
                        // here.
                        break;
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

            }
        });

        // A 3000-metre circle around the point, with distance sorting on. The search starts only
        // after the listener is attached, and the callback arrives later.
        searchAPI.setBound(new PoiSearch.SearchBound(mapCenterPoint, 3000, true));
        searchAPI.searchPOIAsyn();
    }



    public final void searchHotBoxPois(Context context, double lat, double log, String hotName) {
        final LatLonPoint centerPoint = new LatLonPoint(lat, log);
        final LatLonPoint mapCenterPoint = centerPoint;
        // Fixed at 3, so the shared result loop only ever reaches the HotBoxDataEvent branch.
        int searchType = 3;
        final PoiSearch.Query query = new PoiSearch.Query("商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构", "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构", null);

        query.setCityLimit(true);
        query.setPageSize(20);
        query.setPageNum(0); //第一页，从索引 0 开始
        query.setLocation(mapCenterPoint);

        PoiSearch searchAPI = new PoiSearch(context, query);

        AppUtils2.showProgress(context);

        searchAPI.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResultData, int resultCode) {
                if (resultCode != 1000) {
                    AppUtils2.dismissProgress();
                    return;
                }

                if (null == poiResultData || null == poiResultData.getQuery()) {
                    AppUtils2.dismissProgress();
                    return;
                }

                if (!poiResultData.getQuery().equals(query)) {
                    AppUtils2.dismissProgress();
                    return;
                }

                AppUtils2.dismissProgress();
                List<PoiItem> poiArrayList = poiResultData.getPois();
                if (null == poiArrayList || poiArrayList.size() <= 0) {
                    if (lat == 0 || log == 0) {
                        AppUtils2.showToast(context, context.getString(R.string.home_no_position));
                    }
                } else {
                    for (PoiItem poiIte : poiArrayList) {
                        String title = poiIte.getTitle();
                        if ("飞机场".equals(title) || "停车场".equals(title)) {
                            continue;
                        }

                        if (1 == searchType) {
                            EventBus.getDefault().post(new PoiKeyDataEvent(poiIte));
                        } else if (2 == searchType) {
                            EventBus.getDefault().post(new PoiSearchBoxDataEvent(poiIte));
                        } else if (3 == searchType) {
                            // The nearby search passes null here; this event carries hotName
                            // instead.
                            EventBus.getDefault().post(new HotBoxDataEvent(poiIte, hotName));
                        }
                        break;
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

            }
        });

        searchAPI.setBound(new PoiSearch.SearchBound(mapCenterPoint, 3000, true));
        searchAPI.searchPOIAsyn();
    }

}
