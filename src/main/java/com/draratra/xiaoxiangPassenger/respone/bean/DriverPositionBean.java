/*
 * Maps a response with the newest position two nesting levels below the root, so reading it goes
 * through getData() and then getNewestPosition(), each of which can be null.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

/** Gson bean */
public class DriverPositionBean {
    private DriverPositionBean.DataBean data;

    public DriverPositionBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DriverPositionBean.DataBean.NewestPositionBean newestPosition;

        public DriverPositionBean.DataBean.NewestPositionBean getNewestPosition() {
            return newestPosition;
        }

        public static class NewestPositionBean {
            /**
             * Doubles default to 0.0 when missing, which is a real point rather than no position.
             */
            private double latitude;
            private double longitude;

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }
    }
}
