package com.draratra.xiaoxiangPassenger.mode.event;

/**
 * Pairs a bind flag with a WxName string; the constructor takes the name as wxName and stores it
 * in the WxName field, and both values have their own setters.
 */
public class ToBindEvent {
    private  boolean isBind;
    private  String WxName;

    public ToBindEvent(boolean isBind, String wxName) {
        this.isBind = isBind;
        WxName = wxName;
    }

    public String getWxName() {
        return WxName;
    }

    public void setWxName(String wxName) {
        WxName = wxName;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }
}
