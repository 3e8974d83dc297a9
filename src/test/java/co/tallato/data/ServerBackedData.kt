package co.tallato.data

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.manager.NetworkManager
import co.tallato.di.modules.ApiModule
import co.tallato.di.modules.NetworkModule
import co.tallato.sdk.SdkTestSupport
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.TallatoSDK.fixUrl

import org.robolectric.Shadows.shadowOf

import standin.server.transit.TransitServer

/**
 * The app's network stack (NetworkModule, ApiModule) against the transit stand-in, with a user
 * signed in through the SDK as the app does it.
 */
class ServerBackedData(val application: Application, email: String) {

    /**
     * This is a field initialiser, so the server is already running when init hands it to startSdk
     * and signIn.
     */
    val server: TransitServer = TransitServer.start()
    val overtureRestApi: OvertureRestApi
    val coroutineOvertureApi: CoroutineOvertureApi
    val networkManager = NetworkManager(application)

    init {
        // startSdk and signIn run before fixUrl and the module providers are called, so whatever
        // SDK state they set is in place when the base URLs and the client are built.
        SdkTestSupport.startSdk(application, server)
        SdkTestSupport.signIn(server, email)
        val networkModule = NetworkModule(fixUrl("https://overture.transit.example/"), fixUrl("https://accountapi.transit.example"))
        // Both Retrofit instances share this one client, which is built over the app's OkHttp
        // cache.
        val client = networkModule.providesOkHttpClient(networkModule.providesOkHttpCache(application))
        val apiModule = ApiModule()
        overtureRestApi = apiModule.providesOvertureRestApi(networkModule.provideOvertureRetrofit(client, TallatoSDK.getGson()))
        coroutineOvertureApi = apiModule.providesCoroutineOvertureApi(networkModule.provideCoroutineOvertureRetrofit(client, TallatoSDK.getGson()))
    }

    /**
     * Setting the active network info is a deprecated Android API, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun goOffline() {
        // Clearing the shadow's active network info makes this application's ConnectivityManager
        // report no active network.
        shadowOf(application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
    }

    fun stop() {
        server.stop()
        System.clearProperty(TallatoSDK.HOST_PROPERTY)
    }
}
