/*
 * Decodes a nearby-drivers reply: DataBean carries a list of DriversBean entries, one RawsBean
 * point and a service id string. Coordinates, locations and durations arrive as strings, so
 * callers must parse them before any numeric use. None of these classes implement Serializable or
 * have setters.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class NearbyDriversBean {
    private NearbyDriversBean.DataBean data;

    public NearbyDriversBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NearbyDriversBean.DataBean.DriversBean> drivers;
        private NearbyDriversBean.DataBean.RawsBean raw;
        private String service_id;

        public List<NearbyDriversBean.DataBean.DriversBean> getDrivers() {
            return drivers;
        }

        public NearbyDriversBean.DataBean.RawsBean getRaw() {
            return raw;
        }

        public String getService_id() {
            return service_id;
        }

        public static class DriversBean {
            private int driver_id;
            private String duration;
            private String location;
            private long position_time;

            public int getDriver_id() {
                return driver_id;
            }

            public String getDuration() {
                return duration;
            }

            public String getLocation() {
                return location;
            }

            public long getPosition_time() {
                return position_time;
            }
        }

        public static class RawsBean {
            /**
             * Kept as text rather than double. Double.parseDouble on it throws
             * NumberFormatException if the value is empty or not numeric, and NullPointerException
             * if the key was absent.
             */
            private String latitude;
            private String longitude;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
