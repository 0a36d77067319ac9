/*
 * Maps the cancel page response: a warning string and a list of reasons, each with a text, an int
 * type and a list of phrases; any list is null when its key is absent.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class CancelPageInfoBean {
    private CancelPageInfoBean.DataBean data;

    public CancelPageInfoBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CancelPageInfoBean.DataBean.ReasonsBean> reasons;
        private String warning;

        public List<CancelPageInfoBean.DataBean.ReasonsBean> getReasons() {
            return reasons;
        }

        public String getWarning() {
            return warning;
        }

        public static class ReasonsBean {
            private List<String> phrases;
            private String text;
            /**
             * type is an int, so a reason without it reads as 0.
             */
            private int type;

            public List<String> getPhrases() {
                return phrases;
            }

            public String getText() {
                return text;
            }

            public int getType() {
                return type;
            }
        }
    }
}
