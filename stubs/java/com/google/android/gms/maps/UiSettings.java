// Stand-in for Google's Maps SDK (see MapFragment).
package com.google.android.gms.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
