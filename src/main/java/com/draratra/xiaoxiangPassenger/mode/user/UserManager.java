/*
 * Reads and updates the signed-in user's LoginDataBean, stored through FileStorage under
 * UserConstants.USER_DATA_PARA. Each method reads storage again, so nothing is cached between
 * calls. A user counts as logged in only when the stored object, its data and that data's token
 * are all non-null. editUserSettingInfo writes a new configuration back into the stored bean, and
 * getUserConfigInfo reports the login state and configuration as a UserState. getInstance creates
 * one shared instance on first use.
 */
package com.draratra.xiaoxiangPassenger.mode.user;

import android.text.TextUtils;

import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.bean.UserConfigInfoBean;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

/**
 * 功能描述 读取用户数据
 */
public class UserManager {
    /**
     * State codes carried by UserState; getUserConfigInfo only ever sets NOT_LOGIN or USE_CONFIG.
     */
    public static final int NOT_LOGIN = 0;
    public static final int USE_LOGINED = 1;
    public static final int NO_CONFIG = 2;
    public static final int USE_CONFIG = 3;

    private static UserManager userManager;

    /**
     * Returns the stored bean only when a token is present, and null otherwise. The cast assumes
     * the object under the key is a LoginDataBean; any other type throws ClassCastException.
     */
    public LoginDataBean getUserInfo() {
        Object obj = FileStorage.readFromFile(UserConstants.USER_DATA_PARA);
        if (obj != null) {
            LoginDataBean loginDataBean = (LoginDataBean) obj;
            if (loginDataBean.getData() != null) {
                if (loginDataBean.getData().getToken() != null) {
                    loginDataBean.getData().getUid();
                    return loginDataBean;
                }
            }
        }
        return null;
    }

    public static UserManager getInstance() {
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

    /**
     * 配置信息存储
     */
    public void editUserSettingInfo(UserConfigInfoBean data) {
        Object obj = FileStorage.readFromFile(UserConstants.USER_DATA_PARA);
        if (obj == null) {
            return;
        }
        LoginDataBean loginDataBean = (LoginDataBean) obj;
        if (loginDataBean.getData() == null || loginDataBean.getData().getToken() == null) {
            return;
        }
        // With no earlier config or an empty stored MQTT path, data is stored as is, even if data
        // is null.
        if (loginDataBean.getConfig() == null || TextUtils.isEmpty(loginDataBean.getConfig().getMqtt_path())) {
            loginDataBean.setConfig(data);
            FileStorage.writeToFile(UserConstants.USER_DATA_PARA, loginDataBean);
            return;
        }
        UserConfigInfoBean preConfigBean = loginDataBean.getConfig();
        String path = preConfigBean.getMqtt_path();
        String user = preConfigBean.getMqtt_user();
        String pass = preConfigBean.getMqtt_pass();
        String port = preConfigBean.getMqtt_port();
        // Past this point data must be non-null, because its getters are called directly.
        String path2 = data.getMqtt_path();
        String user2 = data.getMqtt_user();
        String pass2 = data.getMqtt_pass();
        String port2 = data.getMqtt_port();
        // String.valueOf turns a null old value into the text "null". For example, an old port of
        // null and a new port of "1883" compare as "null" and "1883", which are unequal.
        if (!String.valueOf(path).equals(path2) || !String.valueOf(user).equals(user2) ||
                !String.valueOf(pass).equals(pass2) || !String.valueOf(port).equals(port2)) {
            loginDataBean.setConfig(data);
            FileStorage.writeToFile(UserConstants.USER_DATA_PARA, loginDataBean);
        }
        loginDataBean.setConfig(data);
        FileStorage.writeToFile(UserConstants.USER_DATA_PARA, loginDataBean);
    }

    /**
     * Returns USE_CONFIG with the stored config when a token exists; that config may itself be
     * null. Every other case gives NOT_LOGIN with a null config.
     */
    public UserState getUserConfigInfo() {
        UserState userState = new UserState();
        Object obj = FileStorage.readFromFile(UserConstants.USER_DATA_PARA);
        if (obj != null) {
            LoginDataBean loginDataBean = (LoginDataBean) obj;
            if (loginDataBean.getData() != null) {
                if (loginDataBean.getData().getToken() != null) {
                    userState.setState(USE_CONFIG);
                    userState.setUserConfigInfoBean(loginDataBean.getConfig());
                } else {
                    userState.setState(NOT_LOGIN);
                }
            } else {
                userState.setState(NOT_LOGIN);
            }
        } else {
            userState.setState(NOT_LOGIN);
        }
        return userState;
    }

    /**
     * A plain holder; a new UserState has state 0, which equals NOT_LOGIN.
     */
    public static class UserState {
        private int state;
        private UserConfigInfoBean userConfigInfoBean;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public UserConfigInfoBean getUserConfigInfoBean() {
            return userConfigInfoBean;
        }

        public void setUserConfigInfoBean(UserConfigInfoBean userConfigInfoBean) {
            this.userConfigInfoBean = userConfigInfoBean;
        }
    }
}
