package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/** Where the organization's account is hosted; region "EU" or "US". */
data class Domain(
    @SerializedName("region")
    val region: String? = null
)
