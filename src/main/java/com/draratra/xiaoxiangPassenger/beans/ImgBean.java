/*
 * Has only setters, so it is filled in by the app and not read back here.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** Data bean of an image. */
public class ImgBean {
    private String img_url;
    private int sort;

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
