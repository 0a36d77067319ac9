package com.draratra.xiaoxiangPassenger.mode.laucher;

import java.io.Serializable;

/** App start info, kept by FileStorage as "app_info". */
public class AppInfoBean implements Serializable {
    private boolean first;

    public boolean getFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
