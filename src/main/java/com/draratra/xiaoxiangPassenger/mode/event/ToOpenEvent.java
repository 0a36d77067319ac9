package com.draratra.xiaoxiangPassenger.mode.event;

/**
 * Event telling the store screen that the free-ride activity was opened or closed.
 */
public class ToOpenEvent {
    private boolean open;

    public ToOpenEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
