package com.draratra.xiaoxiangPassenger.chatmodule.bean;

/**
 * One chat message of an order (greenDAO entity of MsgHistoryBeanDao, table MSG_HISTORY_BEAN),
 * also posted on the EventBus when it arrives. senderType 0 is the passenger, 1 the driver
 * (column SEND_USER); time is in seconds (TIMESTAMP); content is the text (MSG_VALUE); readStatus
 * 1 is read, 0 unread (UN_READED); title is the message title (MSG_TITLE).
 */
public class MsgHistoryBean {
    public Long id;
    public Long orderId;
    public int senderType;
    public long time;
    public String content;
    public int readStatus;
    public String title;

    public MsgHistoryBean(Long id, Long orderId, int senderType, long time, String content, int readStatus, String title) {
        this.id = id;
        this.orderId = orderId;
        this.senderType = senderType;
        this.time = time;
        this.content = content;
        this.readStatus = readStatus;
        this.title = title;
    }

    public MsgHistoryBean() {
    }
}
