package com.draratra.xiaoxiangPassenger.respone.bean;

import com.draratra.xiaoxiangPassenger.beans.WalkingRechargPayInfoBean;

/** Gson bean */
public class WXSignatureBean {
    private WXSignatureBean.DataBean data;

    public WXSignatureBean.DataBean getData() {
        return data;
    }

    /** The same WeChat payment parameters as a recharge's. */
    public static class DataBean extends WalkingRechargPayInfoBean {
    }
}
