package com.draratra.xiaoxiangPassenger.mode.event;

/**
 * Carries a single refresh flag, given at construction and changeable later through setRefresh.
 */
public class OrderRefreshEvent {
   private boolean isRefresh;

   public OrderRefreshEvent(boolean isRefresh) {
      this.isRefresh = isRefresh;
   }

   public boolean isRefresh() {
      return isRefresh;
   }

   public void setRefresh(boolean refresh) {
      isRefresh = refresh;
   }
}
