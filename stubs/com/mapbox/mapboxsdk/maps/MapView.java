// Stand-in for the Mapbox Android SDK's MapView. No map is rendered: a plain view with a flat
// background that hands its MapboxMap to getMapAsync and takes the activity's lifecycle calls
// (location updates stop while paused and end on destroy).
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final MapboxMap mapboxMap;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapboxMap = new MapboxMap(context);
        if (getBackground() == null) {
            setBackgroundColor(Color.rgb(0xE8, 0xE6, 0xE1));
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * The map is handed over on the main thread after the current message, as the SDK does once
     * its map has loaded.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(mapboxMap);
            }
        });
    }

    public void onResume() {
        mapboxMap.startLocationUpdates();
    }

    public void onPause() {
        mapboxMap.stopLocationUpdates();
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        mapboxMap.stopLocationUpdates();
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
