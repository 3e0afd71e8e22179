// Stand-in for the Mapbox Android SDK's Marker: a marker a MapboxMap holds until it is removed
// or the map is cleared.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

public class Marker {

    private final List<Marker> owner;
    private final LatLng position;
    private final String title;
    private final Icon icon;
    private final float rotation;

    /**
     * Built by the map from the options; remove() takes the marker out of owner, the map's list.
     */
    public Marker(MarkerViewOptions options, List<Marker> owner) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.rotation = options.rotation;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Icon getIcon() {
        return icon;
    }

    public float getRotation() {
        return rotation;
    }

    public void remove() {
        owner.remove(this);
    }
}
