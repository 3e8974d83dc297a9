package co.tallato.authentication.sign_up

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.tallato.authentication.FormlyForms
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.authentication.GetOAuthTokenUseCase
import co.tallato.domain.interactor.authentication.RegisterNewUserUseCase
import co.tallato.domain.interactor.authentication.ResendVerificationEmailUseCase
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.security_questions.SecurityQuestionsResponse
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.data.userAccount.UserAccountRepository
import co.tallato.sdk.model.securityquestions.SecurityQuestionAnswer
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * Sign-up: the organization's form, the security questions when the organization asks for them
 * (answered before the account exists, sent with it), the new account (POST /users), then the
 * sign-in with its e-mail and password.
 */
class SignUpViewModel(
        private val resendVerificationEmailUseCase: ResendVerificationEmailUseCase,
        private val registerNewUserUseCase: RegisterNewUserUseCase,
        private val getOAuthTokenUseCase: GetOAuthTokenUseCase,
        private val confHelper: ConfHelper,
        private val userAccountRepository: UserAccountRepository
) : BaseViewModel() {

    /** The new account's e-mail and password, for the sign-in after sign-up. */
    private val loginParams = mutableMapOf<String, Any?>()

    val errorLiveData = MutableLiveData<BMError>()

    /** The session's start (true) once the new account is signed in. */
    val loginLiveData = MutableLiveData<Boolean>()

    val loadingLiveData = MutableLiveData<Boolean>()

    /** The answers chosen in the security-question step; null until the user gave them. */
    var securityQuestionAnswers: List<SecurityQuestionAnswer>? = null

    /**
     * The security questions still to answer after sign-up: empty when the answers went with the
     * new account, null when the organization asks for none.
     */
    private var securityQuestionInfoList: List<SecurityQuestionsResponse.SecurityQuestion>? = null

    suspend fun getFormly(): Result<MutableList<Formly>> = FormlyForms.load(FormlyForms.SIGN_UP, confHelper.organization?.uuid)

    /** Whether the organization has its users set security questions. */
    fun securityQuestionsRequired(): Boolean = confHelper.conf.configuration?.securityQuestion?.enabled == true

    /** Creates the account from the form's values (and the security answers), then signs it in. */
    fun signUp(formlyMap: Map<String, String>) {
        val params = mutableMapOf<String, Any?>()
        params.putAll(formlyMap)
        securityQuestionAnswers?.let { params["security_questions"] = it }
        loadingLiveData.value = true
        viewModelScope.launch {
            when (val result = registerNewUserUseCase(params)) {
                is Result.Failure -> {
                    // The next try asks the security questions again (the server may have refused them).
                    securityQuestionAnswers = null
                    loadingLiveData.value = false
                    errorLiveData.value = result.bmError.first()
                }
                else -> {
                    loginParams["email"] = formlyMap["email"]
                    loginParams["password"] = formlyMap["password"]
                    securityQuestionInfoList = if (securityQuestionAnswers != null) emptyList() else null
                    userAccountRepository.insertOrUpdateLastAccessTime(Calendar.getInstance())
                    loginUser()
                }
            }
        }
    }

    /**
     * viewModelScope runs on the main thread, which setting LiveData.value requires.
     */
    fun loginUser() = viewModelScope.launch {
        val oauthParams = GetOAuthTokenUseCase.SignInRequestValues(loginParams as MutableMap<String, String>)
        val result = getOAuthTokenUseCase(oauthParams)
        when (result) {
            is Result.Failure -> {
                // Only the first error reaches observers.
                loadingLiveData.value = false
                errorLiveData.value = result.bmError.first()
            }

            is Result.Success -> {
                // An empty list means the user has no security questions left to answer
                securityQuestionInfoList?.let {
                    // A null list leaves the flag untouched; only an empty one sets it.
                    if (it.isEmpty()) {
                        TallatoSDK.SDKUtility.setIsUserUpdatedSecurityQuestions(true)
                    }
                }
                // Without a token, doLogin is skipped and loginLiveData never updates, so
                // observers see neither success nor error.
                result.data?.oauthToken?.let {
                    TallatoSDK
                        .doLogin(it)
                        .map { response -> response }
                        ?.subscribe({ response -> loginLiveData.value = response },
                                { loadingLiveData.value = false })
                }
            }
        }
    }
}
