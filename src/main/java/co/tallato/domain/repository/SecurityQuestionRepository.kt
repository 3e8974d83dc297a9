package co.tallato.domain.repository

import co.tallato.domain.model.common.Response
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion

interface SecurityQuestionRepository : Repository {

    /** GET users/security_questions: the questions the user has answered. */
    suspend fun getSecurityQuestionsOfUser(): Response<SecurityQuestionsResponse>

    /** GET security_questions: every question offered. */
    suspend fun getSecurityQuestions(): Response<SecurityQuestionsResponse>

    /** PUT users/security_questions. */
    suspend fun updateSecurityQuestions(updateSecurityQuestion: UpdateSecurityQuestion): Response<SecurityQuestionsResponse>
}
