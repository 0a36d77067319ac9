/** Stand-in for AMap search's RegeocodeAddress (com.amap.api.services.geocoder): the address found for a point. */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String province, city, district, formatAddress;

    RegeocodeAddress(String province, String city, String district, String formatAddress) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.formatAddress = formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The place file holds no townships. */
    public String getTownship() {
        return "";
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
