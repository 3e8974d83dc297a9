/*
 * Uploads the given UserPhoto through UserPhotoRepository and returns the unwrapped reply.
 */
package co.tallato.domain.interactor.userphoto

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.model.userphoto.UserPhoto
import co.tallato.domain.repository.UserPhotoRepository

import javax.inject.Inject

/**
 * Uploads a new account photo for review (POST /user_photos).
 */
class SetUserPhoto @Inject constructor(
    private val repository: UserPhotoRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<UserPhoto, UserPhotoResponse>(errorHandler) {

    /**
     * The photo is forwarded as given. The reply has the same UserPhotoResponse type as the read
     * call, so its status is read the same way. Exceptions from dataOrThrow propagate out of
     * execute.
     */
    override suspend fun execute(params: UserPhoto): UserPhotoResponse? =
        repository.setUserPhoto(params).dataOrThrow()
}
