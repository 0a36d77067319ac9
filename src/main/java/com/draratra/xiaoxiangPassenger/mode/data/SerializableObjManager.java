/*
 * Saves the calling settings data to file storage under the CALLING_SET_PARA key, reads it back,
 * and tests the current clock time against its carpool windows. One lazily created instance serves
 * callers, and the time check rereads storage on each call.
 */
package com.draratra.xiaoxiangPassenger.mode.data;

import com.draratra.xiaoxiangPassenger.respone.bean.CallingDataBean;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import java.util.Calendar;
import java.util.List;

public class SerializableObjManager implements SerializableImp {
    //单例
    private static SerializableObjManager sManager;

    private SerializableObjManager() {

    }

    /**
     * Creates the instance on the first call and hands back that same one afterwards.
     */
    public static SerializableObjManager getInstance() {
        if (sManager == null) {
            sManager = new SerializableObjManager();
        }
        return sManager;
    }




    @Override
    public CallingDataBean.DataBean readCallingData() {
        Object obj = FileStorage.readFromFile(CALLING_SET_PARA);
        // Null when nothing is stored; any stored object is cast, so it must be a DataBean.
        if (obj == null) {
            return null;
        } else {
            return (CallingDataBean.DataBean) obj;
        }
    }

    @Override
    public void writeCallingData(CallingDataBean mCallingData) {
        // A null bean stores an empty DataBean, so later reads get that object, not null.
        FileStorage.writeToFile(CALLING_SET_PARA, mCallingData == null?new CallingDataBean.DataBean():mCallingData.getData());
    }

    /**
     * 比较拼车开始、结束时间
     */
    @Override
    public boolean isCarPoolingTimeBetween() {
        CallingDataBean.DataBean data = readCallingData();
        if(data==null){
            return false;
        }
        List<CallingDataBean.CarPoolSet> carpool_set = data.getCarpool_set();
        if (carpool_set != null && carpool_set.size() > 0) {
            int hourI;
            int minuteI;
            int carpoolTimeI;
            /*系统当前时间*/
            long currentTimeMillis = System.currentTimeMillis();
            Calendar Cal = Calendar.getInstance();
            Cal.setTimeInMillis(currentTimeMillis);
            hourI = Cal.get(Calendar.HOUR_OF_DAY);
            minuteI = Cal.get(Calendar.MINUTE);
            String carpoolTime = "";
            // Minutes below ten are padded but hours are not: 9:05 gives 905, and 14:30 gives
            // 1430.
            if (minuteI < 10) {
                carpoolTime = String.valueOf(hourI) + "0" + String.valueOf(minuteI);
            } else {
                carpoolTime = String.valueOf(hourI) + String.valueOf(minuteI);
            }
            carpoolTimeI = Integer.valueOf(carpoolTime);
            List<CallingDataBean.CarPoolSet> poolSetList = carpool_set;
            boolean flag = false;
            for (CallingDataBean.CarPoolSet carPoolSet : poolSetList) {
                int start = carPoolSet.getOn();
                int end = carPoolSet.getOff();
                // Entries with both bounds zero are skipped; a window keeps its start and drops
                // its end, so for 700 to 900, 8:59 matches and 9:00 does not.
                if(!((start==0)&&(end==0))){
                    if (carpoolTimeI >= start && carpoolTimeI < end) {
                        flag = true;
                        break;
                    }
                }

            }
            return flag;
        } else {
            return false;
        }
    }
}
