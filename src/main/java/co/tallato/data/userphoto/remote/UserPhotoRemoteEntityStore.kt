package co.tallato.data.userphoto.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.userphoto.UserPhoto

interface UserPhotoRemoteEntityStore : RemoteEntityStore {

    /** The photo on file for the signed-in user, with its review status. */
    suspend fun getUserPhoto(): Response<UserPhotoResponse>

    /** Uploads a new photo; the server answers with the photo as filed. */
    suspend fun setUserPhoto(userPhoto: UserPhoto): Response<UserPhotoResponse>
}
