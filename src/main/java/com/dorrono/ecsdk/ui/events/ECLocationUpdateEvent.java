package com.dorrono.ecsdk.ui.events;

import android.location.Location;

/**
 * A new location fix (posted sticky, so a screen that opens later still gets the last one).
 */
public class ECLocationUpdateEvent {
    public Location location;

    public ECLocationUpdateEvent(Location location) {
        this.location = location;
    }
}
