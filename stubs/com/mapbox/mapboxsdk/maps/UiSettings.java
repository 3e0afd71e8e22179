// Stand-in for the Mapbox Android SDK's UiSettings: keeps the map's UI switches (nothing is drawn).
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {

    private boolean logoEnabled = true;

    public void setLogoEnabled(boolean enabled) {
        this.logoEnabled = enabled;
    }
}
