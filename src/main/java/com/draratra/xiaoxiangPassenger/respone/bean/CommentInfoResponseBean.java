/*
 * Maps a response holding two string lists, inquires and praises; either is null, not empty, when
 * its key is missing from the JSON.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class CommentInfoResponseBean {
    private CommentInfoResponseBean.DataBean data;

    public CommentInfoResponseBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> inquires;
        private List<String> praises;

        public List<String> getInquires() {
            return inquires;
        }

        public List<String> getPraises() {
            return praises;
        }
    }
}
