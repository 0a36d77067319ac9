/*
 * Holds the parsed sign-in reward data: data leads to a DataBean with the streak count, rule and
 * status texts, and a nested SignAddContentBean with an image URL and a link URL. Every field is
 * private and has only a getter, so values come only from parsing. An absent key leaves a String
 * or object field null and signCombo at 0.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

/** Gson bean */
public class SignPoliteResponseBean {
    private SignPoliteResponseBean.DataBean data;

    public SignPoliteResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private SignPoliteResponseBean.DataBean.SignAddContentBean signAddContent;
        /**
         * An int, so a missing value reads as 0 and cannot be told apart from a real zero.
         */
        private int signCombo;
        private String signTimeRules;
        private String status;
        private String withdrawRule;

        public SignPoliteResponseBean.DataBean.SignAddContentBean getSignAddContent() {
            return signAddContent;
        }

        public int getSignCombo() {
            return signCombo;
        }

        public String getSignTimeRules() {
            return signTimeRules;
        }

        public String getStatus() {
            return status;
        }

        public String getWithdrawRule() {
            return withdrawRule;
        }

        /**
         * Both URLs are plain strings and nothing here checks them; either can be null.
         */
        public static class SignAddContentBean {
            private String addImgUrl;
            private String httpUrl;

            public String getAddImgUrl() {
                return addImgUrl;
            }

            public String getHttpUrl() {
                return httpUrl;
            }
        }
    }
}
