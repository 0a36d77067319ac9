/*
 * Carries one notification message as a flat record of public fields. It is built either from all
 * seventeen values at once or empty and filled field by field.
 */
package com.draratra.xiaoxiangPassenger.cache.model;

/**
 * A notification-centre message (greenDAO entity of NotificationCenterInfoDao, table
 * NOTIFICATION_CENTER_INFO). The key is sort; id is the server's message id, kept as text.
 */
public class NotificationCenterInfo {
    /**
     * A boxed Long, so it can be null until the row is given a key. The String id at the end is a
     * separate value and does not feed it.
     */
    public Long sort;
    public int fromType;
    public int sendType;
    public int toObjectId;
    public String description;
    public long insertTime;
    public String equipmentType;
    public String title;
    public int toType;
    public int fromObjectId;
    public int qos;
    public int autoTime;
    public int msgType;
    public String image;
    public String uri;
    public String content;
    public String id;

    /**
     * The order is positional, with sort first and id last. Runs of same-typed parameters, such as
     * fromType, sendType and toObjectId, compile even when swapped.
     */
    public NotificationCenterInfo(Long sort, int fromType, int sendType, int toObjectId, String description,
                                  long insertTime, String equipmentType, String title, int toType, int fromObjectId,
                                  int qos, int autoTime, int msgType, String image, String uri, String content,
                                  String id) {
        this.sort = sort;
        this.fromType = fromType;
        this.sendType = sendType;
        this.toObjectId = toObjectId;
        this.description = description;
        this.insertTime = insertTime;
        this.equipmentType = equipmentType;
        this.title = title;
        this.toType = toType;
        this.fromObjectId = fromObjectId;
        this.qos = qos;
        this.autoTime = autoTime;
        this.msgType = msgType;
        this.image = image;
        this.uri = uri;
        this.content = content;
        this.id = id;
    }

    /**
     * Leaves sort and every String null and every int or long 0.
     */
    public NotificationCenterInfo() {
    }
}
