/*
 * Wraps the data part of an OrderEndBean in one object, storing and returning the given reference
 * unchanged.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

import com.draratra.xiaoxiangPassenger.mode.order.OrderEndBean;

public class OrderEndEvent {
   private OrderEndBean.DataBean data;

   public OrderEndEvent(OrderEndBean.DataBean data) {
      this.data = data;
   }

   public OrderEndBean.DataBean getData() {
      return data;
   }

   public void setData(OrderEndBean.DataBean data) {
      this.data = data;
   }
}
