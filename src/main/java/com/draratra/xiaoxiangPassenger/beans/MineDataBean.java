/*
 * Holds the nickname and avatar shown on the mine page, as Gson parses them.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** Gson bean */
public class MineDataBean {
    private String head_img;
    private String nickname;

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }
}
