package com.draratra.xiaoxiangPassenger.mode.event;

/**
 * Carries a single route-failure flag, given at construction and changeable through setRouteFail.
 */
public class RouteFailEvent {
   private boolean isRouteFail;

   public RouteFailEvent(boolean isRouteFail) {
      this.isRouteFail = isRouteFail;
   }

   public boolean isRouteFail(){
      return isRouteFail;
   }

   public void setRouteFail(boolean routeFail) {
      isRouteFail = routeFail;
   }
}
