package co.tallato.domain.model.userphoto

import com.google.gson.annotations.SerializedName

/**
 * The account photo: the image (base64 JPEG when uploaded) and its review status.
 */
data class UserPhoto(
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("photo") val photo: String? = null,
    @SerializedName("status") val status: String? = null
)
