package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/** Android specifics of the customer mobile client. */
data class Android(
    @SerializedName("package_name")
    val packageName: String? = null
)
