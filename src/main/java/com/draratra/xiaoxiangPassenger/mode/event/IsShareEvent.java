/*
 * Carries a single share flag, set when constructed and changeable with setShare.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

public class IsShareEvent {
   private  boolean isShare;

   public IsShareEvent(boolean isShare) {
      this.isShare = isShare;
   }

   public boolean isShare() {
      return isShare;
   }

   public void setShare(boolean share) {
      isShare = share;
   }
}
