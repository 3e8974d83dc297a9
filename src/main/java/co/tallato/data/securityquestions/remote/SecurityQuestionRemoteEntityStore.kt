package co.tallato.data.securityquestions.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion

interface SecurityQuestionRemoteEntityStore : RemoteEntityStore {

    /** The questions the signed-in user has answered. */
    suspend fun getSecurityQuestionsOfUser(): Response<SecurityQuestionsResponse>

    /** Every question a user can choose from. */
    suspend fun getSecurityQuestions(): Response<SecurityQuestionsResponse>

    suspend fun updateSecurityQuestions(updateSecurityQuestion: UpdateSecurityQuestion): Response<SecurityQuestionsResponse>
}
