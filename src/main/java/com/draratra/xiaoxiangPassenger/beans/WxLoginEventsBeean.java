/*
 * Carries one BaseResp from the WeChat SDK; null until setResp is called.
 */
package com.draratra.xiaoxiangPassenger.beans;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** EventBus event */
public class WxLoginEventsBeean {
    private BaseResp resp;

    public BaseResp getResp() {
        return resp;
    }

    public void setResp(BaseResp resp) {
        this.resp = resp;
    }
}
