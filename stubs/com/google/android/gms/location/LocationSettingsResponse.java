// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsResponse
// (play-services-location can't run here): the answer that the location settings are met.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
