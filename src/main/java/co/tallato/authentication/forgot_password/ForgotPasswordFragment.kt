/*
 * Forgot-password form built on the shared form base. Pressing the reset button, when online,
 * sends the typed values, and the reply's states drive the button's loading, the success message
 * or the error dialog.
 */
package co.tallato.authentication.forgot_password

import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.authentication.FormlyFormFragment
import co.tallato.domain.model.common.Result
import javax.inject.Inject

/**
 * Forgot password: the user names the account's e-mail ("reset_password" sends it) and is told
 * where the reset link went.
 */
class ForgotPasswordFragment : FormlyFormFragment(R.string.forgot_password_title, "reset_password") {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    /**
     * Set by the app component in onInject.
     */
    @Inject
    lateinit var viewModel: ForgotPasswordViewModel

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override suspend fun loadFormly() = viewModel.getFormly()

    override fun onSubmit() {
        if (isOnline()) resetPassword() else connectionErrorDialog()
    }

    private fun resetPassword() {
        viewModel.resetPassword(formlyMap).observe(viewLifecycleOwner, Observer {
            // The button shows loading only while the request is in flight.
            formlyAdapter.setLoading(buttonKey, it is Result.Loading)
            // On success the form gives way to a message that names the address typed into the
            // field keyed email.
            when (it) {
                is Result.Success -> showDone(getString(R.string.forgot_password_sent, formlyMap["email"]))
                is Result.Failure -> handleError(it.bmError.first())
                else -> Unit
            }
        })
    }

    companion object {
        const val EXTRA_TAG = "FORGOT_PASSWORD"
    }
}
