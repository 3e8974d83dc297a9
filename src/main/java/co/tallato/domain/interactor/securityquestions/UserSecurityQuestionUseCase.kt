/*
 * Fetches from SecurityQuestionRepository the questions this user has already set, and returns the
 * unwrapped payload.
 */
package co.tallato.domain.interactor.securityquestions

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.domain.repository.SecurityQuestionRepository

import javax.inject.Inject

/**
 * The security questions the user has answered (GET users/security_questions).
 */
class UserSecurityQuestionUseCase @Inject constructor(
    private val repository: SecurityQuestionRepository,
    errorHandler: BmErrorHandler
) : CoroutineUseCase<Unit, SecurityQuestionsResponse>(errorHandler) {

    /**
     * Has the same shape as the all-questions call: no input, the same response type, and
     * dataOrThrow unwrapping. Only the repository method differs.
     */
    override suspend fun execute(params: Unit): SecurityQuestionsResponse? =
        repository.getSecurityQuestionsOfUser().dataOrThrow()
}
