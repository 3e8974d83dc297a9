/*
 * Fetches the account photo from UserPhotoRepository and returns the unwrapped UserPhotoResponse.
 */
package co.tallato.domain.interactor.userphoto

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.UserPhotoRepository

import javax.inject.Inject

/**
 * The account photo (GET /user_photos).
 */
class GetUserPhoto @Inject constructor(
    private val repository: UserPhotoRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<Unit, UserPhotoResponse>(errorHandler) {

    /**
     * Uses the plain ErrorHandler, unlike the BmErrorHandler of the security-question calls.
     * dataOrThrow's result, null included, is returned.
     */
    override suspend fun execute(params: Unit): UserPhotoResponse? =
        repository.getUserPhoto().dataOrThrow()
}
