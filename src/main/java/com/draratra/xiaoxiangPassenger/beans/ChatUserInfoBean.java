/*
 * Holds the header data for a chat screen, as Gson parses it inside a ret, msg and data envelope.
 * The two people in the chat are parsed into the same UserBean type, and data also carries a
 * title, a reminder line and quick replies.
 */
package com.draratra.xiaoxiangPassenger.beans;

import java.util.List;

/** Gson bean */
public class ChatUserInfoBean {
    private ChatUserInfoBean.DataBean data;
    private String msg;
    private int ret;

    public ChatUserInfoBean.DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public static class DataBean {
        /**
         * Preset strings the user can tap to send. The list is null if the key is missing.
         */
        private List<String> quick_input;
        private String remind;
        private String title;
        /**
         * driver and passenger are both UserBean, and either one can be null if its key is
         * missing.
         */
        private UserBean driver;
        private UserBean passenger;

        public UserBean getDriver() {
            return driver;
        }

        public UserBean getPassenger() {
            return passenger;
        }

        public List<String> getQuick_input() {
            return quick_input;
        }

        public String getRemind() {
            return remind;
        }

        public String getTitle() {
            return title;
        }

        /** The driver's or the passenger's name and picture. */
        public static class UserBean {
            private String head_img;
            private String nickname;

            public String getHead_img() {
                return head_img;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
