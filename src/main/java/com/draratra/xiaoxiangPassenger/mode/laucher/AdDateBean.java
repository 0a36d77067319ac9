/*
 * Splash ad reply as nested beans: data, then a start list, then entries of displaytime, endTime
 * and img. Every level may be null when missing, so readers must check each one; missing numbers
 * read as 0.
 */
package com.draratra.xiaoxiangPassenger.mode.laucher;

import java.io.Serializable;
import java.util.List;

/** Gson bean of the splash ads, kept by FileStorage as "ad_info". */
public class AdDateBean implements Serializable {
    private AdDateBean.DataBean data;

    public AdDateBean.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<AdDateBean.DataBean.StartBean> start;

        public List<AdDateBean.DataBean.StartBean> getStart() {
            return start;
        }

        public static class StartBean implements Serializable {
            private int displaytime;
            private long endTime;
            private String img;

            public int getDisplaytime() {
                return displaytime;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
