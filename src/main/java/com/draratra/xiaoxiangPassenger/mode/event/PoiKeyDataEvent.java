package com.draratra.xiaoxiangPassenger.mode.event;

import com.amap.api.services.core.PoiItem;

/**
 * Event carrying the POI found at the current position (for one-tap calling).
 */
public class PoiKeyDataEvent {
    private PoiItem poiItem;

    public PoiKeyDataEvent(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }
}
