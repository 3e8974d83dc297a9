package co.tallato.authentication.change_password

import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.authentication.FormlyFormFragment
import co.tallato.domain.model.common.Result
import javax.inject.Inject

/**
 * Change password: current password, new password and its confirmation ("change_password" saves
 * them); the new password must match its confirmation.
 */
class ChangePasswordFragment : FormlyFormFragment(R.string.change_password_title, "change_password") {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    @Inject
    lateinit var changePasswordViewModel: ChangePasswordViewModel

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override suspend fun loadFormly() = changePasswordViewModel.getFormly()

    override fun onSubmit() {
        if (isOnline()) changePassword() else connectionErrorDialog()
    }

    private fun changePassword() {
        changePasswordViewModel.changePassword(formlyMap).observe(viewLifecycleOwner, Observer {
            formlyAdapter.setLoading(buttonKey, it is Result.Loading)
            when (it) {
                is Result.Success -> onPasswordChanged()
                is Result.Failure -> handleError(it.bmError.first())
                else -> Unit
            }
        })
    }

    /** The form gives way to the message and the check mark, then the screen closes. */
    private fun onPasswordChanged() {
        showDone(getString(R.string.change_password_done))
                .postDelayed({ lifecycleActivity?.takeUnless { it.isFinishing }?.finish() }, 1000)
    }

    companion object {
        const val EXTRA_TAG = "CHANGE_PASSWORD"
    }
}
