package co.tallato.sdk.remote_config

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The account API's remote configuration of this client, asked for with the client's id.
 */
interface RemoteConfigService {

    @GET("remote_configs")
    suspend fun getRemoteConfigs(@Header("Authorization") authorization: String,
                                 @Query("config_type") configType: String): RemoteConfigResponse
}
