/*
 * Reads a place's name and coordinates from the launching intent and fills the toolbar title and a
 * coordinate label in onCreate. It then asks the map fragment for its GoogleMap, and onMapReady
 * later uses the same fields to place the marker. The toolbar arrow and system back both just
 * finish the activity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.map.screen

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import app.core.util.BaseActivity2 as BaseActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import norrotra.bankasia.bdinternetbanking.apps.R

/**
 * Shows one branch or ATM on the map: extras "lat" and "log" (its position) and "loc" (its name,
 * the marker's title and the screen's title). Back returns to the list that opened it.
 */
class MapsActivity : BaseActivity(), OnMapReadyCallback {

    private lateinit var toolbar: Toolbar
    private lateinit var ivHeaderBack: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var tvMapPosition: TextView
    /**
     * These start empty and are filled from the extras before getMapAsync is called, so onMapReady
     * always sees the values read in onCreate.
     */
    private var location = ""
    private var latitude = ""
    private var longitude = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)

        location = intent.getStringExtra("loc").orEmpty()
        latitude = intent.getStringExtra("lat").orEmpty()
        longitude = intent.getStringExtra("log").orEmpty()

        toolbar = findViewById(R.id.toolbar)
        ivHeaderBack = toolbar.findViewById(R.id.iv_header_back)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        tvMapPosition = findViewById(R.id.tv_map_position)
        toolbarTitle.text = location
        // Shows the raw extra strings, not parsed numbers. With both extras missing the label
        // reads ", ".
        tvMapPosition.text = "$latitude, $longitude"

        ivHeaderBack.setOnClickListener { finish() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        // The layout must hold a SupportMapFragment with id map; otherwise this cast throws.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * Puts a marker on the place and centres the map on it. A position that is not a number
     * leaves the map where it is.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // Example: "23.7" and "90.4" give a marker at (23.7, 90.4) at zoom 15. A missing "lat"
        // extra is "" here, gives null, and returns before anything is drawn.
        val lat = latitude.toDoubleOrNull() ?: return
        val lng = longitude.toDoubleOrNull() ?: return
        val place = LatLng(lat, lng)
        googleMap.addMarker(MarkerOptions().position(place).title(location))
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15f))
    }
}
