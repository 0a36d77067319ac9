package com.draratra.xiaoxiangPassenger.mode.event;

/**
 * Event asking the merchant screens to close.
 */
public class FinishEvent {
    private boolean finished;

    public FinishEvent(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }
}
