// Stand-in for the Mapbox Android SDK's MapboxMap. No map is rendered: it keeps the markers,
// polylines and camera position it is given, and with my-location enabled hands the fixes of
// Android's LocationManager (GPS and network providers) to the my-location-change listener.
package com.mapbox.mapboxsdk.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerViewOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.maps.widgets.MyLocationViewSettings;

import java.util.ArrayList;
import java.util.List;

public class MapboxMap {

    private final Context context;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final MyLocationViewSettings myLocationViewSettings = new MyLocationViewSettings();
    private CameraPosition cameraPosition;
    private boolean myLocationEnabled;
    private boolean locationUpdatesOn;
    private OnMyLocationChangeListener onMyLocationChangeListener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (onMyLocationChangeListener != null) {
                onMyLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    MapboxMap(Context context) {
        this.context = context;
    }

    /**
     * The SDK builds and draws a MarkerView from these options; here the marker only joins the
     * list that getMarkers copies and that clear and Marker.remove change.
     */
    public Marker addMarker(MarkerViewOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * Removes every marker and polyline.
     */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
    }

    /**
     * Nothing is drawn, so the camera is at its target at once.
     */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
    }

    /**
     * Null until the camera is first moved.
     */
    public CameraPosition getCameraPosition() {
        // The SDK's map always has a camera position to report; this one gives null until
        // moveCamera or animateCamera stores one.
        return cameraPosition;
    }

    /**
     * These settings objects, like the one getMyLocationViewSettings returns, only hold values
     * that nothing reads, while the SDK's change what the map draws.
     */
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MyLocationViewSettings getMyLocationViewSettings() {
        return myLocationViewSettings;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.onMyLocationChangeListener = listener;
    }

    /**
     * Without a location permission granted, location stays off and the call is only logged.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e("MapboxMap", "Could not enable user location: the location permission is not granted.");
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            startLocationUpdates();
        } else {
            stopLocationUpdates();
        }
    }

    void startLocationUpdates() {
        if (!myLocationEnabled || locationUpdatesOn) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getAllProviders();
        for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
            if (providers.contains(provider)) {
                locationManager.requestLocationUpdates(provider, 0L, 0f, locationListener, Looper.getMainLooper());
            }
        }
        locationUpdatesOn = true;
    }

    void stopLocationUpdates() {
        if (!locationUpdatesOn) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(locationListener);
        locationUpdatesOn = false;
    }

    public interface OnMyLocationChangeListener {

        void onMyLocationChange(Location location);
    }
}
