/*
 * Holds the change-password screen's two calls. getFormly returns the form load as a Result for
 * the base fragment to show or report. changePassword turns the use case's single reply into a
 * LiveData that starts at Loading and then holds Success or Failure. Every request's subscription
 * goes into one composite, which is emptied when the view model is cleared.
 */
package co.tallato.authentication.change_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.tallato.authentication.FormlyForms
import co.tallato.domain.interactor.authentication.ChangePasswordRequestValues
import co.tallato.domain.interactor.authentication.ChangePasswordUseCase
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Result
import co.tallato.helpers.ConfHelper
import rx.SingleSubscriber
import rx.subscriptions.CompositeSubscription

/**
 * Change password: the organization's form (current password, new password twice) and the change
 * (PUT /users/change_password); the server holds the password rules and says which one failed.
 */
class ChangePasswordViewModel(
        private val confHelper: ConfHelper,
        private val changePasswordUseCase: ChangePasswordUseCase
) : ViewModel() {

    private val subs = CompositeSubscription()

    suspend fun getFormly(): Result<MutableList<Formly>> = FormlyForms.load(FormlyForms.CHANGE_PASSWORD, confHelper.organization?.uuid)

    fun changePassword(params: Map<String, String>): LiveData<Result<Boolean>> {
        // Starting at Loading lets the observer show progress as soon as it subscribes.
        val liveData = MutableLiveData<Result<Boolean>>(Result.Loading)
        subs.add(changePasswordUseCase.singleExecute(ChangePasswordRequestValues(params), object : SingleSubscriber<Boolean>() {
            override fun onSuccess(value: Boolean?) {
                liveData.value = Result.Success(value)
            }

            override fun onError(error: Throwable) {
                // The fragment shows the first error of the mapped list.
                liveData.value = Result.Failure(BmErrorHandler().getErrors(error))
            }
        }))
        return liveData
    }

    /**
     * Unsubscribes requests still running, so their replies set no value after the view model is
     * gone.
     */
    override fun onCleared() {
        subs.clear()
    }
}
