package co.tallato.domain.interactor.authentication

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.authentication.SignInResponse
import co.tallato.domain.model.common.ErrorHandler
import co.tallato.domain.repository.AuthenticationRepository

import javax.inject.Inject

/**
 * Signs in with e-mail and password (POST /users/login) and returns the user's OAuth token.
 */
class GetOAuthTokenUseCase @Inject constructor(
    private val repository: AuthenticationRepository,
    errorHandler: ErrorHandler
) : CoroutineUseCase<GetOAuthTokenUseCase.SignInRequestValues, SignInResponse>(errorHandler) {

    /** The login form's fields. */
    class SignInRequestValues(val loginParams: MutableMap<String, String>)

    override suspend fun execute(params: SignInRequestValues): SignInResponse? =
        repository.getOauthToken(params.loginParams).dataOrThrow()
}
