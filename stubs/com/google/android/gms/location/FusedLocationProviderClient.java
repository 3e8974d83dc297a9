// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient
// (play-services-location can't run here): location updates from Android's LocationManager, from the
// enabled provider that fits the request's priority (GPS first for high accuracy, else the network);
// a position the provider already knows is handed on at once, later ones as they come.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        String provider = provider(locationManager, request);
        if (provider == null) {
            // With no enabled provider this stub fails the task, whereas the Play services client
            // accepts the request and simply delivers nothing while location is off.
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Location is off")));
        }
        removeLocationUpdates(callback);
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listeners.put(callback, listener);
        // A null looper means the main thread in this stub; in Play services, null means callbacks
        // come on the calling thread.
        Looper target = looper != null ? looper : Looper.getMainLooper();
        // The request's interval is not used: the fastest interval becomes the minimum time
        // between updates, with no minimum distance, whereas the fused provider aims for the
        // interval and uses the fastest one only as a limit.
        locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, target);
        final Location known = locationManager.getLastKnownLocation(provider);
        if (known != null) {
            new Handler(target).post(() -> {
                if (listeners.get(callback) == listener) {
                    listener.onLocationChanged(known);
                }
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    /** The enabled provider for the request: GPS first for high accuracy, the network first otherwise; null if none is on. */
    static String provider(LocationManager locationManager, LocationRequest request) {
        String[] order = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        for (String provider : order) {
            if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
                return provider;
            }
        }
        return null;
    }
}
