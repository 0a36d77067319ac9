/*
 * Carries a single close-disable flag, given at construction and changeable through its setter,
 * with no other state.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

public class CloseDisableEvent {
   private boolean isCloseDisable;

   public CloseDisableEvent(boolean isCloseDisable) {
      this.isCloseDisable = isCloseDisable;
   }

   public boolean isCloseDisable() {
      return isCloseDisable;
   }

   public void setCloseDisable(boolean closeDisable) {
      isCloseDisable = closeDisable;
   }
}
