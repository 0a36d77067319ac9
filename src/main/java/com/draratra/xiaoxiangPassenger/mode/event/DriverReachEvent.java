/*
 * Wraps the data part of a DriverReachBean into one object; the held reference is returned as is
 * and can be swapped with setDataBean.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

import com.draratra.xiaoxiangPassenger.mode.order.DriverReachBean;

public class DriverReachEvent {
   private DriverReachBean.DataBean dataBean;

   public DriverReachEvent(DriverReachBean.DataBean dataBean) {
      this.dataBean = dataBean;
   }

   public DriverReachBean.DataBean getDataBean() {
      return dataBean;
   }

   public void setDataBean(DriverReachBean.DataBean dataBean) {
      this.dataBean = dataBean;
   }
}
