/*
 * Carries one flag saying whether the home icon should update, fixed at construction unless
 * setIconUpdate changes it.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

public class HomeIconUpdateEvent {
   private boolean isIconUpdate;

   public HomeIconUpdateEvent(boolean isIconUpdate) {
      this.isIconUpdate = isIconUpdate;
   }

   public boolean isIconUpdate() {
      return isIconUpdate;
   }

   public void setIconUpdate(boolean iconUpdate) {
      isIconUpdate = iconUpdate;
   }
}
