// Stand-in for Google's Maps SDK (see MapFragment): a camera move, which draws nothing here.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
