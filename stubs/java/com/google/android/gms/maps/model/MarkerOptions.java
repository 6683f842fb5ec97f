// Stand-in for Google's Maps SDK (see com.google.android.gms.maps.MapFragment).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Where the icon sits on the position: not kept, since nothing is drawn. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    /** A copy with the values these options hold now. */
    MarkerOptions copy() {
        return new MarkerOptions().position(position).title(title).icon(icon);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
