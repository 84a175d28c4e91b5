// Stand-in for the Play services maps library (com.google.android.gms:play-services-maps), which no
// registry serves here. Only what the app calls: initialize(Context, Renderer, callback).
package com.google.android.gms.maps;

import android.content.Context;

/**
 * Prepares the maps SDK. This stand-in has no renderer to load: it reports {@link Renderer#LATEST}
 * to the callback at once.
 */
public final class MapsInitializer {

    /** The map renderer versions, in the library's order. */
    public enum Renderer {
        LEGACY,
        LATEST
    }

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context, Renderer preferredRenderer,
            OnMapsSdkInitializedCallback callback) {
        if (callback != null) {
            // The preferred renderer is ignored: LATEST is reported even for a LEGACY request.
            callback.onMapsSdkInitialized(Renderer.LATEST);
        }
        return 0;
    }
}
