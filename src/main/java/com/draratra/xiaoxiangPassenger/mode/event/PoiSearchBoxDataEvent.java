package com.draratra.xiaoxiangPassenger.mode.event;

import com.amap.api.services.core.PoiItem;

/**
 * Event carrying the POI found at the current position (for the home search box).
 */
public class PoiSearchBoxDataEvent {
    private PoiItem poiItem;

    public PoiSearchBoxDataEvent(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }
}
