package co.tallato.sdk.post_body

import com.google.gson.annotations.SerializedName

/** Body of a pass use (activation): where it happened and, for several passes at once, their uuids. */
data class PostPassActivation(
    @SerializedName("lat")
    val lat: String? = null,
    @SerializedName("lon")
    val lon: String? = null,
    @SerializedName("pass_uuids")
    val passUuids: List<String>? = null
)
