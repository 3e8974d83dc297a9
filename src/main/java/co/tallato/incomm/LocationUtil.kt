/*
 * Wraps the Google Play services fused location provider for a fragment. startLocationUpdates
 * first stops any earlier subscription, rebuilds the high-accuracy request through init, checks
 * the device location settings, and subscribes the callback on the main looper only when that
 * check succeeds. If the settings need a resolution, the system dialog is launched through the
 * fragment, so its result comes back to that fragment's onActivityResult under the given request
 * code. All state sits in this singleton's fields, so stopLocationUpdates relies on
 * startLocationUpdates having set fusedLocationClient.
 */
package co.tallato.incomm

import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.Fragment
import co.tallato.R
import co.tallato.widgets.util.showMaterialDialog
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient

object LocationUtil {

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var settingsClient: SettingsClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationSettingsRequest: LocationSettingsRequest
    /**
     * Kept so stopLocationUpdates can later remove the same callback that was registered; each
     * init call overwrites it.
     */
    private var locationCallback: LocationCallback? = null

    //The desired interval for location updates. Inexact. Updates may be more or less frequent.
    private val updateIntervalInMilliseconds = 1000 * 60L

    //The fastest rate for active location updates. Updates will never be more frequent
    //than this value.
    private val fastestUpdateIntervalInMilliseconds = 1000 * 60L

    /**
     * Stores the callback and builds a high-accuracy request with both intervals at 60000 ms, so
     * updates arrive about once a minute. It then wraps that request in the settings request that
     * checkLocationSettings tests.
     */
    fun init(locationCallback: LocationCallback?) {
        this.locationCallback = locationCallback

        locationRequest = LocationRequest()
        locationRequest.interval = updateIntervalInMilliseconds
        locationRequest.fastestInterval = fastestUpdateIntervalInMilliseconds
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        locationSettingsRequest = builder.build()
    }

    fun startLocationUpdates(fragment: Fragment?, requestCode: Int, locationCallback: LocationCallback?) {
        // Stopping first keeps an earlier callback from staying registered after the field is
        // replaced. This runs even when the fragment is null, so a null fragment just stops
        // updates.
        stopLocationUpdates()

        // Returns without starting anything if the fragment or its lifecycleActivity is null.
        val activity = fragment?.lifecycleActivity ?: return

        init(locationCallback)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        settingsClient = LocationServices.getSettingsClient(activity)

        // The listeners are tied to the activity, so they are dropped when that activity stops and
        // do not fire into a dead screen.
        settingsClient.checkLocationSettings(locationSettingsRequest)
                ?.addOnSuccessListener(activity) {
                    // Uses the parameter rather than the field; a null callback means the settings
                    // are checked but nothing is subscribed.
                    locationCallback?.let { callback -> fusedLocationClient.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper()) }
                }
                ?.addOnFailureListener(activity) { exception ->
                    val statusCode = (exception as ApiException).statusCode
                    // The cast assumes every failure here is an ApiException carrying a status
                    // code.
                    when (statusCode) {
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                            try {
                                // Show the resolution dialog; the result arrives in onActivityResult().
                                val rae = exception as ResolvableApiException
                                // Starting from the fragment routes the user's choice to the
                                // fragment's onActivityResult with requestCode, where the caller
                                // can retry startLocationUpdates.
                                fragment.startIntentSenderForResult(rae.resolution.intentSender, requestCode, null, 0, 0, 0, null)
                            } catch (sie: IntentSender.SendIntentException) {
                                Log.i("Location", "PendingIntent unable to execute request.")
                            }

                        // This case cannot be resolved in the app; it is only logged, and the
                        // caller gets no signal.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            val errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings."
                            Log.e("Location", errorMessage)
                        } else -> {

                        }
                    }
                }
    }

    /**
     * Does nothing if the fragment or its context is null. The positive button opens the system
     * app-details screen for the fixed package name; the negative button only dismisses the
     * dialog.
     */
    fun openSettings(fragment: Fragment?) {
        fragment?.context?.let { context ->
            context.showMaterialDialog(
                    R.string.dialog_title_location_service_disabled,
                    R.string.dialog_message_location_service_disabled,
                    R.string.location_service_setting_dialog_positive_title,
                    R.string.location_service_setting_dialog_negative_title,
                    { _, _ ->
                        val myAppSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:co.tallato.cmta"))
                        fragment.startActivity(myAppSettings)
                    },
                    { _, _ -> })
        }
    }

    /**
     * Acts only if a callback was stored. Removal is asynchronous: the listeners log its outcome
     * later, while the final log runs at once. The field is not cleared, so a later call removes
     * the same callback again.
     */
    fun stopLocationUpdates() {
        locationCallback?.let {
            fusedLocationClient.removeLocationUpdates(it)
                    .addOnFailureListener {
                        val errorMessage = "Location updates failed with exception ${it.localizedMessage}"
                        Log.e("Location", errorMessage)
                    }
                    .addOnSuccessListener {
                        val successMessage = "Location updates Stopped Success"
                        Log.e("Location", successMessage)
                    }
            val errorMessage = "Location updates stopped"
            Log.e("Location", errorMessage)
        }
    }

}
