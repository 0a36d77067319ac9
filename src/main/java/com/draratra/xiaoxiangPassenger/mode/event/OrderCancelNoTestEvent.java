package com.draratra.xiaoxiangPassenger.mode.event;

/**
 * Event for an order cancelled by the server (push case 8), with the raw push text.
 */
public class OrderCancelNoTestEvent {
    private boolean cancelled;
    private String content;

    public OrderCancelNoTestEvent(boolean cancelled, String content) {
        this.cancelled = cancelled;
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
