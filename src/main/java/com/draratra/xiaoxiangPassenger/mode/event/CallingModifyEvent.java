/*
 * Carries one flag telling whether the calling settings were modified, set in the constructor and
 * changeable later.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

public class CallingModifyEvent {
   private  boolean isModify;

   public CallingModifyEvent(boolean isModify) {
      this.isModify = isModify;
   }

   public boolean isModify() {
      return isModify;
   }

   public void setModify(boolean modify) {
      isModify = modify;
   }
}
