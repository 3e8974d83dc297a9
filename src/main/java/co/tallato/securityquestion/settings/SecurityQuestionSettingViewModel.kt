/*
 * Supplies the settings screen's question data as LiveData that start at Result.Loading and
 * receive one final Result from a coroutine on uiScope. getQuestions runs the all-questions and
 * user-questions use cases at the same time and merges them into Questions. saveAnswers sends the
 * answers and, on success, records in the SDK that the user has updated their questions.
 */
package co.tallato.securityquestion.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.securityquestions.GetAllSecurityQuestionUseCase
import co.tallato.domain.interactor.securityquestions.UpdateSecurityQuestionUseCase
import co.tallato.domain.interactor.securityquestions.UserSecurityQuestionUseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.securityquestions.SecurityQuestionAnswer
import co.tallato.sdk.model.securityquestions.UpdateSecurityQuestion
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The signed-in user's security questions: every question offered, the ones the user answered, and
 * saving a new set of answers (PUT users/security_questions).
 */
class SecurityQuestionSettingViewModel(
        private val userSecurityQuestionUseCase: UserSecurityQuestionUseCase,
        private val getAllSecurityQuestionUseCase: GetAllSecurityQuestionUseCase,
        private val updateSecurityQuestionUseCase: UpdateSecurityQuestionUseCase,
        private val confHelper: ConfHelper
) : BaseViewModel() {

    /** The offered questions, and the uuids of those the user answered. */
    class Questions(val all: List<SecurityQuestionsResponse.SecurityQuestion>, val answered: Set<String?>)

    fun getQuestions(): LiveData<Result<Questions>> {
        val liveData = MutableLiveData<Result<Questions>>(Result.Loading)
        uiScope.launch {
            // Both calls start before either is awaited, so they run concurrently and the wait
            // lasts as long as the slower one.
            val all = async { getAllSecurityQuestionUseCase(Unit) }
            val mine = async { userSecurityQuestionUseCase(Unit) }
            val allResult = all.await()
            val mineResult = mine.await()
            // A failure of the all-questions call takes precedence: if both fail, the observer
            // sees allResult's error. A success with null data yields an empty list or an empty
            // set.
            liveData.value = when {
                allResult is Result.Failure -> allResult
                mineResult is Result.Failure -> mineResult
                else -> Result.Success(Questions(
                        (allResult as? Result.Success)?.data?.securityQuestions.orEmpty(),
                        (mineResult as? Result.Success)?.data?.securityQuestions.orEmpty().map { it.uuid }.toSet()))
            }
        }
        /**
         * Returned at once while still holding Loading; the merged result arrives later on the
         * main scope.
         */
        return liveData
    }

    fun saveAnswers(answers: List<SecurityQuestionAnswer>): LiveData<Result<SecurityQuestionsResponse>> {
        val liveData = MutableLiveData<Result<SecurityQuestionsResponse>>(Result.Loading)
        uiScope.launch {
            val result = updateSecurityQuestionUseCase(UpdateSecurityQuestion(answers))
            // The flag is set only on Success and before the value is posted, so an observer
            // reacting to the result already sees it set.
            if (result is Result.Success) TallatoSDK.SDKUtility.setIsUserUpdatedSecurityQuestions(true)
            liveData.value = result
        }
        return liveData
    }
}
