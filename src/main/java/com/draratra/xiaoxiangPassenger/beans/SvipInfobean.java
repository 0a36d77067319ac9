/*
 * Read-only page model with three parts: pages, a single object of ints and texts; prices, a list
 * of PricesBean; and pay_list, which reuses the PayMenuBean type of OrderDetailResponseBean so
 * both places share one item shape.
 */
package com.draratra.xiaoxiangPassenger.beans;

import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;
import java.util.List;

/** Gson bean */
public class SvipInfobean {
    private List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_list;
    private List<SvipInfobean.PricesBean> prices;
    private PagesBean pages;

    public PagesBean getPages() {
        return pages;
    }

    public List<OrderDetailResponseBean.DataBean.PayMenuBean> getPay_list() {
        return pay_list;
    }

    public List<SvipInfobean.PricesBean> getPrices() {
        return prices;
    }

    public static class PagesBean {
        private int has_svip;
        private int privilege_num;
        private String svip_banner;
        private String svip_content;
        private String svip_depict;
        /**
         * Kept as an int, so it holds values only up to Integer.MAX_VALUE.
         */
        private int svip_end_time;

        public int getHas_svip() {
            return has_svip;
        }

        public int getPrivilege_num() {
            return privilege_num;
        }

        public String getSvip_banner() {
            return svip_banner;
        }

        public String getSvip_content() {
            return svip_content;
        }

        public String getSvip_depict() {
            return svip_depict;
        }

        public int getSvip_end_time() {
            return svip_end_time;
        }
    }

    public static class PricesBean {
        private int id;
        /**
         * An int rather than a boolean; selected is a separate field and does not follow it by
         * itself.
         */
        private int is_default;
        private int number;
        /**
         * price, number and unit are ints, so price holds no fractional part.
         */
        private int price;
        private int unit;
        /**
         * The only field with a setter, so it is state changed after loading; it starts false.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public int getIs_default() {
            return is_default;
        }

        public int getNumber() {
            return number;
        }

        public int getPrice() {
            return price;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getUnit() {
            return unit;
        }
    }
}
