/*
 * Parcelable value for one route row. It is built with the no-arg constructor and setters, and
 * rebuilt from a Parcel through CREATOR, which calls the protected Parcel constructor.
 */
package com.draratra.xiaoxiangPassenger.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One calculated route as the route chooser shows it: its label, distance (km), time (min) and
 * toll cost.
 */
public class PathDesc implements Parcelable {
    private String title;
    /**
     * Kept as text, as is time; only cost is numeric.
     */
    private String dis;
    private String time;
    private int cost;

    public PathDesc() {
    }

    /**
     * Reads the four values in the exact order writeToParcel writes them; reordering either side
     * shifts every later field and misreads cost.
     */
    protected PathDesc(Parcel in) {
        title = in.readString();
        dis = in.readString();
        time = in.readString();
        cost = in.readInt();
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /** Writes in the order the Parcel constructor reads: title, dis, time, cost. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(dis);
        dest.writeString(time);
        dest.writeInt(cost);
    }

    /**
     * Android finds this public static field by name when unmarshalling; without it, reading a
     * PathDesc from a Parcel fails.
     */
    public static final Creator<PathDesc> CREATOR = new Creator<PathDesc>() {
        @Override
        public PathDesc createFromParcel(Parcel in) {
            return new PathDesc(in);
        }

        @Override
        public PathDesc[] newArray(int size) {
            return new PathDesc[size];
        }
    };
}
