/*
 * Carries the four connection values of the push channel as parsed strings; it is Serializable so
 * it can travel inside a serialized parent object. The port is a string too, so a caller that
 * needs a number must parse it, and an absent key leaves null.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.io.Serializable;

/** Gson bean of the user's MQTT config (kept inside LoginDataBean). */
public class UserConfigInfoBean implements Serializable {
    private String mqtt_pass;
    private String mqtt_path;
    private String mqtt_port;
    private String mqtt_user;

    public String getMqtt_pass() {
        return mqtt_pass;
    }

    public String getMqtt_path() {
        return mqtt_path;
    }

    public String getMqtt_port() {
        return mqtt_port;
    }

    public String getMqtt_user() {
        return mqtt_user;
    }
}
