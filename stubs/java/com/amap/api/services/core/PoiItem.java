/** Stand-in for AMap search's PoiItem (com.amap.api.services.core): a place, as the search answers it or the code makes it. */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String adCode, adName, cityCode, cityName, provinceCode, provinceName, direction;
    private int distance = -1;
    private LatLonPoint enter, exit;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /** Metres from the search's centre; -1 when the search had none. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public LatLonPoint getEnter() {
        return enter;
    }

    public void setEnter(LatLonPoint enter) {
        this.enter = enter;
    }

    /**
     * The exit has no setter in this stub, unlike the SDK's PoiItem, so it is null unless it comes
     * back from a parcel.
     */
    public LatLonPoint getExit() {
        return exit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(poiId);
        out.writeParcelable(latLonPoint, flags);
        out.writeString(title);
        out.writeString(snippet);
        out.writeString(adCode);
        out.writeString(adName);
        out.writeString(cityCode);
        out.writeString(cityName);
        out.writeString(provinceCode);
        out.writeString(provinceName);
        out.writeString(direction);
        out.writeInt(distance);
        out.writeParcelable(enter, flags);
        out.writeParcelable(exit, flags);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            ClassLoader loader = LatLonPoint.class.getClassLoader();
            PoiItem item = new PoiItem(in.readString(), in.readParcelable(loader), in.readString(), in.readString());
            item.adCode = in.readString();
            item.adName = in.readString();
            item.cityCode = in.readString();
            item.cityName = in.readString();
            item.provinceCode = in.readString();
            item.provinceName = in.readString();
            item.direction = in.readString();
            item.distance = in.readInt();
            item.enter = in.readParcelable(loader);
            item.exit = in.readParcelable(loader);
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
