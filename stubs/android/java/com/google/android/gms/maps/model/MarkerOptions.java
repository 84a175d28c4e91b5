// Stand-in for the Play services maps library (com.google.android.gms:play-services-maps), which no
// registry serves here. Only what the app calls: position, title.
package com.google.android.gms.maps.model;

/**
 * The options of a marker to add to a map.
 */
public final class MarkerOptions {

    LatLng position;
    String title;

    public MarkerOptions position(LatLng latLng) {
        this.position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
