package co.tallato.data.net.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

import timber.log.Timber

/**
 * Tracks whether the device has a usable default network. The repositories ask it before each
 * read to choose between the server and the local cache.
 *
 * Between start() and stop() the answer follows the ConnectivityManager's default-network
 * callbacks (the value at start() comes from the active network). Outside that window every call
 * asks the ConnectivityManager directly.
 */
class NetworkManager(context: Context) {

    private val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Volatile
    private var available = false

    @Volatile
    private var started = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            available = true
            Timber.d("Default network available")
        }

        override fun onLost(network: Network) {
            // A default-network callback reports a loss only when no other network took over.
            available = false
            Timber.d("Default network lost")
        }
    }

    fun isNetworkAvailable(): Boolean {
        return if (started) available else isActiveNetworkConnected()
    }

    @Synchronized
    fun start() {
        if (started) return
        available = isActiveNetworkConnected()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        started = true
    }

    @Synchronized
    fun stop() {
        if (!started) return
        connectivityManager.unregisterNetworkCallback(networkCallback)
        started = false
    }

    @Suppress("DEPRECATION")
    private fun isActiveNetworkConnected(): Boolean {
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
