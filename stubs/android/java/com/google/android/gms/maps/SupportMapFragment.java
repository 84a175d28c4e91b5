// Stand-in for the Play services maps library (com.google.android.gms:play-services-maps), which no
// registry serves here. Only what the app calls: getMapAsync(callback).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The fragment that holds a map. This stand-in has no map renderer: its view is a plain View that
 * draws nothing, and so does the map it hands out.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    /** Hands the map to the callback on the main thread, as the library does once the map is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        View view = getView();
        if (view != null) {
            view.post(() -> callback.onMapReady(map));
        } else {
            // Before its view exists, the callback is still posted at once, through the activity's
            // window. The library instead holds the callback until its map exists.
            requireActivity().getWindow().getDecorView().post(() -> callback.onMapReady(map));
        }
    }
}
