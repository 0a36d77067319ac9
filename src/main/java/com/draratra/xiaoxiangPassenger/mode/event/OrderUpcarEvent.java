package com.draratra.xiaoxiangPassenger.mode.event;

import com.draratra.xiaoxiangPassenger.mode.order.OrderUpcarBean;

/**
 * Wraps a whole OrderUpcarBean, not only its data part as several sibling classes here do,
 * although the field is named dataBean.
 */
public class OrderUpcarEvent {
   private OrderUpcarBean dataBean;

   public OrderUpcarEvent(OrderUpcarBean dataBean) {
      this.dataBean = dataBean;
   }

   public OrderUpcarBean getDataBean() {
      return dataBean;
   }

   public void setDataBean(OrderUpcarBean dataBean) {
      this.dataBean = dataBean;
   }
}
