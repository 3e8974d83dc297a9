/*
 * Remote store for security questions that passes each call straight to the coroutine Overture API
 * from its OvertureRestApiStore base. The constructor hands that base the Application and both API
 * handles. All three methods suspend until the server replies. The Response comes back unchanged,
 * with no mapping or local storage.
 */
package co.tallato.data.securityquestions.remote

import android.app.Application

import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion

import javax.inject.Inject

class SecurityQuestionRemoteEntityStoreImpl @Inject constructor(
        application: Application,
        overtureRestApi: OvertureRestApi,
        coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), SecurityQuestionRemoteEntityStore {

    override suspend fun getSecurityQuestionsOfUser(): Response<SecurityQuestionsResponse> {
        return coroutineOvertureApi.getSecurityQuestionsOfUser()
    }

    override suspend fun getSecurityQuestions(): Response<SecurityQuestionsResponse> {
        return coroutineOvertureApi.getSecurityQuestions()
    }

    override suspend fun updateSecurityQuestions(updateSecurityQuestion: UpdateSecurityQuestion): Response<SecurityQuestionsResponse> {
        // The UpdateSecurityQuestion is passed on as given, neither copied nor altered here.
        return coroutineOvertureApi.updateSecurityQuestions(updateSecurityQuestion)
    }
}
