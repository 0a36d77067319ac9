/*
 * Maps a home data response in one object: entry menus, image links, a hot destination list with
 * its page number, and rebate and recoup store lists, each with an explanation string. Three of
 * its lists reuse element types from DestinationResponseBean, HomeConsumerRebateResponseBean and
 * HomeConsumerFreeResponseBean, so one parse yields the same element types those separate
 * responses give.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class HomeDataResponeBean {
    private HomeDataResponeBean.DataBean data;

    public HomeDataResponeBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HomeDataResponeBean.DataBean.EntranceBean> entrance;
        private List<HomeDataResponeBean.DataBean.HomeBean> home;
        private List<DestinationResponseBean.DataBean.HotBean> hot;
        /**
         * hotPage is 0 when absent, the same default as DestinationResponseBean's hotPage.
         */
        private int hotPage;
        private String rebateExplain;
        private List<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean> rebateStores;
        private String recoupExplain;
        private List<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean> recoupStores;

        public List<HomeDataResponeBean.DataBean.EntranceBean> getEntrance() {
            return entrance;
        }

        public List<HomeDataResponeBean.DataBean.HomeBean> getHome() {
            return home;
        }

        public List<DestinationResponseBean.DataBean.HotBean> getHot() {
            return hot;
        }

        public int getHotPage() {
            return hotPage;
        }

        public String getRebateExplain() {
            return rebateExplain;
        }

        public List<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean> getRebateStores() {
            return rebateStores;
        }

        public String getRecoupExplain() {
            return recoupExplain;
        }

        public List<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean> getRecoupStores() {
            return recoupStores;
        }

        public static class EntranceBean {
            private String img;
            /**
             * menuId is a String, so ids compare with equals, not ==.
             */
            private String menuId;
            private String name;
            /**
             * recommend is false when missing, so only entries whose JSON sets it true read as
             * recommended.
             */
            private boolean recommend;

            public String getImg() {
                return img;
            }

            public String getMenuId() {
                return menuId;
            }

            public String getName() {
                return name;
            }

            public boolean isRecommend() {
                return recommend;
            }
        }

        public static class HomeBean {
            private String img;
            /**
             * link is a plain string with no parsing here; it is null when the key is absent.
             */
            private String link;

            public String getImg() {
                return img;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
