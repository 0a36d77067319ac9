package com.draratra.xiaoxiangPassenger.mode.event;

/**
 * Event for an order cancelled by the server (push case 8); its receivers read nothing from it.
 */
public class OrderCancelNoTestEvent {
    public OrderCancelNoTestEvent(boolean cancelled, String content) {
    }
}
