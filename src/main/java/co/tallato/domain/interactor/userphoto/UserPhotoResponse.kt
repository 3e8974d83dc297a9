package co.tallato.domain.interactor.userphoto

import co.tallato.domain.model.userphoto.UserPhoto

import com.google.gson.annotations.SerializedName

/**
 * Payload of GET and POST /user_photos: the account photo, if any, and its review status
 * ("NONE" without a photo).
 */
data class UserPhotoResponse(
    @SerializedName("user_photo") val userPhoto: UserPhoto? = null,
    @SerializedName("status") val status: String? = null
)
