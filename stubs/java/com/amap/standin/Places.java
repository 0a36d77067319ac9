/**
 * Part of the AMap stand-in (com.amap.api.*), not an AMap class: the places known to the stand-in
 * (stubs/resources/amap-standin/pois.tsv), the distances between points, and the main-thread
 * delivery that the stand-in's search, location and navigation answers go through.
 */
package com.amap.standin;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {

    /** One row of the data file. */
    public static final class Place {
        public final String id, name, type, address, province, city, district, adCode, cityCode;
        public final double latitude, longitude;

        Place(String id, String[] f) {
            this.id = id;
            name = f[0];
            type = f[1];
            address = f[2];
            province = f[3];
            city = f[4];
            district = f[5];
            adCode = f[6];
            cityCode = f[7];
            latitude = Double.parseDouble(f[8]);
            longitude = Double.parseDouble(f[9]);
        }

        /** True when the name, city code or ad code given (e.g. "长沙", "长沙市", "0731") is this place's city. */
        public boolean inCity(String c) {
            c = c.trim();
            return c.equals(cityCode) || c.equals(adCode) || city.equals(c) || city.equals(c + "市")
                    || (c.length() == 6 && adCode.startsWith(c.substring(0, 4)) && c.endsWith("00"));
        }

        public String provinceCode() {
            return adCode.substring(0, 2) + "0000";
        }

        public double distanceTo(double lat, double lng) {
            return distance(latitude, longitude, lat, lng);
        }
    }

    private static List<Place> places;
    private static Handler main;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = Places.class.getClassLoader().getResourceAsStream("amap-standin/pois.tsv")) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.startsWith("#") && !line.trim().isEmpty()) {
                        list.add(new Place("B0STANDIN" + list.size(), line.split("\t")));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("amap-standin/pois.tsv is missing from the class path", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The place nearest to the point; null only when the data file lists none. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : all()) {
            if (best == null || p.distanceTo(lat, lng) < best.distanceTo(lat, lng)) {
                best = p;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r1 = Math.toRadians(lat1), r2 = Math.toRadians(lat2);
        double dLat = r2 - r1, dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(r1) * Math.cos(r2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Seconds a car takes for a distance in metres at the stand-in's town speed of 30 km/h. */
    public static int driveSeconds(double metres) {
        return (int) Math.round(metres / (30 / 3.6));
    }

    /** Runs the task on the main looper after the delay, as the SDK delivers its callbacks. */
    public static synchronized void post(Runnable task, long delayMillis) {
        if (main == null || main.getLooper() != Looper.getMainLooper()) {
            main = new Handler(Looper.getMainLooper());
        }
        main.postDelayed(task, delayMillis);
    }

    public static synchronized void cancel(Runnable task) {
        if (main != null) {
            main.removeCallbacks(task);
        }
    }
}
