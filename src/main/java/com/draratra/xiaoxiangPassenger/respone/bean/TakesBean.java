/*
 * Holds the car menu list of a parsed response; the outer class has no fields of its own, so only
 * the nested DataBean carries data. TaxiActivity.onMessageEvent takes a CarMenuBean's id as the
 * new service type string.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class TakesBean {

    public static class DataBean {
        private List<TakesBean.DataBean.CarMenuBean> car_menu;

        public List<TakesBean.DataBean.CarMenuBean> getCar_menu() {
            return car_menu;
        }

        public static class CarMenuBean {
            private String icon;
            /**
             * Read as a number here; TaxiActivity turns it into the service type with
             * String.valueOf, so id 2 becomes "2".
             */
            private int id;
            private String sort_name;

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public String getSort_name() {
                return sort_name;
            }
        }
    }
}
