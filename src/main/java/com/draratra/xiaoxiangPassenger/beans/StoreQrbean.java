/*
 * One qr_code string with no setter; null unless filled reflectively.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** Gson bean */
public class StoreQrbean {
    private String qr_code;

    public String getQr_code() {
        return qr_code;
    }
}
