// Stand-in for the Play services maps library (com.google.android.gms:play-services-maps), which no
// registry serves here. Only what the app calls: addMarker, moveCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A map. This stand-in draws nothing: a marker added to it and a camera move change nothing on
 * screen.
 */
public final class GoogleMap {

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public void moveCamera(CameraUpdate update) {
    }
}
