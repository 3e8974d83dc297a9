/*
 * Coroutine use case for a PIN change. The ChangePinRequest goes to the repository as it is, the
 * reply is unwrapped with dataOrThrow, and the base class is given a BmErrorHandler.
 */
package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.authentication.ChangePinData
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.repository.AuthenticationRepository

import javax.inject.Inject

/**
 * Changes the user's phone PIN (PUT /users/update_phone_pin).
 */
class ChangePinUseCase @Inject constructor(
    private val repository: AuthenticationRepository,
    errorHandler: BmErrorHandler
) : CoroutineUseCase<ChangePinRequest, ChangePinData>(errorHandler) {

    /**
     * The result is whatever dataOrThrow returns and is declared nullable, so callers must handle
     * null.
     */
    override suspend fun execute(params: ChangePinRequest): ChangePinData? =
        repository.changePin(params).dataOrThrow()
}
