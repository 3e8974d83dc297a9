package co.tallato.authentication.sign_up

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.tallato.domain.interactor.authentication.GetOAuthTokenUseCase
import co.tallato.domain.model.common.Result
import co.tallato.sdk.TallatoSDK
import kotlinx.coroutines.launch

class SignUpViewModel : ViewModel() {

    /**
     * viewModelScope runs on the main thread, which setting LiveData.value requires.
     */
    fun loginUser() = viewModelScope.launch {
        val oauthParams = GetOAuthTokenUseCase.SignInRequestValues(loginParams as MutableMap<String, String>)
        val result = getOAuthTokenUseCase(oauthParams)
        when (result) {
            is Result.Failure -> {
                // Only the first error reaches observers.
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
                        ?.subscribe { response -> loginLiveData.value = response }
                }
            }
        }
    }
}
