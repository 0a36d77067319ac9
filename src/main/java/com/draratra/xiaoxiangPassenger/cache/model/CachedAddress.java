package com.draratra.xiaoxiangPassenger.cache.model;

/**
 * A searched address kept as history (greenDAO entity of AdrSearchHistoryDao, table
 * ADR_SEARCH_HISTORY): the POI's title (column NAME), address, snippet (column DETAIL) and
 * position.
 */
public class CachedAddress {
    public Long id;
    public String title;
    public String address;
    public String snippet;
    public double latitude;
    public double longitude;

    public CachedAddress(Long id, String title, String address, String snippet, double latitude, double longitude) {
        this.id = id;
        this.title = title;
        this.address = address;
        this.snippet = snippet;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public CachedAddress() {
    }
}
