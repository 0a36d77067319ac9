/*
 * Holds one location fix: coordinates, accuracy, bearing, satellite count, source type, and
 * creation and upload times. DaoSession registers LocateRecordsDao for this class, and recordId
 * may be null.
 */
package com.draratra.xiaoxiangPassenger.cache.model;

public class LocateRecord {
    public int accuracy;
    public int bearing;
    public long createTime;
    public double latitude;
    public double longitude;
    public Long recordId;
    public int satelliteCount;
    public int sourceType;
    public long uploadTime;

    public LocateRecord(Long recordId, double latitude, double longitude, int sourceType, int satelliteCount, int accuracy, int bearing, long createTime, long uploadTime) {
        this.recordId = recordId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.sourceType = sourceType;
        this.satelliteCount = satelliteCount;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.createTime = createTime;
        this.uploadTime = uploadTime;
    }

    /**
     * The no-argument form leaves every field at its default value, with recordId null.
     */
    public LocateRecord() {
    }
}
