// Stand-in for Google's Maps SDK (see MapFragment).
package com.google.android.gms.maps;

public class UiSettings {
    boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
