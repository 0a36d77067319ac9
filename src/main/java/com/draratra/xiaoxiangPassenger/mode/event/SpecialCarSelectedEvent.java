/*
 * Wraps one ResultBean from ExpectBean's data as a single object; the constructor stores the
 * reference as given, and setResultBean can replace it later.
 */
package com.draratra.xiaoxiangPassenger.mode.event;

import com.draratra.xiaoxiangPassenger.respone.bean.ExpectBean;

public class SpecialCarSelectedEvent {
   private  ExpectBean.DataBean.ResultBean resultBean;

   public SpecialCarSelectedEvent(ExpectBean.DataBean.ResultBean resultBean) {
      this.resultBean = resultBean;
   }

   public ExpectBean.DataBean.ResultBean getResultBean() {
      return resultBean;
   }

   public void setResultBean(ExpectBean.DataBean.ResultBean resultBean) {
      this.resultBean = resultBean;
   }
}
