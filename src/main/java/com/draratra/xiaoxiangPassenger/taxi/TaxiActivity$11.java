/*
 * Tracks map camera movement for the taxi screen. The first change of a movement clears the app's
 * last position and hides the centre marker's info window. When the camera stops, it refreshes the
 * centre location and bounces the centre marker. When no address is fixed and mode is 0, it then
 * records the new centre and starts a nearby POI search whose results go to TaxiActivity$12.
 * Neither callback does anything while addressSelected is set with a non-zero mode.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.taxi.map.TaxiMapManager;

final
class TaxiActivity$11
  implements AMap.OnCameraChangeListener
{
  final TaxiActivity activity;

  TaxiActivity$11(TaxiActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCameraChange(CameraPosition position)
  {
    String tag = TaxiActivity.TAG;
    if ((activity.addressSelected) && (activity.mode != 0)) {
      return;
    }
    // mapTouched makes this block run once per movement, until onCameraChangeFinish resets it.
    if (!activity.mapTouched)
    {
      activity.mapTouched = true;
      // Errors while hiding the info window are swallowed, so this callback never throws into the
      // map.
      try
      {
        MyApplication.getApp().lastLatLng = null;
        if ((activity.centerMarker != null) && (!activity.centerMarker.isRemoved())) {
          activity.centerMarker.hideInfoWindow();
        }
        return;
      }
      catch (Exception e)
      {
        return;
      }
    }
  }
  
  @Override
  public final void onCameraChangeFinish(CameraPosition position)
  {
    String tag = TaxiActivity.TAG;
    // Reset before the early returns, so the next movement is always treated as new.
    activity.mapTouched = false;
    if ((activity.addressSelected) && (activity.mode != 0)) {
      return;
    }
    activity.updateCenterLocation();
    TaxiMapManager.animateMarkerUp(activity.map, activity.centerMarker);
    if (AppState.status.equals("2")) {
      return;
    }
    if (activity.followLocation)
    {
      TaxiActivity.access$9900(activity);
      activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(position.target, 16.0F));
    }
    // mapCenterPoint is updated for every finished movement that passes the checks above, even
    // when no search follows.
    activity.mapCenterPoint = new LatLonPoint(position.target.latitude, position.target.longitude);
    if ((!activity.addressSelected) && (activity.mode == 0))
    {
      activity.mapCenterLatLng = position.target;
      // targetLatLng and lastLatLng on the app both point at the same LatLng object as
      // mapCenterLatLng.
      MyApplication.getApp().targetLatLng = activity.mapCenterLatLng;
      MyApplication.getApp().lastLatLng = activity.mapCenterLatLng;
      if (!activity.userMovingMap)
      {
        TaxiActivity taxiActivity = activity;
        // Search nearby POIs around the new map center
        PoiSearch.Query query = new PoiSearch.Query("商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构", "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构", null);
        query.setCityLimit(true);
        query.setPageSize(20);
        query.setPageNum(0);
        query.setLocation(taxiActivity.mapCenterPoint);
        if (taxiActivity.mapCenterPoint != null)
        {
          PoiSearch search = new PoiSearch(taxiActivity, query);
          search.setOnPoiSearchListener(new TaxiActivity$12(taxiActivity, query));
          // The search covers a 3000 m circle around the centre, sorted by distance, and returns
          // the first page of 20 results limited to the current city.
          search.setBound(new PoiSearch.SearchBound(taxiActivity.mapCenterPoint, 3000, true));
          search.searchPOIAsyn();
        }
      }
    }
  }
}
