package co.tallato.authentication.account_management

import androidx.lifecycle.Observer
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.common.api_response_data.UserProfileData

/** Hands each state of the profile's loading to the screen. */
internal class LoadFormlyObserver(private val fragment: AccountManagementFragment) : Observer<Result<UserProfileData>> {
    override fun onChanged(result: Result<UserProfileData>?) {
        fragment.onGetUserResult(result)
    }
}
