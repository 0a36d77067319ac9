/*
 * Version reply holding data with two parts: mqtt, with pass, path, port and user, and version,
 * with content, isForce, url and versionNumber. Every leaf is a String, including the port and the
 * force flag, so callers must parse them themselves. Any object missing from the reply stays null,
 * so callers check data, mqtt and version before reading them. Serializable throughout, so the
 * whole tree can be stored.
 */
package com.draratra.xiaoxiangPassenger.mode.laucher;

import java.io.Serializable;

/** Gson bean of the version reply (also carries the MQTT config). */
public class GetVersionBean implements Serializable {
    private GetVersionBean.DataBean data;

    public GetVersionBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private GetVersionBean.DataBean.MqttBean mqtt;
        private GetVersionBean.DataBean.VersionBean version;

        public GetVersionBean.DataBean.MqttBean getMqtt() {
            return mqtt;
        }

        public GetVersionBean.DataBean.VersionBean getVersion() {
            return version;
        }

        public static class MqttBean implements Serializable {
            private String mqtt_pass;
            private String mqtt_path;
            /**
             * Kept as text, not a number; converting it to an integer is left to the caller.
             */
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

        public static class VersionBean implements Serializable {
            private String content;
            /**
             * Left as a raw string; the values it may take are not defined here, so callers decide
             * how to read it.
             */
            private String isForce;
            private String url;
            private String versionNumber;

            public String getContent() {
                return content;
            }

            public String getIsForce() {
                return isForce;
            }

            public String getUrl() {
                return url;
            }

            public String getVersionNumber() {
                return versionNumber;
            }
        }
    }
}
