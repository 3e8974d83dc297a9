/*
 * Sends the user's chosen questions and answers to SecurityQuestionRepository and returns the
 * payload of the reply.
 */
package co.tallato.domain.interactor.securityquestions

import co.tallato.domain.interactor.CoroutineUseCase
import co.tallato.domain.interactor.dataOrThrow
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.domain.repository.SecurityQuestionRepository
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion

import javax.inject.Inject

/**
 * Saves the user's security questions and answers (PUT users/security_questions).
 */
class UpdateSecurityQuestionUseCase @Inject constructor(
    private val repository: SecurityQuestionRepository,
    errorHandler: BmErrorHandler
) : CoroutineUseCase<UpdateSecurityQuestion, SecurityQuestionsResponse>(errorHandler) {

    /**
     * The UpdateSecurityQuestion body is forwarded as given; nothing here validates it. The reply
     * is unwrapped by dataOrThrow, and its exceptions propagate out of execute. The result type is
     * the same SecurityQuestionsResponse as the two read calls.
     */
    override suspend fun execute(params: UpdateSecurityQuestion): SecurityQuestionsResponse? =
        repository.updateSecurityQuestions(params).dataOrThrow()
}
