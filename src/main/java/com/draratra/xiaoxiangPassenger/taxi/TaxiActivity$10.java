/*
 * Registered as the map's POI tap listener; onPOIClick has an empty body, so tapping a map POI
 * does nothing.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Poi;

final
class TaxiActivity$10
  implements AMap.OnPOIClickListener
{
  final TaxiActivity activity;

  TaxiActivity$10(TaxiActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onPOIClick(Poi poi) {}
}
