/*
 * Holds the forgot-password screen's form load and its reset request. The reset request runs the
 * use case in the view model's UI scope and puts its Result into a LiveData that starts at
 * Loading.
 */
package co.tallato.authentication.forgot_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.authentication.FormlyForms
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.authentication.ResetPasswordUseCase
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.Result
import co.tallato.helpers.ConfHelper
import kotlinx.coroutines.launch

/**
 * Forgot password: the organization's form (the account's e-mail) and the request that mails the
 * user a reset link (POST /users/reset_password_request).
 */
class ForgotPasswordViewModel(
        private val resetPasswordUseCase: ResetPasswordUseCase,
        private val confHelper: ConfHelper
) : BaseViewModel() {

    /**
     * Returns the form as a Result, with failures included, for the base fragment to show.
     */
    suspend fun getFormly(): Result<MutableList<Formly>> = FormlyForms.load(FormlyForms.FORGOT_PASSWORD, confHelper.organization?.uuid)

    fun resetPassword(params: Map<String, String>): LiveData<Result<Any>> {
        val liveData = MutableLiveData<Result<Any>>(Result.Loading)
        // The use case's Result, whether success or failure, becomes the LiveData's second and
        // last value.
        uiScope.launch { liveData.value = resetPasswordUseCase(params) }
        return liveData
    }
}
