package com.draratra.xiaoxiangPassenger.pay.wechat;

/**
 * 微信常量
 */
public final class WxConstants {

    /**
     * 微信支付的appid
     */
    public static String appId = "YOUR_WECHAT_APP_ID";

}
