package com.draratra.xiaoxiangPassenger.mode.push;

/**
 * Event asking the main screen to start the MQTT connection.
 */
public class StartMqttBean {
    private boolean start;

    public StartMqttBean(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
