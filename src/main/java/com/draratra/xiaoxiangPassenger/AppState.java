/*
 * Holds process-wide order and session values as static volatile fields that any thread can read
 * or replace without locking. reset returns the order type, status and location strings to their
 * defaults. clearSession nulls the login and order values instead, so payload ends as "" after
 * reset but as null after clearSession.
 */
package com.draratra.xiaoxiangPassenger;

import com.draratra.xiaoxiangPassenger.beans.YearMonthBean;

/**
 * 程序的状态
 */

public final class AppState {
    /**
     *  程序订单的类型
     *  默认是2
     */
    public static volatile String appType = "2";
    /**
     *  程序订单的状态
     *  默认是0
     */
    public static volatile String status = "0";
    public static volatile String sessionId;
    public static volatile String payload = "";
    //年月
    public static volatile YearMonthBean yearMonth;
    public static volatile String orderNo;
    public static volatile String driverId;
    public static volatile long lastTime;
    public static volatile String token;
    public static volatile String city = "";
    public static volatile String adCode = "";
    public static volatile int versionCode = 1364;
    //接机：航班号与航班日期
    public static volatile String flightNo;
    public static volatile String flightInfo;
    //代叫车：乘车人手机号
    public static volatile String otherCallPhone;
    public static volatile String remarkText;
    //闪送物品类型
    public static volatile String itemType;
    //所选车型，下单时作为take_id
    public static volatile String carType;
    public static volatile boolean soundEnabled;
    //选点页面：选择投放范围
    public static final int TYPE_CHOOSE_RANGE = 2001;

    /**
     * 重置state
     */
    public static void reset(){
        appType = "2";
        status = "0";
        payload = "";
        city = "";
        adCode = "";
    }

    /**
     * The appType tested here is the argument, which hides the static field of that name, while
     * status is the static field. The result is true if either equals "1" or "2"; for example,
     * status "0" with argument "1" gives true.
     */
    public static boolean isAvailable(String appType) {
        return status.equals("1") || status.equals("2") || appType.equals("1") || appType.equals("2");
    }

    public static Boolean flag = false;

    public static void clearSession() {
        payload = null;
        yearMonth = null;
        orderNo = null;
        driverId = null;
        lastTime = 0;
        token = null;
    }
}
