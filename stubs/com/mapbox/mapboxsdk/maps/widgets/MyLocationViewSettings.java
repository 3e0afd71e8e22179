// Stand-in for the Mapbox Android SDK's MyLocationViewSettings: keeps whether the my-location
// view would be shown (nothing is drawn).
package com.mapbox.mapboxsdk.maps.widgets;

public class MyLocationViewSettings {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
