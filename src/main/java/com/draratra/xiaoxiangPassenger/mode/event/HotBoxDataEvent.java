/*
 * Pairs an AMap search PoiItem with a text string in one object; neither value is checked, and
 * each can be read or replaced independently through its own accessors.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

import com.amap.api.services.core.PoiItem;

public class HotBoxDataEvent {
   private PoiItem poiItem;
   private  String text;

   public HotBoxDataEvent(PoiItem poiItem, String text) {
      this.poiItem = poiItem;
      this.text = text;
   }

   public PoiItem getPoiItem() {
      return poiItem;
   }

   public void setPoiItem(PoiItem poiItem) {
      this.poiItem = poiItem;
   }

   public String getText() {
      return text;
   }

   public void setText(String text) {
      this.text = text;
   }
}
