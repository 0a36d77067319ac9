/*
 * Decodes a reply whose data is a list of entries, each pairing two strings read through getters.
 * Entries implement Serializable, though the root does not.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.io.Serializable;
import java.util.List;

/** Gson bean */
public class ImageIconResponseBean {
    /**
     * Null rather than empty when the key is missing.
     */
    private List<ImageIconResponseBean.DataBean> data;

    public List<ImageIconResponseBean.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String en_config;
        private String urlimages;

        public String getEn_config() {
            return en_config;
        }

        public String getUrlimages() {
            return urlimages;
        }
    }
}
