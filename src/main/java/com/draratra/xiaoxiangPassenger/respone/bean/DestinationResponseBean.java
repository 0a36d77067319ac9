/*
 * Maps a destinations response: a hot list of places with name, detail and coordinates, an int
 * page number, and a round list holding only names; HomeDataResponeBean reuses HotBean for its own
 * hot list.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class DestinationResponseBean {
    private DestinationResponseBean.DataBean data;

    public DestinationResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DestinationResponseBean.DataBean.HotBean> hot;
        private int hotPage;
        private List<DestinationResponseBean.DataBean.RoundBean> round;

        public List<DestinationResponseBean.DataBean.HotBean> getHot() {
            return hot;
        }

        public int getHotPage() {
            return hotPage;
        }

        public List<DestinationResponseBean.DataBean.RoundBean> getRound() {
            return round;
        }

        public static class HotBean {
            private String destination;
            private String detail;
            /**
             * Latitude and longitude arrive as strings, so using them as coordinates takes a parse
             * such as Double.parseDouble, which throws on null or non-numeric text.
             */
            private String latitude;
            private String longitude;

            public String getDestination() {
                return destination;
            }

            public String getDetail() {
                return detail;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }

        public static class RoundBean {
            private String destination;

            public String getDestination() {
                return destination;
            }
        }
    }
}
