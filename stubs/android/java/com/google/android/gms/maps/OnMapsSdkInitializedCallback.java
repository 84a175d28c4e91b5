// Stand-in for the Play services maps library (com.google.android.gms:play-services-maps), which no
// registry serves here. Only the callback MapsInitializer.initialize reports to.
package com.google.android.gms.maps;

/**
 * Told which renderer the maps SDK uses once it is initialized.
 */
public interface OnMapsSdkInitializedCallback {

    void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}
