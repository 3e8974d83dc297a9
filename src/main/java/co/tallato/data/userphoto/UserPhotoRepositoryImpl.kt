package co.tallato.data.userphoto

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.net.manager.NetworkManager
import co.tallato.data.userphoto.local.UserPhotoLocalEntityStore
import co.tallato.data.userphoto.remote.UserPhotoRemoteEntityStore
import co.tallato.domain.interactor.userphoto.UserPhotoResponse
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.userphoto.UserPhoto
import co.tallato.domain.repository.UserPhotoRepository

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's photo comes from the server when the network is available and is then cached;
 * offline the cached photo is returned.
 */
@Singleton
class UserPhotoRepositoryImpl @Inject constructor(
        networkManager: NetworkManager,
        @Remote remoteStore: UserPhotoRemoteEntityStore,
        @Local localStore: UserPhotoLocalEntityStore
) : RepositoryImpl<UserPhotoRemoteEntityStore, UserPhotoLocalEntityStore>(networkManager, remoteStore, localStore),
        UserPhotoRepository {

    override suspend fun getUserPhoto(): Response<UserPhotoResponse> {
        if (!networkManager.isNetworkAvailable()) {
            return localStore.getUserPhoto()
        }
        return remoteStore.getUserPhoto().also { reply -> reply.data?.let { localStore.saveUserPhoto(it) } }
    }

    /**
     * Uploading needs the server; the photo it files replaces the cached one.
     */
    override suspend fun setUserPhoto(userPhoto: UserPhoto): Response<UserPhotoResponse> {
        return remoteStore.setUserPhoto(userPhoto).also { reply -> reply.data?.let { localStore.saveUserPhoto(it) } }
    }
}
