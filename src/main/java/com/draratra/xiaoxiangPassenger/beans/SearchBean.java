/*
 * A holder for the rows of one list. The list is created together with the bean and has no setter,
 * and getSearchLists returns that list itself, not a copy, so callers fill it through the getter.
 */
package com.draratra.xiaoxiangPassenger.beans;

import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the destination search list: each row is an advertised place, a hot place, or a POI
 * (serach_type tells which).
 */
public class SearchBean {
    private List<SearchBean.SearchList> searchLists = new ArrayList<>();

    public List<SearchBean.SearchList> getSearchLists() {
        return searchLists;
    }

    public static class SearchList {
        /**
         * Same type as hostList, so the two can be told apart only by which field is set or by
         * serach_type.
         */
        private HostAddressBean.DataBean.HostAddrsBean adList;
        private HostAddressBean.DataBean.HostAddrsBean hostList;
        private PoiItem poiItem;
        /**
         * An int left at 0 until setSerach_type is called.
         */
        private int serach_type;

        public HostAddressBean.DataBean.HostAddrsBean getAdList() {
            return adList;
        }

        public void setAdList(HostAddressBean.DataBean.HostAddrsBean adList) {
            this.adList = adList;
        }

        public HostAddressBean.DataBean.HostAddrsBean getHostList() {
            return hostList;
        }

        public void setHostList(HostAddressBean.DataBean.HostAddrsBean hostList) {
            this.hostList = hostList;
        }

        public PoiItem getPoiItem() {
            return poiItem;
        }

        public void setPoiItem(PoiItem poiItem) {
            this.poiItem = poiItem;
        }

        public int getSerach_type() {
            return serach_type;
        }

        public void setSerach_type(int serach_type) {
            this.serach_type = serach_type;
        }
    }
}
