// Stand-in for the Play services maps library (com.google.android.gms:play-services-maps), which no
// registry serves here. Only what the app calls: newLatLngZoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Builds camera moves.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
