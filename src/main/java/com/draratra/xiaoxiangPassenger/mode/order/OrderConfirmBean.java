/*
 * Wraps a full order detail record as its data, reusing OrderDetailResponseBean's nested type
 * rather than a type of its own.
 */
package com.draratra.xiaoxiangPassenger.mode.order;

import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;

/** Gson bean */
public class OrderConfirmBean {
    private OrderDetailResponseBean.DataBean data;

    public OrderDetailResponseBean.DataBean getData() {
        return data;
    }
}
