// Stand-in for the Play services maps library (com.google.android.gms:play-services-maps), which no
// registry serves here. Only the callback SupportMapFragment.getMapAsync reports to.
package com.google.android.gms.maps;

/**
 * Told when the map of a SupportMapFragment is ready to use.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
