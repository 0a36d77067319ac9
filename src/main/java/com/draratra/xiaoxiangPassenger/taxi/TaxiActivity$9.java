/*
 * Receives the map's my-location updates; the handler only calls getTime on the new fix and stores
 * nothing, so activity state is unchanged.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.location.Location;

import com.amap.api.maps.AMap;

final
class TaxiActivity$9
  implements AMap.OnMyLocationChangeListener
{
  final TaxiActivity activity;

  TaxiActivity$9(TaxiActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onMyLocationChange(Location location)
  {
    location.getTime();
  }
}
