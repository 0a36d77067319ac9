/*
 * Carries the request that opens an address picker from one screen to the next as a Parcelable.
 * The Parcel constructor and writeToParcel must visit the same fields in the same order with the
 * same types, because a Parcel holds bare values with no field names. Adding a field means
 * inserting its read and its write at the same position. CREATOR is the entry point Android uses
 * to rebuild the object on the receiving side.
 */
package com.draratra.xiaoxiangPassenger.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an address-picking screen is opened for (intent extra "Entry_parameter"): the purpose
 * (type), the city, and the flags that tell start from end and passenger from owner.
 */
public class AddrChooseBean implements Parcelable {
    private String adcode;
    /**
     * Has no setter, so it stays 0 on an object made with the empty constructor and changes only
     * through the Parcel constructor.
     */
    private int chooseAddress;
    private String city;
    private String citycode;
    private String hot_type;
    /**
     * Booleans are sent as one byte each, because the code writes 1 or 0 and then reads back with
     * a nonzero test.
     */
    private boolean insideCityl;
    private boolean isStartAddress;
    /**
     * Two doubles, with no check that lat lies within ±90 or lng within ±180.
     */
    private double lat;
    private double lng;
    private boolean passenger;
    private String strStartAddress;
    private int type;
    private boolean airport;

    public AddrChooseBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. For example, if airport were read
     * before type, the int's bytes would be read as the flag and every later field would shift.
     */
    protected AddrChooseBean(Parcel in) {
        adcode = in.readString();
        chooseAddress = in.readInt();
        city = in.readString();
        citycode = in.readString();
        hot_type = in.readString();
        // A byte of 1 that was written for true becomes true again; any other nonzero byte would
        // also be read as true.
        insideCityl = in.readByte() != 0;
        isStartAddress = in.readByte() != 0;
        lat = in.readDouble();
        lng = in.readDouble();
        passenger = in.readByte() != 0;
        strStartAddress = in.readString();
        type = in.readInt();
        airport = in.readByte() != 0;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public boolean isAirport() {
        return airport;
    }

    public void setAirport(boolean airport) {
        this.airport = airport;
    }

    public int getChooseAddress() {
        return chooseAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getHot_type() {
        return hot_type;
    }

    public void setHot_type(String hot_type) {
        this.hot_type = hot_type;
    }

    public boolean getInsideCityl() {
        return insideCityl;
    }

    public void setInsideCityl(boolean insideCityl) {
        this.insideCityl = insideCityl;
    }

    public boolean getIsStartAddress() {
        return isStartAddress;
    }

    public void setIsStartAddress(boolean isStartAddress) {
        this.isStartAddress = isStartAddress;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public boolean getPassenger() {
        return passenger;
    }

    public void setPassenger(boolean passenger) {
        this.passenger = passenger;
    }

    public String getStrStartAddress() {
        return strStartAddress;
    }

    public void setStrStartAddress(String strStartAddress) {
        this.strStartAddress = strStartAddress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /** Writes in the order the Parcel constructor reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adcode);
        dest.writeInt(chooseAddress);
        dest.writeString(city);
        dest.writeString(citycode);
        dest.writeString(hot_type);
        // true is written as 1 and false as 0, which is what the Parcel constructor expects.
        dest.writeByte((byte) (insideCityl ? 1 : 0));
        dest.writeByte((byte) (isStartAddress ? 1 : 0));
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeByte((byte) (passenger ? 1 : 0));
        dest.writeString(strStartAddress);
        dest.writeInt(type);
        dest.writeByte((byte) (airport ? 1 : 0));
    }

    /**
     * Android looks for a public static field named CREATOR by reflection, so renaming it breaks
     * unparcelling.
     */
    public static final Creator<AddrChooseBean> CREATOR = new Creator<AddrChooseBean>() {
        @Override
        public AddrChooseBean createFromParcel(Parcel in) {
            return new AddrChooseBean(in);
        }

        @Override
        public AddrChooseBean[] newArray(int size) {
            return new AddrChooseBean[size];
        }
    };
}
