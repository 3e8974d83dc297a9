/*
 * Fetches from SecurityQuestionRepository the questions a user can pick from, and returns the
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
 * Every security question the user can choose (GET security_questions).
 */
class GetAllSecurityQuestionUseCase @Inject constructor(
    private val repository: SecurityQuestionRepository,
    errorHandler: BmErrorHandler
) : CoroutineUseCase<Unit, SecurityQuestionsResponse>(errorHandler) {

    /**
     * dataOrThrow unwraps the reply. Whatever it returns, null included, is the result, and
     * anything it throws propagates out of execute. The handler given to the base is
     * BmErrorHandler.
     */
    override suspend fun execute(params: Unit): SecurityQuestionsResponse? =
        repository.getSecurityQuestions().dataOrThrow()
}
