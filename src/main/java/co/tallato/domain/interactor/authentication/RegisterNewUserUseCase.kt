/*
 * Coroutine use case that sends the sign-up fields to the repository and unwraps the reply with
 * dataOrThrow.
 */
package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.AuthenticationRepository

import javax.inject.Inject

/**
 * Creates an account from the sign-up form's fields (POST /users).
 */
class RegisterNewUserUseCase @Inject constructor(
    private val repository: AuthenticationRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<Map<String, Any?>, Any>(errorHandler) {

    /**
     * The map goes out unchanged and its values may be null. The result is untyped Any?, so
     * callers must cast it.
     */
    override suspend fun execute(params: Map<String, Any?>): Any? =
        repository.registerNewUser(params).dataOrThrow()
}
