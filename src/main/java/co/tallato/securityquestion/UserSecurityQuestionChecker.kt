package co.tallato.securityquestion

import co.tallato.domain.interactor.securityquestions.UserSecurityQuestionUseCase
import co.tallato.domain.model.common.Result
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.TallatoSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Whether the signed-in user must set security questions before going on: the organization asks
 * for them (configuration "security_questions": enabled) and the user has answered none
 * (GET users/security_questions).
 */
class UserSecurityQuestionChecker(
        private val userSecurityQuestionUseCase: UserSecurityQuestionUseCase,
        private val confHelper: ConfHelper
) {

    /** False while signed out, when the organization asks for none, or when the server cannot say. */
    suspend fun isEnforced(): Boolean {
        if (confHelper.conf.configuration?.securityQuestion?.enabled != true || !TallatoSDK.isLoggedIn()) return false
        val result = userSecurityQuestionUseCase(Unit)
        return result is Result.Success && result.data?.securityQuestions.isNullOrEmpty()
    }

    /** For callers outside coroutines: checks in the background, then runs onEnforce on the main thread if needed. */
    fun check(onEnforce: Runnable): Job = GlobalScope.launch(Dispatchers.Main) {
        if (isEnforced()) onEnforce.run()
    }
}
