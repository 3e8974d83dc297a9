/*
 * Coroutine use case that forwards the forgot-password fields to the repository and unwraps the
 * reply with dataOrThrow.
 */
package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.AuthenticationRepository

import javax.inject.Inject

/**
 * Asks for a password-reset e-mail (POST /users/reset_password_request) with the forgot-password
 * form's fields.
 */
class ResetPasswordUseCase @Inject constructor(
    private val repository: AuthenticationRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<Map<String, String>, Any>(errorHandler) {

    /**
     * The map is passed on as it is, with no check of its keys or values. The result is untyped
     * Any? and may be null.
     */
    override suspend fun execute(params: Map<String, String>): Any? =
        repository.resetPassword(params).dataOrThrow()
}
