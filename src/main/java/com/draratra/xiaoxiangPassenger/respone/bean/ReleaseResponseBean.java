/*
 * Holds one parsed response: the order in data and the server's msg text, each left null when its
 * key is absent.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

/** Gson bean */
public class ReleaseResponseBean {
    private OrderInfoResponseBean data;
    private String msg;

    public OrderInfoResponseBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
