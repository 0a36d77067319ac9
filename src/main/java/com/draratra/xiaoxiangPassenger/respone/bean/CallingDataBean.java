/*
 * Maps the calling options response into nested types. The wrapper is not Serializable, but the
 * data type and each type it holds (CarPoolSet, Navigation, Integer, String) are, so getData's
 * result can be written out on its own.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.io.Serializable;
import java.util.List;

/** Gson bean of the calling options; its data is kept by FileStorage. */
public class CallingDataBean {
    private CallingDataBean.DataBean data;

    public CallingDataBean.DataBean getData() {
        return data;
    }

    public static class CarPoolSet implements Serializable {
        /**
         * on and off are ints; a pair whose keys are absent from the JSON reads 0 and 0.
         */
        private int off;
        private int on;

        public int getOff() {
            return off;
        }

        public int getOn() {
            return on;
        }
    }

    public static class DataBean implements Serializable {
        private List<Integer> carpool;
        private List<CallingDataBean.CarPoolSet> carpool_set;
        private CallingDataBean.Navigation navigation;
        private List<String> notes;
        private List<Integer> tips;

        public List<Integer> getCarpool() {
            return carpool;
        }

        public List<CallingDataBean.CarPoolSet> getCarpool_set() {
            return carpool_set;
        }

        public CallingDataBean.Navigation getNavigation() {
            return navigation;
        }

        public List<String> getNotes() {
            return notes;
        }

        public List<Integer> getTips() {
            return tips;
        }

        /**
         * The only setter in these types, so tips is the one field that can be replaced after
         * parsing; the new list is stored by reference, not copied.
         */
        public void setTips(List<Integer> tips) {
            this.tips = tips;
        }
    }

    public static class Navigation implements Serializable {
        /**
         * All five are ints, so a missing key reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int avoid_charges;
        private int evade_congestion;
        private int no_high_speed;
        private int priority_high_speed;
        private int strategy;

        public int getAvoid_charges() {
            return avoid_charges;
        }

        public int getEvade_congestion() {
            return evade_congestion;
        }

        public int getNo_high_speed() {
            return no_high_speed;
        }

        public int getPriority_high_speed() {
            return priority_high_speed;
        }

        public int getStrategy() {
            return strategy;
        }
    }
}
