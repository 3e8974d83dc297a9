// Stand-in for the trip-planner library's own-location marker helper base (outside code, not served).
package de.talnolor.googlemap.component

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import common.app.data.location.LocationData

/**
 * Draws the device's own location on a Google map, turned to where it heads: a subclass starts and
 * stops its markers; [headingSource] supplies the positions.
 */
abstract class GoogleMapMyLocationMarkerRotationHelper {
    lateinit var googlemap: GoogleMap
    var headingSource: HeadingSource? = null
    var context: Context? = null

    open fun start() {}

    open fun stop() {}

    abstract fun onLocationData(data: LocationData)
}
