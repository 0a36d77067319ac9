/*
 * Holds a parsed user info response: ret and msg at the top, and in data the profile (InfoBean)
 * and the guard flag (IsAddrBean). Fields are private with getters only, so the object reflects
 * the parsed JSON. Int fields read 0 when their key is missing, object and String fields read
 * null, so callers reach info through getData() and getInfo() with null checks.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

/** Gson bean */
public class UserInfoBean {
    private UserInfoBean.DataBean data;
    private String msg;
    /**
     * An int code kept beside msg; a missing ret reads as 0.
     */
    private int ret;

    public UserInfoBean.DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public static class DataBean {
        private InfoBean info;
        private IsAddrBean is_addr;

        public InfoBean getInfo() {
            return info;
        }

        public IsAddrBean getIs_addr() {
            return is_addr;
        }

        public static class InfoBean {
            private String head_img;
            private int id;
            /**
             * Both is_real_name and svip are ints rather than booleans, so a check compares them
             * with a number and an absent key gives 0.
             */
            private int is_real_name;
            private String nickname;
            private String phone;
            /**
             * The score arrives already as text, so it is shown or parsed as the caller needs, not
             * computed here.
             */
            private String score_str;
            private int svip;

            public String getHead_img() {
                return head_img;
            }

            public int getId() {
                return id;
            }

            public int getIs_real_name() {
                return is_real_name;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhone() {
                return phone;
            }

            public String getScore_str() {
                return score_str;
            }

            public int getSvip() {
                return svip;
            }
        }

        /**
         * Holds a single int flag; a missing is_addr object leaves getIs_addr() null rather than a
         * bean with 0.
         */
        public static class IsAddrBean {
            private int is_guard;

            public int getIs_guard() {
                return is_guard;
            }
        }
    }
}
