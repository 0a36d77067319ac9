package com.draratra.xiaoxiangPassenger.cache.model;

/**
 * The driver of the current order (greenDAO entity of DriverInfoDao, table DRIVER_INFO). dId is
 * the driver's id; currTime is when the row was saved on the device.
 */
public class DriverInfo {
    public Long id;
    public long dId;
    public String realName;
    public String tid;
    public float score;
    public int city;
    public String vehicleNo;
    public String color;
    public String brand;
    public String vehicleType;
    public long currTime;
    public int orderNum;
    public String location;

    public DriverInfo(Long id, long dId, String realName, String tid, float score, int city, String vehicleNo,
                      String color, String brand, String vehicleType, long currTime, int orderNum, String location) {
        this.id = id;
        this.dId = dId;
        this.realName = realName;
        this.tid = tid;
        this.score = score;
        this.city = city;
        this.vehicleNo = vehicleNo;
        this.color = color;
        this.brand = brand;
        this.vehicleType = vehicleType;
        this.currTime = currTime;
        this.orderNum = orderNum;
        this.location = location;
    }

    public DriverInfo() {
    }
}
