// Stand-in for the Mapbox Android SDK's OnMapReadyCallback: receives the map from MapView.getMapAsync.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {

    void onMapReady(MapboxMap mapboxMap);
}
