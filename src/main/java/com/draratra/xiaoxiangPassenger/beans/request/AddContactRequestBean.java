/*
 * Builds a contact's parameter map from up to four optional fields; getMap skips every field that
 * is still null.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class AddContactRequestBean {
    private Integer id;
    private String name;
    private Integer passenger_id;
    private String phone;

    /**
     * Like setPassenger_id, it takes a primitive int, so an id of 0 still goes into the map once
     * set; only a setter that was never called leaves the key out. For example, calling only
     * setName and setPhone yields a map with just name and phone.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassenger_id(int passenger_id) {
        this.passenger_id = passenger_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (id != null) {
            map.put("id", id);
        }
        if (name != null) {
            map.put("name", name);
        }
        if (passenger_id != null) {
            map.put("passenger_id", passenger_id);
        }
        if (phone != null) {
            map.put("phone", phone);
        }
        return map;
    }
}
