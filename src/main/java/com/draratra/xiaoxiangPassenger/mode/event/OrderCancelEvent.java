/*
 * Wraps the data part of an OrderCancelBean as one object; the reference passed in is stored and
 * returned unchanged, and setDataBean replaces it.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

import com.draratra.xiaoxiangPassenger.mode.order.OrderCancelBean;

public class OrderCancelEvent {
    private OrderCancelBean.DataBean dataBean;

    public OrderCancelEvent(OrderCancelBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public OrderCancelBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(OrderCancelBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
