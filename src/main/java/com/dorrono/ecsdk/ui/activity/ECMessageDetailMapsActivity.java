/*
 * Reads the event from the "item_message" extra and fills the accuracy line from its gps data.
 * When a position exists, it shows it as a marker on a map zoomed to level 16. The map fragment is
 * reused if the fragment manager already has one and created otherwise. The marker and camera move
 * happen in the getMapAsync callback, once the map is ready.
 */
package com.dorrono.ecsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorrono.ecsdk.api.model.event.ECEventData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.location.ECLocationHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The location of an event ("item_message") on a full-screen map, with its accuracy. The map
 * needs Google Play services; without them the map area stays empty and the accuracy line still
 * shows.
 */
public class ECMessageDetailMapsActivity extends ECBaseActivity {

    private ECEventData eventData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecmessage_detail_maps);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        eventData = getIntent().getParcelableExtra("item_message");

        TextView accuracy = findViewById(R.id.maps_accuracy_text);
        // The accuracy text is set before the null checks, so it appears even for an event without
        // a position; ECLocationHelper gets null then.
        accuracy.setText(ECLocationHelper.accuracyText(this, eventData != null ? eventData.gps : null));

        // No event or no gps data leaves the map area empty, and no map fragment is created.
        if (eventData == null || eventData.gps == null) {
            return;
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.maps_map_container);
        // After recreation the map fragment is found again, so a new one is made only when none
        // exists.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.maps_map_container, mapFragment)
                    .commit();
        }
        // The position is copied into a final LatLng for use in the callback, which runs later.
        final LatLng position = new LatLng(eventData.gps.lat, eventData.gps.lon);
        mapFragment.getMapAsync(googleMap -> {
            googleMap.addMarker(new MarkerOptions().position(position));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16f));
        });
    }
}
