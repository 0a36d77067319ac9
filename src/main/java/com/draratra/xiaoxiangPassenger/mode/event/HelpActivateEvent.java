/*
 * Carries a help-activate flag together with a redId string; both are set in the constructor
 * without checks, so redId may be null, and each has its own setter.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

public class HelpActivateEvent {
   private  boolean isHelpActivate;
   private  String redId;

   public HelpActivateEvent(boolean isHelpActivate, String redId) {
      this.isHelpActivate = isHelpActivate;
      this.redId = redId;
   }

   public boolean isHelpActivate() {
      return isHelpActivate;
   }

   public void setHelpActivate(boolean helpActivate) {
      isHelpActivate = helpActivate;
   }

   public String getRedId() {
      return redId;
   }

   public void setRedId(String redId) {
      this.redId = redId;
   }
}
