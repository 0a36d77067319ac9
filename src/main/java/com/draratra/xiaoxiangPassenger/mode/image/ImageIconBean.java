/*
 * Holds six lists of icon entries, one per icon group. Each setter stores the caller's list
 * reference itself, not a copy, so later changes to that list show through the matching getter,
 * and a null list stays null. Serializable, so it can be written out whole.
 */
package com.draratra.xiaoxiangPassenger.mode.image;

import com.draratra.xiaoxiangPassenger.respone.bean.ImageIconResponseBean;
import java.io.Serializable;
import java.util.List;

/** The icon sets, kept by FileStorage as "iconConfig". */
public class ImageIconBean implements Serializable {
    /**
     * Each field is set only through its own setter; none is created by default, so getters return
     * null until set.
     */
    private List<ImageIconResponseBean.DataBean> businessIcon;
    private List<ImageIconResponseBean.DataBean> globalIcon;
    private List<ImageIconResponseBean.DataBean> menuIcon;
    private List<ImageIconResponseBean.DataBean> paymentIcon;
    private List<ImageIconResponseBean.DataBean> userIcon;
    private List<ImageIconResponseBean.DataBean> walletIcon;

    public List<ImageIconResponseBean.DataBean> getBusinessIcon() {
        return businessIcon;
    }

    public void setBusinessIcon(List<ImageIconResponseBean.DataBean> businessIcon) {
        this.businessIcon = businessIcon;
    }

    public List<ImageIconResponseBean.DataBean> getGlobalIcon() {
        return globalIcon;
    }

    public void setGlobalIcon(List<ImageIconResponseBean.DataBean> globalIcon) {
        this.globalIcon = globalIcon;
    }

    public List<ImageIconResponseBean.DataBean> getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(List<ImageIconResponseBean.DataBean> menuIcon) {
        this.menuIcon = menuIcon;
    }

    public List<ImageIconResponseBean.DataBean> getPaymentIcon() {
        return paymentIcon;
    }

    public void setPaymentIcon(List<ImageIconResponseBean.DataBean> paymentIcon) {
        this.paymentIcon = paymentIcon;
    }

    public List<ImageIconResponseBean.DataBean> getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(List<ImageIconResponseBean.DataBean> userIcon) {
        this.userIcon = userIcon;
    }

    public List<ImageIconResponseBean.DataBean> getWalletIcon() {
        return walletIcon;
    }

    public void setWalletIcon(List<ImageIconResponseBean.DataBean> walletIcon) {
        this.walletIcon = walletIcon;
    }
}
