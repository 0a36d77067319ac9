/*
 * Wraps the data part of an OrderMatchBean in one object; the reference is kept as given and
 * setData can replace it.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

import com.draratra.xiaoxiangPassenger.mode.order.OrderMatchBean;

public class OrderMatchEvent {
    private OrderMatchBean.DataBean data;

    public OrderMatchEvent(OrderMatchBean.DataBean data) {
        this.data = data;
    }

    public OrderMatchBean.DataBean getData() {
        return data;
    }

    public void setData(OrderMatchBean.DataBean data) {
        this.data = data;
    }
}
