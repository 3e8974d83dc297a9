package co.tallato.sdk.remote_config

import com.google.gson.annotations.SerializedName

/**
 * The reply of [RemoteConfigService.getRemoteConfigs], in the API's envelope:
 * `{"data": {"organization_config": [{"key": ..., "value": ...}]}, "errors": [...]}`.
 */
data class RemoteConfigResponse(
        @SerializedName("data") val data: RemoteConfigData?,
        @SerializedName("errors") val errors: List<RemoteConfigError>?
) {
    /** The first error of the reply, or null when it has none. */
    val errorIfAny: RemoteConfigError?
        get() = errors?.firstOrNull()
}

data class RemoteConfigData(
        @SerializedName("organization_config") val organizationConfig: List<ConfigEntry>?
)

data class ConfigEntry(
        @SerializedName("key") val key: String,
        @SerializedName("value") val value: String?
)

data class RemoteConfigError(
        @SerializedName("code") val code: Int?,
        @SerializedName("message") val message: String?
)
