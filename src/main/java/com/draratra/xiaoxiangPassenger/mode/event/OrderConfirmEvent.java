/*
 * Wraps an order-detail DataBean from OrderDetailResponseBean under the name orConfirmBean; it
 * holds the same type as OrderResetEvent and differs from it only in its class.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;

public class OrderConfirmEvent {
    private OrderDetailResponseBean.DataBean orConfirmBean;

    public OrderConfirmEvent(OrderDetailResponseBean.DataBean orConfirmBean) {
        this.orConfirmBean = orConfirmBean;
    }

    public OrderDetailResponseBean.DataBean getOrConfirmBean() {
        return orConfirmBean;
    }

    public void setOrConfirmBean(OrderDetailResponseBean.DataBean orConfirmBean) {
        this.orConfirmBean = orConfirmBean;
    }
}
