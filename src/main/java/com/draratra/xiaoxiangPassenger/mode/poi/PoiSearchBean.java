/*
 * Holds a start and an end AMap PoiItem so a route search can travel between Android components as
 * a Parcelable. The parcel constructor reads the two items in the same order that writeToParcel
 * writes them, start first and then end. CREATOR rebuilds instances through that constructor.
 */
package com.draratra.xiaoxiangPassenger.mode.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.PoiItem;

/**
 * 功能描述 地址搜索
 */

public class PoiSearchBean implements Parcelable {
    private PoiItem startPoiItem;
    private PoiItem endPoiItem;

    public PoiItem getStartPoiItem() {
        return startPoiItem;
    }

    public void setStartPoiItem(PoiItem startPoiItem) {
        this.startPoiItem = startPoiItem;
    }

    public PoiItem getEndPoiItem() {
        return endPoiItem;
    }

    public void setEndPoiItem(PoiItem endPoiItem) {
        this.endPoiItem = endPoiItem;
    }

    public PoiSearchBean(PoiItem startPoiItem, PoiItem endPoiItem) {
        this.startPoiItem = startPoiItem;
        this.endPoiItem = endPoiItem;
    }

    protected PoiSearchBean(Parcel in) {
        startPoiItem = in.readParcelable(PoiItem.class.getClassLoader());
        endPoiItem = in.readParcelable(PoiItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor. Swapping these two lines
        // would swap start and end on the receiving side. A null item is written as a null marker
        // and read back as null.
        dest.writeParcelable(startPoiItem, flags);
        dest.writeParcelable(endPoiItem, flags);
    }

    public static final Creator<PoiSearchBean> CREATOR = new Creator<PoiSearchBean>() {
        @Override
        public PoiSearchBean createFromParcel(Parcel in) {
            return new PoiSearchBean(in);
        }

        @Override
        public PoiSearchBean[] newArray(int size) {
            return new PoiSearchBean[size];
        }
    };
}
