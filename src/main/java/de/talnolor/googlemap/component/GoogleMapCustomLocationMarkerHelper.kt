package de.talnolor.googlemap.component

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.graphics.Bitmap
import androidx.core.graphics.ColorUtils
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import common.app.data.location.LocationData

/**
 * Helper class that wraps all marker + accuracy circle related logic
 *
 * Marker is initially invisible and becomes visible on the first location update
 */
class GoogleMapCustomLocationMarkerHelper(private val icon: Bitmap, private val accuracyCircleTint: Int) : GoogleMapMyLocationMarkerRotationHelper() {

    private var marker: Marker? = null
    private var accuracyCircle: Circle? = null

    override fun start() {
        // Returning early keeps repeated start() calls from adding a second marker and circle;
        // stop() clears the marker so a later start() rebuilds both.
        if (marker != null)
            return

        // Disable standard location indicator
        googlemap.isMyLocationEnabled = false

        // Add location marker as replacement
        marker = googlemap.addMarker(
            MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(icon))
                .anchor(.5f, .5f)
                .flat(true)
                .zIndex(10000f)
                .position(LatLng(0.0, 0.0))
                .visible(false)
        )

        // Add accuracy circle for location
        accuracyCircle = googlemap.addCircle(
            CircleOptions()
                .fillColor(ColorUtils.setAlphaComponent(accuracyCircleTint, 50))
                .strokeWidth(2.5f)
                .strokeColor(accuracyCircleTint)
                .zIndex(10001f)
                .center(LatLng(0.0, 0.0))
                .visible(false)
        )

        // Start updating the marker position when the next position is available
        headingSource?.enabled = true
        // Marker and circle stay hidden at (0, 0) until this callback first runs.
        headingSource?.activate(::onLocationUpdate)
    }

    override fun stop() {
        // Reenable standard location indicator
        if (context?.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            // The built-in indicator is re-enabled only with fine location permission, because the
            // map refuses it without one. With no context it stays disabled.
            googlemap.isMyLocationEnabled = true

        // Stop receiving location updates
        headingSource?.deactivate()

        // Remove marker
        marker?.remove()
        // Clearing the references makes late location callbacks a no-op and re-arms the guard in
        // start().
        marker = null
        accuracyCircle?.remove()
        accuracyCircle = null
    }

    private fun onLocationUpdate(location: Location) {
        // Update position while taking care of nullable marker/circle
        val latLng = LatLng(location.latitude, location.longitude)
        // Both objects are null after stop(), so updates that arrive later are ignored.
        marker?.run {
            position = latLng
            rotation = location.bearing
            isVisible = true
        }
        accuracyCircle?.run {
            center = latLng
            // Location accuracy and circle radius are both in meters, so an accuracy of 25 draws a
            // 25 m circle.
            radius = location.accuracy.toDouble()
            isVisible = true
        }
    }

    /**
     * Left empty because positions come from headingSource, which activate() wired to
     * onLocationUpdate.
     */
    override fun onLocationData(data: LocationData) {
        // No need to handle location here - is already handled by the source used above
    }

}
