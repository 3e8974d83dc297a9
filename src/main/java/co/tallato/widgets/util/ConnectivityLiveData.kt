/*
 * LiveData of internet reachability that listens to ConnectivityManager only while observed: it
 * registers a callback in onActive and removes it in onInactive.
 */
package co.tallato.widgets.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

/**
 * Whether the device has an internet connection, updated while the data is observed. It starts
 * from the connection active when observation begins.
 */
class ConnectivityLiveData(private val connectivityManager: ConnectivityManager) : LiveData<Boolean>() {

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Uses postValue rather than setValue because network callbacks may arrive off the
            // main thread.
            postValue(true)
        }

        override fun onLost(network: Network) {
            // Another network may still be up, so it checks again; losing Wi-Fi while mobile data
            // is active keeps the value true.
            postValue(isConnected())
        }
    }

    override fun onActive() {
        super.onActive()
        value = isConnected()
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback)
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(callback)
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
