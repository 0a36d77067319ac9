/*
 * Wraps one store list entry from HotStoreResponseBean so it can be passed as one object,
 * serialized or cloned.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

import com.draratra.xiaoxiangPassenger.respone.bean.HotStoreResponseBean;

import java.io.Serializable;

public class GoStoreTakeEvent implements Serializable,Cloneable {
    private HotStoreResponseBean.DataBean.ListBean listBean;

    public GoStoreTakeEvent(HotStoreResponseBean.DataBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public HotStoreResponseBean.DataBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(HotStoreResponseBean.DataBean.ListBean listBean) {
        this.listBean = listBean;
    }

    /**
     * The copy is shallow and shares the same listBean reference; because the class implements
     * Cloneable, super.clone succeeds, and null comes back only if it throws.
     */
    @Override
    public Object clone() {
        GoStoreTakeEvent o = null;
        try {
            o = (GoStoreTakeEvent) super.clone();
        } catch (Exception e) {
            ;
        }
        return o;
    }
}
