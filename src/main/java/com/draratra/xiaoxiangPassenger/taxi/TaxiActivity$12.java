/*
 * Handles results of the nearby POI search started when the map camera stops, and hands the
 * activity one candidate address. Results are dropped if the user is moving the map, the app
 * status is "2", the search failed, or the results belong to a different query. Otherwise each POI
 * is copied onto the query's location when that location is usable, then offered in order to
 * TaxiActivity.access$8900 until one is accepted.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.draratra.xiaoxiangPassenger.AppState;

import java.util.Iterator;
import java.util.List;

final
class TaxiActivity$12
  implements PoiSearch.OnPoiSearchListener
{
  final TaxiActivity activity;
  final PoiSearch.Query query;

  TaxiActivity$12(TaxiActivity activity, PoiSearch.Query query)
  {
    this.activity = activity;
    this.query = query;
  }
  
  @Override
  public final void onPoiSearched(PoiResult result, int resultCode)
  {
    if (this.activity.userMovingMap) {
      return;
    }
    if (AppState.status.equals("2")) {
      return;
    }
    // AMap search reports success as 1000; any other code ends handling with nothing offered.
    if (resultCode != 1000) {
      return;
    }
    // Matching against the query this listener was created with discards late results from an
    // earlier camera position.
    if ((result == null) || (result.getQuery() == null) || (!result.getQuery().equals(this.query))) {
      return;
    }
    List pois = result.getPois();
    if ((pois != null) && (pois.size() > 0))
    {
      PoiSearch.Query resultQuery = result.getQuery();
      Iterator iterator = pois.iterator();
      PoiItem item;
      // Stops at the first item the activity accepts
      do
      {
        if (!iterator.hasNext()) {
          return;
        }
        item = (PoiItem) iterator.next();
        String title = item.getTitle();
        LatLonPoint location = resultQuery.getLocation();
        if (location != null)
        {
          double latitude = location.getLatitude();
          double longitude = location.getLongitude();
          // A zero latitude or longitude counts as unset, and the POI then keeps its own
          // coordinates; for example, a centre of (28.2, 112.9) becomes the position of every
          // copied candidate.
          if ((latitude != 0.0D) && (longitude != 0.0D))
          {
            // Copy of the item placed at the searched location
            PoiItem copy = new PoiItem(item.getPoiId(), new LatLonPoint(latitude, longitude), title, item.getAdName());
            copy.setAdCode(item.getAdCode());
            copy.setCityName(item.getCityName());
            copy.setCityCode(item.getCityCode());
            copy.setDirection(item.getDirection());
            copy.setProvinceName(item.getProvinceName());
            copy.setProvinceCode(item.getProvinceCode());
            item = copy;
          }
        }
      } while (!TaxiActivity.access$8900(this.activity, item));
    }
  }
  
  @Override
  public final void onPoiItemSearched(PoiItem item, int resultCode) {}
}
