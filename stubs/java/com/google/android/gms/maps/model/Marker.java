// Stand-in for Google's Maps SDK (see com.google.android.gms.maps.MapFragment).
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

/** A marker on the map, with the values its options had when it was added. */
public final class Marker {
    private final GoogleMap map;
    private final MarkerOptions options;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options.copy();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    /** Takes the marker off the map. */
    public void remove() {
        map.getMarkers().remove(this);
    }

    /** Opens this marker's info window, as a tap on it does, and returns the window. */
    public View showInfoWindow() {
        return map.showInfoWindow(this);
    }
}
