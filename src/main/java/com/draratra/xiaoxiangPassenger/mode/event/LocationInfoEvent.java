/*
 * Carries one location flag, given to the constructor, read through isLocation and replaceable
 * with setLocation.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

public class LocationInfoEvent {
   private boolean isLocation;

   public LocationInfoEvent(boolean isLocation) {
      this.isLocation = isLocation;
   }

   public boolean isLocation() {
      return isLocation;
   }

   public void setLocation(boolean location) {
      isLocation = location;
   }
}
