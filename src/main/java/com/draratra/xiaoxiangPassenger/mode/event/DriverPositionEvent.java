/*
 * Wraps one newest-position record from DriverPositionBean's data so it can be passed along as a
 * single object; the record may be replaced later through setData.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

import com.draratra.xiaoxiangPassenger.respone.bean.DriverPositionBean;

public class DriverPositionEvent {

   private DriverPositionBean.DataBean.NewestPositionBean data;

   public DriverPositionEvent(DriverPositionBean.DataBean.NewestPositionBean data) {
      this.data = data;
   }

   public DriverPositionBean.DataBean.NewestPositionBean getData() {
      return data;
   }

   public void setData(DriverPositionBean.DataBean.NewestPositionBean data) {
      this.data = data;
   }
}
