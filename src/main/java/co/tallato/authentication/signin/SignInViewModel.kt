package co.tallato.authentication.signin

import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.authentication.GetOAuthTokenUseCase
import co.tallato.domain.interactor.authentication.ResendVerificationEmailUseCase
import co.tallato.domain.interactor.notification.GetNotificationsUseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.data.identifiers.IdentifiersRepository
import co.tallato.sdk.data.userAccount.UserAccountRepository
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * Signing in: the account API hands out the user's token for an e-mail and password (or for a
 * social provider's token), the SDK starts the session with it, and the device notes the time of
 * access (the ticket screens compare the clock against it) and fetches the user's notifications.
 */
class SignInViewModel(
        private val getNotificationsUseCase: GetNotificationsUseCase,
        private val resendVerificationEmailUseCase: ResendVerificationEmailUseCase,
        private val getOAuthTokenUseCase: GetOAuthTokenUseCase,
        private val identifiersRepository: IdentifiersRepository,
        private val userAccountRepository: UserAccountRepository
) : BaseViewModel() {

    /** True once the session has started. */
    val loginLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<BMError>()
    val loadingLiveData = MutableLiveData<Boolean>()

    fun signIn(email: String, password: String) {
        login(mutableMapOf("email" to email.trim(), "password" to password))
    }

    /** A social provider's token; the account is the one of the e-mail the provider gave. */
    fun socialSignIn(token: String?, email: String?, name: String?, signInType: String) {
        val params = mutableMapOf("provider" to signInType)
        token?.let { params["id_token"] = it }
        email?.let { params["email"] = it }
        name?.takeIf { it.isNotBlank() }?.let { params["name"] = it }
        login(params)
    }

    private fun login(params: MutableMap<String, String>) {
        // The installation's id lets the server tie the session to this device.
        identifiersRepository.getAttribute(APP_INSTALLATION_ID)?.let { params["app_installation_id"] = it }
        loadingLiveData.value = true
        uiScope.launch {
            when (val result = getOAuthTokenUseCase(GetOAuthTokenUseCase.SignInRequestValues(params))) {
                is Result.Failure -> {
                    loadingLiveData.value = false
                    errorLiveData.value = result.bmError.first()
                }
                is Result.Success -> {
                    val token = result.data?.oauthToken
                    if (token == null) {
                        loadingLiveData.value = false
                        errorLiveData.value = BMError(102)
                    } else {
                        TallatoSDK.doLogin(token).subscribe({ started ->
                            userAccountRepository.insertOrUpdateLastAccessTime(Calendar.getInstance())
                            refreshNotifications()
                            loginLiveData.value = started
                        }, { error ->
                            loadingLiveData.value = false
                            errorLiveData.value = BMError.fromThrowable(error)
                        })
                    }
                }
                is Result.Loading -> Unit
            }
        }
    }

    private fun refreshNotifications() {
        ioScope.launch { getNotificationsUseCase(Unit) }
    }

    companion object {
        /** The SDK's identifier of this app installation. */
        private const val APP_INSTALLATION_ID = "aii"
    }
}
