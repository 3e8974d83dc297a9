package co.tallato.domain.interactor.userphoto

import co.tallato.domain.model.userphoto.UserPhoto

import com.google.gson.annotations.SerializedName

/**
 * Payload of GET and POST /user_photos: the account photo and its review status.
 */
data class UserPhotoResponse(
    @SerializedName("user_photo") val userPhoto: UserPhoto? = null
)
