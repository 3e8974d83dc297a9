// Stand-in for Google Play services' com.google.android.gms.location.LocationServices (the served
// play-services-location needs the Play services app, which is not here: its tasks never finish and
// the screen shows the "Play services missing" dialog): clients that take the position from
// Android's own LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
