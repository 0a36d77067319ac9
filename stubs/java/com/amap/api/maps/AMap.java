/**
 * Stand-in for AMap's AMap (com.amap.api.maps): the map controller of a MapView. It keeps the
 * camera, markers, lines and circles that the code adds, works out camera moves and screen
 * positions, shows info windows from the InfoWindowAdapter over the map view, asks the
 * LocationSource for the device's location, and calls back the listeners that the code registers
 * on the main looper. It draws no map.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.standin.Places;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    /** The SDK's first camera: Beijing at zoom 10. */
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0);
    private final List<Object> overlays = new ArrayList<>();
    private int markerCount;

    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;

    private LocationSource locationSource;
    private boolean myLocationEnabled, located;
    private int myLocationType;
    private MyLocationStyle myLocationStyle;

    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!myLocationEnabled || location == null) {
                return;
            }
            // LOCATION_TYPE_LOCATE centres the camera on the first fix only
            if (myLocationType != LOCATION_TYPE_LOCATE || !located) {
                located = true;
                moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom));
            }
            if (myLocationChangeListener != null) {
                myLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /** The camera takes the new position at once; the listeners hear of it on the main looper. */
    public void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        final CameraPosition position = update.move.from(this, camera);
        camera = position;
        Places.post(new Runnable() {
            @Override
            public void run() {
                cameraChanged(position, true);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }, 0);
    }

    void cameraChanged(CameraPosition position, boolean finished) {
        OnCameraChangeListener listener = cameraChangeListener;
        if (listener != null) {
            listener.onCameraChange(position);
            if (finished) {
                listener.onCameraChangeFinish(position);
            }
        }
    }

    void touched(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    /** A finger dragging the map by pixels. */
    void pan(float dx, float dy, boolean finished) {
        Point centre = projection.toScreenLocation(camera.target);
        CameraPosition now = camera;
        camera = new CameraPosition(projection.fromScreenLocation(
                new Point(Math.round(centre.x - dx), Math.round(centre.y - dy))), now.zoom, now.tilt);
        cameraChanged(camera, finished);
    }

    /** A tap on the map view: the clickable marker under it, else the map. */
    void tap(float x, float y) {
        float reach = 24 * view.getResources().getDisplayMetrics().density;
        List<Marker> markers = new ArrayList<>();
        synchronized (overlays) {
            for (Object overlay : overlays) {
                if (overlay instanceof Marker) {
                    markers.add(0, (Marker) overlay);
                }
            }
        }
        for (Marker marker : markers) {
            if (marker.isClickable() && marker.getPosition() != null) {
                Point at = projection.toScreenLocation(marker.getPosition());
                if (Math.hypot(at.x - x, at.y - y) <= reach) {
                    OnMarkerClickListener listener = markerClickListener;
                    if (listener == null || !listener.onMarkerClick(marker)) {
                        marker.showInfoWindow();
                    }
                    return;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    void loaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        synchronized (overlays) {
            Marker marker = new Marker(this, "Marker" + (++markerCount), options);
            overlays.add(marker);
            return marker;
        }
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(this, options);
        synchronized (overlays) {
            overlays.add(line);
        }
        return line;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        synchronized (overlays) {
            overlays.add(circle);
        }
        return circle;
    }

    /** Removes every marker, line and circle. */
    public void clear() {
        List<Object> all;
        synchronized (overlays) {
            all = new ArrayList<>(overlays);
        }
        for (Object overlay : all) {
            if (overlay instanceof Marker) {
                ((Marker) overlay).remove();
            }
        }
        synchronized (overlays) {
            overlays.clear();
        }
    }

    /** Called by the stand-in's Marker, Polyline and Circle when they are removed. */
    public void removeOverlay(Object overlay) {
        synchronized (overlays) {
            overlays.remove(overlay);
        }
    }

    // ---- info windows ----

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Called by the stand-in's Marker: the adapter's window, placed over the marker in the map view. */
    public void showInfoWindow(final Marker marker) {
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (!marker.isInfoWindowShown() || infoWindowAdapter == null || marker.getPosition() == null) {
                    return;
                }
                View window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = infoWindowAdapter.getInfoContents(marker);
                }
                removeInfoWindow();
                if (window == null || window.getParent() != null) {
                    return;
                }
                infoWindow = window;
                view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                window.measure(unspecified, unspecified);
                Point at = projection.toScreenLocation(marker.getPosition());
                window.setTranslationX(at.x - window.getMeasuredWidth() / 2f);
                window.setTranslationY(at.y - window.getMeasuredHeight());
            }
        }, 0);
    }

    /** Called by the stand-in's Marker. */
    public void hideInfoWindow(Marker marker) {
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (!marker.isInfoWindowShown()) {
                    removeInfoWindow();
                }
            }
        }, 0);
    }

    private void removeInfoWindow() {
        if (infoWindow != null && infoWindow.getParent() == view) {
            view.removeView(infoWindow);
        }
        infoWindow = null;
    }

    // ---- the device's location ----

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** With a LocationSource, turning this on makes the map activate it; turning it off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        located = false;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(locationListener);
            } else {
                locationSource.deactivate();
            }
        }
    }

    /** MapView.onResume: the map asks its LocationSource for the location again. */
    void resume() {
        if (myLocationEnabled && locationSource != null) {
            located = false;
            locationSource.activate(locationListener);
        }
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public MyLocationStyle getMyLocationStyle() {
        if (myLocationStyle == null) {
            myLocationStyle = new MyLocationStyle();
        }
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    // ---- listeners and settings ----

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** The listener hears when the map view's onCreate has loaded the map. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    /** The listener hears each location the map's LocationSource gives while my-location is on. */
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    /** Never called back: the stand-in's map shows no place labels to tap. */
    public void setOnPOIClickListener(OnPOIClickListener listener) {
    }

    /** The map draws nothing, so its style, traffic, indoor and label settings go nowhere. */
    public void setCustomMapStyle(CustomMapStyleOptions options) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void showIndoorMap(boolean show) {
    }

    public void showMapText(boolean show) {
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }
}
