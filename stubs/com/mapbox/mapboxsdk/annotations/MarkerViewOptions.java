// Stand-in for the Mapbox Android SDK's MarkerViewOptions: the builder of a marker.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Anchor and flat are kept but no Marker reads them, while the SDK draws its marker by them.
 */
public class MarkerViewOptions {

    LatLng position;
    String title;
    Icon icon;
    float anchorU = 0.5f;
    float anchorV = 1f;
    boolean flat;
    float rotation;

    public MarkerViewOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerViewOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerViewOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerViewOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerViewOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerViewOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }
}
