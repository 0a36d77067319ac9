package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class IdCardSuccessRequestBean {
    private String ticketId;

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (ticketId != null) {
            map.put("ticketId", ticketId);
        }
        return map;
    }
}
