// Stand-in for Google Play services' com.google.android.gms.location.LocationCallback
// (play-services-location can't run here): what a location request hands its positions to.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
