// Stand-in for Google's Maps SDK (see com.google.android.gms.maps.MapFragment).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/** A line on the map, drawn from its options. */
public final class Polyline {
    private final GoogleMap map;
    private final PolylineOptions options;

    public Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    /** Takes the line off the map. */
    public void remove() {
        map.getPolylines().remove(options);
    }
}
