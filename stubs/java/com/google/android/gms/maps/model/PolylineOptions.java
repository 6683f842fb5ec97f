// Stand-in for Google's Maps SDK (see com.google.android.gms.maps.MapFragment): keeps a line's
// width and colour.
package com.google.android.gms.maps.model;

public final class PolylineOptions {
    private float width = 10f;
    private int color = 0xff000000;

    /**
     * Drops the points, unlike the Maps SDK, which keeps them for getPoints.
     */
    public PolylineOptions add(LatLng... points) {
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
