package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class ChangeUserNameBean {
    private String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (nickname != null) {
            map.put("nickname", nickname);
        }
        return map;
    }
}
