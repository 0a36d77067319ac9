/*
 * Carries a single isGet flag, set at construction and changeable through setGet.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

public class LocationPointEvent {
   private  boolean isGet;

   public LocationPointEvent(boolean isGet) {
      this.isGet = isGet;
   }

   public boolean isGet() {
      return isGet;
   }

   public void setGet(boolean get) {
      isGet = get;
   }
}
