package com.draratra.xiaoxiangPassenger.base.activity;

import com.draratra.xiaoxiangPassenger.respone.bean.UserInfoBean;

/**
 * Holds the signed-in user's info that the mine page last loaded, for the account screens.
 */
public final class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    public UserInfoBean userInfo;

    public static ActivityStack getInstance() {
        return instance;
    }
}
