/*
 * Holds details from an identity card together with three picture values, and converts them into
 * one parameter map. The setters may run in any order. getMap then reads all twelve fields and
 * includes only the non-null ones, so a partly filled bean gives a partial map. Getters exist for
 * the nine text fields but not for the pictures.
 */
package com.draratra.xiaoxiangPassenger.beans.request;

import java.util.HashMap;
import java.util.Map;

/** Request bean: getMap() gives the fields that were set, under the names the server takes. */
public class IdCardRequestBean {
    private String address;
    private String birthday;
    private String census;
    /**
     * The map key is a separate string literal, so renaming this field or its accessors leaves the
     * key sent as grender.
     */
    private String grender;
    private String id_census_begin;
    private String id_census_end;
    private String id_name;
    private String id_number;
    private String nation;
    /**
     * The three picture fields have setters only; callers can read them back only through getMap.
     */
    private String faceRetainedPic;
    private String idCardBackPic;
    private String idCardFrontPic;

    /**
     * Getters return the stored value as it is, which is null when the matching setter has not
     * run.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCensus() {
        return census;
    }

    public void setCensus(String census) {
        this.census = census;
    }

    public void setFaceRetainedPic(String faceRetainedPic) {
        this.faceRetainedPic = faceRetainedPic;
    }

    public String getGrender() {
        return grender;
    }

    public void setGrender(String grender) {
        this.grender = grender;
    }

    public void setIdCardBackPic(String idCardBackPic) {
        this.idCardBackPic = idCardBackPic;
    }

    public void setIdCardFrontPic(String idCardFrontPic) {
        this.idCardFrontPic = idCardFrontPic;
    }

    public String getId_census_begin() {
        return id_census_begin;
    }

    public void setId_census_begin(String id_census_begin) {
        this.id_census_begin = id_census_begin;
    }

    public String getId_census_end() {
        return id_census_end;
    }

    public void setId_census_end(String id_census_end) {
        this.id_census_end = id_census_end;
    }

    public String getId_name() {
        return id_name;
    }

    public void setId_name(String id_name) {
        this.id_name = id_name;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    /**
     * Builds a new HashMap on each call, with one key for each non-null field of the twelve. An
     * empty string passes the null check and is sent. For example, setting only id_name and
     * id_number gives a map with exactly those two entries.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        if (address != null) {
            map.put("address", address);
        }
        if (birthday != null) {
            map.put("birthday", birthday);
        }
        if (census != null) {
            map.put("census", census);
        }
        if (grender != null) {
            map.put("grender", grender);
        }
        if (id_census_begin != null) {
            map.put("id_census_begin", id_census_begin);
        }
        if (id_census_end != null) {
            map.put("id_census_end", id_census_end);
        }
        if (id_name != null) {
            map.put("id_name", id_name);
        }
        if (id_number != null) {
            map.put("id_number", id_number);
        }
        if (nation != null) {
            map.put("nation", nation);
        }
        if (faceRetainedPic != null) {
            map.put("faceRetainedPic", faceRetainedPic);
        }
        if (idCardBackPic != null) {
            map.put("idCardBackPic", idCardBackPic);
        }
        if (idCardFrontPic != null) {
            map.put("idCardFrontPic", idCardFrontPic);
        }
        return map;
    }
}
