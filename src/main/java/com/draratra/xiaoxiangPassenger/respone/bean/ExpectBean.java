/*
 * Maps an estimate response whose result entries each carry a car type code and an int price;
 * every field is fixed by parsing except each entry's selected flag.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class ExpectBean {
    private ExpectBean.DataBean data;

    public ExpectBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * free_type is 0 when its key is absent.
         */
        private int free_type;
        private String reserve;
        private List<ExpectBean.DataBean.ResultBean> result;

        public int getFree_type() {
            return free_type;
        }

        public String getReserve() {
            return reserve;
        }

        public List<ExpectBean.DataBean.ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private int car_type;
            private String car_type_image_url;
            private int estimate_price;
            private String rule_url;
            /**
             * False after parsing unless the JSON sets it; setSelected changes only this entry,
             * and nothing here clears the flag on the other entries.
             */
            private boolean selected;

            public int getCar_type() {
                return car_type;
            }

            public String getCar_type_image_url() {
                return car_type_image_url;
            }

            public int getEstimate_price() {
                return estimate_price;
            }

            public String getRule_url() {
                return rule_url;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
