/*
 * Declares the contract for saving, reading and checking the stored calling settings, all kept
 * under the single storage key CALLING_SET_PARA.
 */
package com.draratra.xiaoxiangPassenger.mode.data;

import com.draratra.xiaoxiangPassenger.respone.bean.CallingDataBean;

public interface SerializableImp {
   String CALLING_SET_PARA = "callingSetPara";

   /**
    * 比较拼车开始、结束时间
    */
   boolean isCarPoolingTimeBetween();

   void writeCallingData(CallingDataBean callingDataBean);//保存

   CallingDataBean.DataBean readCallingData();//读取

}
