/*
 * Collects security answers during sign-up without sending them anywhere. It loads all questions
 * through the view model. On a valid click it packs the non-empty answers into two parallel string
 * arrays in the result intent and finishes the activity with RESULT_OK. answersOf turns such an
 * intent back into answers for the caller.
 */
package co.tallato.securityquestion.signup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.sdk.model.securityquestions.SecurityQuestionAnswer
import co.tallato.securityquestion.base.SecurityQuestionBaseFragment

/**
 * Sign-up's security questions: the user answers some of the organization's questions; the
 * answers go back to the sign-up screen, which sends them with the new account.
 */
class SecurityQuestionSignUpFragment : SecurityQuestionBaseFragment() {

    /**
     * Assigned in onViewCreated, so it must not be read earlier.
     */
    private lateinit var viewModel: SecurityQuestionSignUpViewModel

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = CustomerMobileApp.appComponent.securityQuestionSignUpViewModel
        setMessage(getString(R.string.security_question_sign_up_message))
        button.setText(R.string.security_question_continue)
        viewModel.getSecurityQuestions().observe(viewLifecycleOwner, Observer { result ->
            onResult(result) { showQuestions(it?.securityQuestions.orEmpty()) }
        })
    }

    override fun onButtonClicked() {
        hideKeyboard()
        if (!hasAnswers()) return
        val answers = answers()
        // Both arrays come from the same list in the same order, so index i pairs a uuid with its
        // answer. For example, [(u1,"x"),(u2,"y")] becomes uuids [u1,u2] and answers ["x","y"].
        val data = Intent()
                .putExtra(EXTRA_QUESTION_UUIDS, answers.map { it.uuid }.toTypedArray())
                .putExtra(EXTRA_ANSWERS, answers.map { it.answer }.toTypedArray())
        lifecycleActivity?.setResult(Activity.RESULT_OK, data)
        lifecycleActivity?.finish()
    }

    companion object {
        private const val EXTRA_QUESTION_UUIDS = "security_question_uuids"
        private const val EXTRA_ANSWERS = "security_question_answers"

        /** The answers a result of this screen carries. */
        fun answersOf(data: Intent): List<SecurityQuestionAnswer> {
            // A missing extra becomes an empty array, so an intent without these extras yields an
            // empty list.
            val uuids = data.getStringArrayExtra(EXTRA_QUESTION_UUIDS).orEmpty()
            val answers = data.getStringArrayExtra(EXTRA_ANSWERS).orEmpty()
            // The uuids array sets the count. If the answers array is shorter, the extra uuids get
            // null answers: two uuids and one answer give a second answer of null.
            return uuids.indices.map { SecurityQuestionAnswer(uuids[it], answers.getOrNull(it)) }
        }
    }
}
