/*
 * Wraps a single fetch of all security questions as LiveData that starts at Result.Loading and is
 * replaced by the use case's result once the coroutine on uiScope finishes.
 */
package co.tallato.securityquestion.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.securityquestions.GetAllSecurityQuestionUseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.helpers.ConfHelper
import kotlinx.coroutines.launch

/** The security questions a new user picks from (GET security_questions), before the account exists. */
class SecurityQuestionSignUpViewModel(
        private val getAllSecurityQuestionUseCase: GetAllSecurityQuestionUseCase,
        private val confHelper: ConfHelper
) : BaseViewModel() {

    fun getSecurityQuestions(): LiveData<Result<SecurityQuestionsResponse>> {
        val liveData = MutableLiveData<Result<SecurityQuestionsResponse>>(Result.Loading)
        // Each call starts a new request and returns a new LiveData, so every call to this fetches
        // the list again.
        uiScope.launch { liveData.value = getAllSecurityQuestionUseCase(Unit) }
        return liveData
    }
}
