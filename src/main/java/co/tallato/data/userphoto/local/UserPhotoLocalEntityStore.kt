package co.tallato.data.userphoto.local

import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.model.common.Response

/**
 * The device's copy of the user's photo as the server last returned it, so that it can be shown
 * without a network.
 */
interface UserPhotoLocalEntityStore {

    /** The cached photo; data is null when none is cached. */
    fun getUserPhoto(): Response<UserPhotoResponse>

    /** Replaces the cached photo. */
    fun saveUserPhoto(userPhotoResponse: UserPhotoResponse)
}
