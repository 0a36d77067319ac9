/*
 * Assembles the fields of a new order into one parameter map: start and end places with names,
 * addresses and string coordinates, plus city, merchant, passenger count, phone, publish and
 * service types, remark, take_id, tips, work pattern and yy_time. Callers set what applies and
 * then call getMap, which adds each of the nineteen fields only when it is not null.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class ReleaseOrderBean {
    private Integer city;
    private String end_addr;
    /**
     * The end and start coordinates are Strings passed on as given; nothing here parses or
     * range-checks them.
     */
    private String end_lat;
    private String end_lon;
    private String end_name;
    private Integer merchant_id;
    /**
     * passenger_count, publish_type, service_type, take_id and city are set through Integer
     * setters, so they can be cleared again with null.
     */
    private Integer passenger_count;
    private String phone;
    private Integer publish_type;
    private String remark;
    private Integer service_type;
    private String start_addr;
    private String start_lat;
    private String start_lon;
    private String start_name;
    private Integer take_id;
    /**
     * tips, work_pattern, yy_time and merchant_id have int setters, so once set they stay in every
     * later map, 0 included.
     */
    private Integer tips;
    private Integer work_pattern;
    private Integer yy_time;

    public void setCity(Integer city) {
        this.city = city;
    }

    public void setEnd_addr(String end_addr) {
        this.end_addr = end_addr;
    }

    public void setEnd_lat(String end_lat) {
        this.end_lat = end_lat;
    }

    public void setEnd_lon(String end_lon) {
        this.end_lon = end_lon;
    }

    public void setEnd_name(String end_name) {
        this.end_name = end_name;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    /**
     * Passing null here leaves passenger_count out of the next map.
     */
    public void setPassenger_count(Integer passenger_count) {
        this.passenger_count = passenger_count;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPublish_type(Integer publish_type) {
        this.publish_type = publish_type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setService_type(Integer service_type) {
        this.service_type = service_type;
    }

    public void setStart_addr(String start_addr) {
        this.start_addr = start_addr;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
    }

    public void setStart_lon(String start_lon) {
        this.start_lon = start_lon;
    }

    public void setStart_name(String start_name) {
        this.start_name = start_name;
    }

    public void setTake_id(Integer take_id) {
        this.take_id = take_id;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public void setWork_pattern(int work_pattern) {
        this.work_pattern = work_pattern;
    }

    public void setYy_time(int yy_time) {
        this.yy_time = yy_time;
    }

    /**
     * Builds a fresh HashMap on each call, so later setter calls do not change a map already
     * handed out. For example, with the start and end names, addresses and coordinates set plus
     * service_type 1, the map holds those nine keys and nothing else.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (city != null) {
            map.put("city", city);
        }
        if (end_addr != null) {
            map.put("end_addr", end_addr);
        }
        if (end_lat != null) {
            map.put("end_lat", end_lat);
        }
        if (end_lon != null) {
            map.put("end_lon", end_lon);
        }
        if (end_name != null) {
            map.put("end_name", end_name);
        }
        if (merchant_id != null) {
            map.put("merchant_id", merchant_id);
        }
        if (passenger_count != null) {
            map.put("passenger_count", passenger_count);
        }
        // phone is sent exactly as stored, including an empty string, which passes the null check.
        if (phone != null) {
            map.put("phone", phone);
        }
        if (publish_type != null) {
            map.put("publish_type", publish_type);
        }
        if (remark != null) {
            map.put("remark", remark);
        }
        if (service_type != null) {
            map.put("service_type", service_type);
        }
        if (start_addr != null) {
            map.put("start_addr", start_addr);
        }
        if (start_lat != null) {
            map.put("start_lat", start_lat);
        }
        if (start_lon != null) {
            map.put("start_lon", start_lon);
        }
        if (start_name != null) {
            map.put("start_name", start_name);
        }
        if (take_id != null) {
            map.put("take_id", take_id);
        }
        if (tips != null) {
            map.put("tips", tips);
        }
        if (work_pattern != null) {
            map.put("work_pattern", work_pattern);
        }
        // yy_time is put in as the int given; no unit conversion happens here.
        if (yy_time != null) {
            map.put("yy_time", yy_time);
        }
        return map;
    }
}
