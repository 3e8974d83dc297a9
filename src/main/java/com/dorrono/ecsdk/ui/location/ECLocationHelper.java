package com.dorrono.ecsdk.ui.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.dorrono.ecsdk.api.model.event.ECGPSData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.events.ECLocationUpdateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

/**
 * Follows the device location through the GPS and network providers while started, keeping the
 * best recent fix; every new fix is posted as a sticky {@link ECLocationUpdateEvent}. Without the
 * fine location permission or an enabled provider, canGetLocation is false and there is no fix.
 */
public class ECLocationHelper implements LocationListener {
    private static final long MIN_TIME_MS = 5000;
    private static final float MIN_DISTANCE_M = 5;
    /** A fix older than this is replaced by any newer one, however coarse. */
    private static final long STALE_MS = 2 * 60 * 1000;

    public Boolean canGetLocation = false;
    public Location mLocation;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private boolean listening;

    public ECLocationHelper(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        start();
    }

    public void start() {
        if (mLocationManager == null || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            canGetLocation = false;
            return;
        }
        boolean any = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!mLocationManager.isProviderEnabled(provider)) {
                continue;
            }
            any = true;
            if (!listening) {
                mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
            }
            Location last = mLocationManager.getLastKnownLocation(provider);
            if (last != null && isBetter(last)) {
                mLocation = last;
            }
        }
        listening = any;
        canGetLocation = any;
        if (mLocation != null) {
            EventBus.getDefault().postSticky(new ECLocationUpdateEvent(mLocation));
        }
    }

    public void close() {
        if (mLocationManager != null && listening) {
            mLocationManager.removeUpdates(this);
        }
        listening = false;
    }

    /**
     * The current fix, or null when there is none.
     */
    public ECGPSData getGpsData() {
        Location location = mLocation;
        if (location == null) {
            return null;
        }
        return new ECGPSData(location.getLatitude(), location.getLongitude(), location.getAccuracy(), new Date(location.getTime()));
    }

    private boolean isBetter(Location location) {
        if (mLocation == null) {
            return true;
        }
        if (location.getTime() - mLocation.getTime() > STALE_MS) {
            return true;
        }
        return location.getAccuracy() <= mLocation.getAccuracy();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null && isBetter(location)) {
            mLocation = location;
            EventBus.getDefault().postSticky(new ECLocationUpdateEvent(location));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        canGetLocation = true;
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * The accuracy line of an event's detail: "Accuracy: about 12 m", or that no location was
     * recorded.
     */
    public static String accuracyText(Context context, ECGPSData gps) {
        if (gps == null || (gps.lat == 0 && gps.lon == 0)) {
            return context.getString(R.string.location_accuracy_unknown);
        }
        return String.format(context.getString(R.string.location_accuracy), Math.round(gps.accuracy));
    }
}
