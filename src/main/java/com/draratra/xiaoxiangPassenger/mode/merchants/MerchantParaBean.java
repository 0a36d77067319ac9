/*
 * Bundles one store entry with two boolean flags so they pass together as one Serializable value;
 * the receiver reads back exactly what the sender set, and unset flags read false.
 */
package com.draratra.xiaoxiangPassenger.mode.merchants;

import com.draratra.xiaoxiangPassenger.respone.bean.HotStoreResponseBean;
import java.io.Serializable;

/** How a store screen is opened (intent extra "merchantPara"). */
public class MerchantParaBean implements Serializable {
    /**
     * Java serialization writes this object too, so the ListBean set here must itself be
     * Serializable or writing the bean throws NotSerializableException.
     */
    private HotStoreResponseBean.DataBean.ListBean listBean;
    private boolean realSture;
    private boolean takeEnter;

    public HotStoreResponseBean.DataBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(HotStoreResponseBean.DataBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public boolean isRealSture() {
        return realSture;
    }

    public void setRealSture(boolean realSture) {
        this.realSture = realSture;
    }

    public boolean isTakeEnter() {
        return takeEnter;
    }

    public void setTakeEnter(boolean takeEnter) {
        this.takeEnter = takeEnter;
    }
}
