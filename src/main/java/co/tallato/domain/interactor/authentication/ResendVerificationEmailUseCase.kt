/*
 * Coroutine use case with no input. It asks the repository to resend the verification e-mail and
 * unwraps the reply with dataOrThrow.
 */
package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.AuthenticationRepository

import javax.inject.Inject

/**
 * Sends the account-verification e-mail again (POST /users/resend_account_verification).
 */
class ResendVerificationEmailUseCase @Inject constructor(
    private val repository: AuthenticationRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<Unit, Any>(errorHandler) {

    /**
     * params is Unit and is not read, because resentVerificationEmail takes no arguments. The
     * result is untyped and nullable.
     */
    override suspend fun execute(params: Unit): Any? =
        repository.resentVerificationEmail().dataOrThrow()
}
