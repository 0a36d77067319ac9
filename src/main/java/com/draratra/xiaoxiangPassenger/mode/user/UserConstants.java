/*
 * Shared constants: integer login-type codes, a response code, string keys for stored data, and
 * one mutable static flag.
 */
package com.draratra.xiaoxiangPassenger.mode.user;

public class UserConstants {

    public static final int TYPE_OAUTH_LOGIN = 1;
    public static final int TYPE_PHONE_LOGIN = 2;
    public static final int TYPE_PASS_LOGIN = 3;
    public static final int TYPE_WECHAT_LOGIN = 4;
    /**
     * This has the same value, 4, as TYPE_WECHAT_LOGIN, so a type compared against 4 matches both
     * names.
     */
    public static final int TYPE_WX_LOGIN = 4;
    public static final int OVERDUE_LANDING_CODE = 403006;


    //使用登录类型存储登陆的信息字段
    public static final String LOGIN_TYPE = "loginType";
    /**
     * UserManager uses this as the FileStorage key under which the saved LoginDataBean is read and
     * written.
     */
    public static final String USER_DATA_PARA = "userData";
    //存储配置信息的字段
    public static final String ICON_CONFIG = "iconConfig";
    public static final String EXPLAIN_DATA_PARA = "explainDataPara";
    public static final String FIND_CONFIG = "findConfig";
    /**
     * This is not final, so it is one process-wide value that any code can change; it starts as
     * false.
     */
    public static Boolean isClicked = false;


    /***
     * 存储bosUserInfo返回数据字段
     */
    public static final String BOS_DOMIAN_NAME = "bosUserInfo";
    public static final String CITY_INFO = "city_info";
    /***
     * APP相关信息
     */
    public static final String APP_INFO = "app_info";
    public static final String IS_HAS_PASS = "isHasPass";
    public static final String AD_BEAN = "ad_info";

}
