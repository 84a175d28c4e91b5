// Stand-in for the Play services maps library (com.google.android.gms:play-services-maps), which no
// registry serves here. Only the value GoogleMap.addMarker returns.
package com.google.android.gms.maps.model;

/**
 * A marker on a map, at the position and with the title of its options.
 */
public final class Marker {

    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
    }
}
