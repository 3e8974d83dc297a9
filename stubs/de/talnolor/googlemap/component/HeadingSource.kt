// Stand-in for the trip-planner library's heading source (outside code, not served).
package de.talnolor.googlemap.component

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

/**
 * Where the device is and which way it moves: position fixes of the device's location service
 * (with their bearing) while active and enabled; needs the fine location permission.
 */
class HeadingSource(private val context: Context) {
    var enabled: Boolean = false
    private var listener: LocationListener? = null

    @SuppressLint("MissingPermission")
    fun activate(onLocation: (Location) -> Unit) {
        if (!enabled || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val l = object : LocationListener {
            override fun onLocationChanged(location: Location) = onLocation(location)
            @Deprecated("platform callback")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
        }
        listener = l
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1f, l, Looper.getMainLooper())
    }

    fun deactivate() {
        val l = listener ?: return
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(l)
        listener = null
    }
}
