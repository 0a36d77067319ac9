/**
 * Stand-in for AMap search's PoiSearch (com.amap.api.services.poisearch): answers from the
 * stand-in's place file (stubs/resources/amap-standin/pois.tsv). A place matches when a keyword
 * ('|'-separated) occurs in its name, address or categories and, when categories are asked for,
 * one of them is among its categories (or in its name); the city limits the places, the bound
 * keeps those within its radius, and places are sorted by distance from the bound's centre or the
 * query's location. The listener hears on the main looper, with code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.standin.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final String[] COMPASS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        final OnPoiSearchListener to = listener;
        // The search runs right here on the calling thread and only the answer is posted, whereas
        // AMap's searchPOIAsyn queries off the calling thread.
        final PoiResult result = new PoiResult(asked, search(asked, bound));
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (to != null) {
                    to.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        }, 0);
    }

    private static ArrayList<PoiItem> search(Query query, SearchBound bound) {
        List<String> keywords = parts(query.keyword), categories = parts(query.category);
        final LatLonPoint centre = bound != null ? bound.centre : query.location;
        List<Places.Place> hits = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            // With cityLimit off, the city plays no part here, whereas AMap still favours the
            // named city in its answers.
            if (query.cityLimit && query.city != null && !query.city.trim().isEmpty() && !place.inCity(query.city)) {
                continue;
            }
            if (bound != null && place.distanceTo(centre.getLatitude(), centre.getLongitude()) > bound.radius) {
                continue;
            }
            if ((keywords.isEmpty() || matches(keywords, place.name + " " + place.address + " " + place.type))
                    && (categories.isEmpty() || matches(categories, place.type + " " + place.name))) {
                hits.add(place);
            }
        }
        if (centre != null) {
            Collections.sort(hits, new Comparator<Places.Place>() {
                @Override
                public int compare(Places.Place a, Places.Place b) {
                    return Double.compare(a.distanceTo(centre.getLatitude(), centre.getLongitude()),
                            b.distanceTo(centre.getLatitude(), centre.getLongitude()));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = query.pageNum * query.pageSize; i < hits.size() && page.size() < query.pageSize; i++) {
            Places.Place place = hits.get(i);
            LatLonPoint point = new LatLonPoint(place.latitude, place.longitude);
            PoiItem item = new PoiItem(place.id, point, place.name, place.address);
            item.setAdCode(place.adCode);
            item.setAdName(place.district);
            item.setCityCode(place.cityCode);
            item.setCityName(place.city);
            item.setProvinceCode(place.provinceCode());
            item.setProvinceName(place.province);
            item.setEnter(point);
            item.setDirection("");
            if (centre != null) {
                item.setDistance((int) Math.round(place.distanceTo(centre.getLatitude(), centre.getLongitude())));
                double bearing = Math.toDegrees(Math.atan2((place.longitude - centre.getLongitude())
                        * Math.cos(Math.toRadians(centre.getLatitude())), place.latitude - centre.getLatitude()));
                item.setDirection(COMPASS[(int) Math.round((bearing + 360) % 360 / 45) % 8]);
            }
            page.add(item);
        }
        return page;
    }

    private static List<String> parts(String text) {
        List<String> parts = new ArrayList<>();
        if (text != null) {
            for (String part : text.split("\\|")) {
                if (!part.trim().isEmpty()) {
                    parts.add(part.trim());
                }
            }
        }
        return parts;
    }

    private static boolean matches(List<String> words, String text) {
        for (String word : words) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    public static class Query {
        private final String keyword, category, city;
        private boolean cityLimit;
        private int pageSize = 20, pageNum;
        private LatLonPoint location;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        /** The first page is 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }

        public LatLonPoint getLocation() {
            return location;
        }
    }

    public static class SearchBound {
        private final LatLonPoint centre;
        private final int radius;

        /**
         * isDistanceSort is ignored, and hits are sorted by distance whenever there is a centre;
         * in AMap this flag decides whether a bound search is sorted by distance.
         */
        public SearchBound(LatLonPoint centre, int radiusInMeters, boolean isDistanceSort) {
            this.centre = centre;
            this.radius = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
