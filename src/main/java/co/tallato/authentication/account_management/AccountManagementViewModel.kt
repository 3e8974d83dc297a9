package co.tallato.authentication.account_management

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.tallato.authentication.FormlyForms
import co.tallato.domain.interactor.UseCase
import co.tallato.domain.interactor.authentication.GetUser
import co.tallato.domain.interactor.authentication.GetUserRequestValues
import co.tallato.domain.interactor.authentication.UpdateUser
import co.tallato.domain.interactor.authentication.UpdateUserRequestValues
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.BmErrorHandler
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.common.api_response_data.UserProfileData
import co.tallato.helpers.ConfHelper
import rx.SingleSubscriber
import rx.subscriptions.CompositeSubscription

/**
 * The profile: the organization's form, the user's profile (GET /users/self) and its changes
 * (PUT /users, then the profile as the server stored it). Each call answers with Loading, then its
 * result.
 */
class AccountManagementViewModel(
        private val confHelper: ConfHelper,
        private val updateUser: UpdateUser,
        private val getUser: GetUser
) : ViewModel() {

    private val subs = CompositeSubscription()

    /** The form's fields; none when it could not be had (the profile's own load, which follows, shows why). */
    suspend fun getFormly(): MutableList<Formly> =
            (FormlyForms.load(FormlyForms.ACCOUNT_MANAGEMENT, confHelper.organization?.uuid) as? Result.Success)?.data ?: mutableListOf()

    fun getUser(): LiveData<Result<UserProfileData>> = run(getUser, GetUserRequestValues())

    fun updateUser(requestValues: UpdateUserRequestValues): LiveData<Result<UserProfileData>> = run(updateUser, requestValues)

    private fun <Q : UseCase.RequestValues> run(useCase: UseCase<Q, UserProfileData, *>, values: Q): LiveData<Result<UserProfileData>> {
        val liveData = MutableLiveData<Result<UserProfileData>>(Result.Loading)
        subs.add(useCase.singleExecute(values, object : SingleSubscriber<UserProfileData>() {
            override fun onSuccess(value: UserProfileData?) {
                liveData.value = Result.Success(value)
            }

            override fun onError(error: Throwable) {
                liveData.value = Result.Failure(BmErrorHandler().getErrors(error))
            }
        }))
        return liveData
    }

    override fun onCleared() {
        subs.clear()
    }
}
