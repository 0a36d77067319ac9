package com.draratra.xiaoxiangPassenger.cache.model;

/**
 * A user address (greenDAO entity of UserAddressDao, table USER_ADDRESS).
 */
public class UserAddress {
    public Long id;
    public String area;
    public String detail;
    public String tag;

    public UserAddress(Long id, String area, String detail, String tag) {
        this.id = id;
        this.area = area;
        this.detail = detail;
        this.tag = tag;
    }
}
