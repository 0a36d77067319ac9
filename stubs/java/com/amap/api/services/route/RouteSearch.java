/**
 * Stand-in for AMap search's RouteSearch (com.amap.api.services.route): a driving route is the
 * straight legs from the start through the points passed by to the end, one step a leg; its time
 * is that of a car at 30 km/h. The listener hears on the main looper, with code 1000.
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.standin.Places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The route is worked out on the calling thread and only the callback is posted, whereas
     * AMap's calculateDriveRouteAsyn plans off that thread.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(query.fromAndTo.from);
        if (query.passedBy != null) {
            stops.addAll(query.passedBy);
        }
        stops.add(query.fromAndTo.to);
        List<DriveStep> steps = new ArrayList<>();
        double metres = 0;
        for (int i = 1; i < stops.size(); i++) {
            LatLonPoint a = stops.get(i - 1), b = stops.get(i);
            steps.add(new DriveStep(Arrays.asList(a, b)));
            metres += Places.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        }
        final DriveRouteResult result = new DriveRouteResult(Collections.singletonList(
                new DrivePath((float) metres, Places.driveSeconds(metres), steps)));
        final OnRouteSearchListener to = listener;
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (to != null) {
                    to.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        }, 0);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedBy;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            // mode, avoidPolygons and avoidRoad are dropped, so every strategy gives the same
            // path; AMap plans by them.
            this.fromAndTo = fromAndTo;
            this.passedBy = passedBy;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }
}
