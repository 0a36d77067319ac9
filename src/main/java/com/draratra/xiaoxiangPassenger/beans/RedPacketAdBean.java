package com.draratra.xiaoxiangPassenger.beans;

/** Gson bean */
public class RedPacketAdBean {
    private RedPacketAdBean.PayinfoBean payinfo;

    public RedPacketAdBean.PayinfoBean getPayinfo() {
        return payinfo;
    }

    /** The same payment parameters as a recharge's. */
    public static class PayinfoBean extends WalkingRechargPayInfoBean {
    }
}
