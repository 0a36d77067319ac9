/*
 * Holds one cached order as a flat record whose public fields are read and written directly. It is
 * built either with every value at once through the long constructor, or empty and filled field by
 * field. The constructor covers every field except the last five, so those keep their defaults
 * unless assigned after construction.
 */
package com.draratra.xiaoxiangPassenger.cache.model;

/**
 * The current order as cached on the device (greenDAO entity of OrderInfoDao, table ORDER_INFO).
 * id is the key and holds the server's order id, which orderId (column O_ID) repeats for the
 * readers. rowId, createTime, reserved1, reserved2 and valuationType are not stored.
 */
public class CachedOrder {
    /**
     * Boxed so it can be null, as it is after the no-argument constructor, until a key is
     * assigned.
     */
    public Long id;
    public int city;
    public String orderNum;
    public long orderTime;
    public int serviceType;
    public int publishType;
    public int takeId;
    public int state;
    public int passengerId;
    public String passengerTid;
    public String passengerNote;
    public String driverId;
    public String driverTid;
    public String depName;
    public String depAddr;
    /**
     * Longitude is declared before latitude here, and the constructor follows the same order.
     */
    public double depLongitude;
    public double depLatitude;
    public String destination;
    public String destAddr;
    public double destLongitude;
    public double destLatitude;
    public int distance;
    public int gratuity;
    public int sysGratuity;
    public int itemType;
    public int itemTypeSize;
    public int noteNum;
    /**
     * A primitive long, so it is 0 rather than null when unset, unlike id.
     */
    public long orderId;
    public int sendTime;
    public long currTime;
    public int arriveTime;
    public int num;
    public int overtime;
    public int overAmount;
    public int avoidCharges;
    public int noHighSpeed;
    public int evadeCongestion;
    public int priorityHighSpeed;
    public int strategy;

    /**
     * None of these five is a constructor parameter, so they stay 0 unless set directly.
     */
    public long rowId;
    public long createTime;
    public int reserved1;
    public int reserved2;
    public int valuationType;

    /**
     * The parameters are positional and follow the field declarations in order. Many neighbours
     * share a type, such as depLongitude/depLatitude (both double) or the run of int flags near
     * the end. Swapping two of them still compiles and silently stores the values in the wrong
     * fields.
     */
    public CachedOrder(Long id, int city, String orderNum, long orderTime, int serviceType, int publishType,
                       int takeId, int state, int passengerId, String passengerTid, String passengerNote,
                       String driverId, String driverTid, String depName, String depAddr, double depLongitude,
                       double depLatitude, String destination, String destAddr, double destLongitude,
                       double destLatitude, int distance, int gratuity, int sysGratuity, int itemType,
                       int itemTypeSize, int noteNum, long orderId, int sendTime, long currTime, int arriveTime,
                       int num, int overtime, int overAmount, int avoidCharges, int noHighSpeed,
                       int evadeCongestion, int priorityHighSpeed, int strategy) {
        this.id = id;
        this.city = city;
        this.orderNum = orderNum;
        this.orderTime = orderTime;
        this.serviceType = serviceType;
        this.publishType = publishType;
        this.takeId = takeId;
        this.state = state;
        this.passengerId = passengerId;
        this.passengerTid = passengerTid;
        this.passengerNote = passengerNote;
        this.driverId = driverId;
        this.driverTid = driverTid;
        this.depName = depName;
        this.depAddr = depAddr;
        this.depLongitude = depLongitude;
        this.depLatitude = depLatitude;
        this.destination = destination;
        this.destAddr = destAddr;
        this.destLongitude = destLongitude;
        this.destLatitude = destLatitude;
        this.distance = distance;
        this.gratuity = gratuity;
        this.sysGratuity = sysGratuity;
        this.itemType = itemType;
        this.itemTypeSize = itemTypeSize;
        this.noteNum = noteNum;
        // Copied independently of id, so a caller must pass the same value in both places for the
        // two to agree.
        this.orderId = orderId;
        this.sendTime = sendTime;
        this.currTime = currTime;
        this.arriveTime = arriveTime;
        this.num = num;
        this.overtime = overtime;
        this.overAmount = overAmount;
        this.avoidCharges = avoidCharges;
        this.noHighSpeed = noHighSpeed;
        this.evadeCongestion = evadeCongestion;
        this.priorityHighSpeed = priorityHighSpeed;
        this.strategy = strategy;
    }

    /**
     * Leaves id and every String null and every number 0, including the five fields the other
     * constructor skips.
     */
    public CachedOrder() {
    }
}
