/*
 * Maps a response listing activities, each with an image string and a url string; getData and
 * getActivity return null when the JSON lacks those keys, so both can be null before the list is
 * walked.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class ActDataResponseBean {
    private ActDataResponseBean.DataBean data;

    public ActDataResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ActDataResponseBean.DataBean.ActivityBean> activity;

        public List<ActDataResponseBean.DataBean.ActivityBean> getActivity() {
            return activity;
        }

        public static class ActivityBean {
            private String activity_img;
            private String activity_url;

            public String getActivity_img() {
                return activity_img;
            }

            public String getActivity_url() {
                return activity_url;
            }
        }
    }
}
