/*
 * Fetches the customer remote configuration from the remote service and overwrites the locally
 * stored copy with it, on a coroutine in GlobalScope. The constructor injects the service and
 * database before any call can be made. The stored rows are replaced only when the response has no
 * error and carries data. Network and database failures are printed and never reach the caller.
 */
package co.tallato.sdk.remote_config

import android.util.Log
import co.tallato.sdk.di.SdkComponent
import co.tallato.sdk.remote_config.db.RemoteConfigDatabase
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RemoteConfigUpdater(sdkComponent: SdkComponent, clientId: String) {

    @Inject
    lateinit var remoteConfigService: RemoteConfigService

    @Inject
    lateinit var remoteConfigDatabase: RemoteConfigDatabase

    private val authHeader = "Client client_id=$clientId"


    init {
        // Fills both lateinit fields, which updateConfig reads, so construction alone makes the
        // object ready to use.
        sdkComponent.inject(this)
    }


    /**
     * Returns the launched Job so a caller can join or cancel it.
     */
    fun updateConfig(): Job = GlobalScope.launch {
        try {
            val currentThread = Thread.currentThread()
            Log.d("Customer", "updateConfig: " + currentThread.name)
            val response  = remoteConfigService.getRemoteConfigs(authHeader, "CUSTOMER_CONFIG")
            try {
                if (response.errorIfAny == null) {
                    val data = response.data
                    if (data != null) {
                        // Truncating first leaves the table holding only the freshly fetched
                        // organization config.
                        remoteConfigDatabase.configDao().truncate()
                        remoteConfigDatabase.configDao().insertConfig(data.organizationConfig)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
