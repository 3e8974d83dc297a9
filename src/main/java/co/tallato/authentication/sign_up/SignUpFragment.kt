/*
 * Drives sign-up on top of the shared form fragment: the form comes from the view model, dropdown
 * picks are stored trimmed in formlyMap, and submit either opens the security-question screen or
 * sends formlyMap to the view model. The view model's loading, error and login LiveData drive the
 * button spinner, error handling and the move to the voucher screen. Once question answers are
 * stored on the view model, a later submit skips the question screen and signs up directly.
 */
package co.tallato.authentication.sign_up

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.authentication.AuthenticationActivity
import co.tallato.authentication.FormlyFormFragment
import co.tallato.authentication.voucher_code.VoucherCodeFragment
import co.tallato.securityquestion.SecurityQuestionActivity
import co.tallato.securityquestion.signup.SecurityQuestionSignUpFragment
import javax.inject.Inject

/**
 * Sign-up: the organization's form ("sign_up" sends it), the security questions when the
 * organization asks for them, then the voucher (offer code) step with the new account signed in.
 */
class SignUpFragment : FormlyFormFragment(R.string.sign_up_title, SIGN_UP_BUTTON) {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    @Inject
    lateinit var viewModel: SignUpViewModel

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override suspend fun loadFormly() = viewModel.getFormly()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dropdown choices reach formlyMap only through this stream, keyed by the field's key with
        // the chosen value trimmed; the subscription is kept in subs with the fragment's other
        // subscriptions.
        subs.add(formlyAdapter.dropdownSelects().subscribe { formlyMap[it.first.key] = it.second.trim() })

        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { formlyAdapter.setLoading(SIGN_UP_BUTTON, it) })
        // The button spinner is stopped before the error is handled, so the button can be pressed
        // again after a failure.
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            formlyAdapter.setLoading(SIGN_UP_BUTTON, false)
            handleError(it)
        })
        // Signed in: the voucher step replaces the form, so Back leaves with the new session.
        viewModel.loginLiveData.observe(viewLifecycleOwner, Observer {
            (lifecycleActivity as AuthenticationActivity).showScreen(VoucherCodeFragment.EXTRA_TAG, false)
        })
    }

    override fun onSubmit() {
        when {
            !isOnline() -> connectionErrorDialog()
            // Answers are asked for only while the view model has none, so after a successful
            // return from the question screen a later submit goes straight to signUp.
            viewModel.securityQuestionsRequired() && viewModel.securityQuestionAnswers == null ->
                startActivityForResult(Intent(lifecycleActivity, SecurityQuestionActivity::class.java)
                        .putExtra("SECURITY_QUESTIONS_SIGN_UP", true), REQUEST_SECURITY_QUESTIONS)
            else -> viewModel.signUp(formlyMap)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or one without data leaves the answers null and sends nothing, so the
        // next submit opens the question screen again.
        if (requestCode == REQUEST_SECURITY_QUESTIONS && resultCode == Activity.RESULT_OK && data != null) {
            viewModel.securityQuestionAnswers = SecurityQuestionSignUpFragment.answersOf(data)
            viewModel.signUp(formlyMap)
        }
    }

    companion object {
        const val EXTRA_TAG = "SIGN_UP"
        private const val SIGN_UP_BUTTON = "sign_up"
        private const val REQUEST_SECURITY_QUESTIONS = 118
    }
}
