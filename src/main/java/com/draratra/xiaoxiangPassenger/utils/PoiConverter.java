/*
 * Converts the app's POI bean into AMap's PoiItem, copying the location, name, area name, ad code
 * and city.
 */
package com.draratra.xiaoxiangPassenger.utils;

import com.amap.api.services.core.PoiItem;
import com.draratra.xiaoxiangPassenger.mode.poi.PoiDataBean;

public final class PoiConverter {

  public static PoiItem toPoiItem(PoiDataBean item){
    PoiItem poiItem = null;
    if (item!=null){
      // The id is the current time in milliseconds, so it has no link to the source item; a null
      // input returns null.
      poiItem = new PoiItem(""+System.currentTimeMillis(),item.getLatLng(),item.getName(),item.getAdName());
      poiItem.setAdCode(item.getAdCode());
      poiItem.setCityName(item.getCityName());
    }
    return poiItem;
  }
}
