/*
 * Lets a signed-in user review and resave their security answers. Once the view exists it loads
 * all questions from the view model and shows them, with the answered ones marked. The button
 * checks for answers and a connection, saves, and then closes the activity with RESULT_OK after
 * the check mark.
 */
package co.tallato.securityquestion.settings

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.securityquestion.base.SecurityQuestionBaseFragment

/**
 * The user's security questions from the settings (or after the block): the offered questions,
 * the answered ones marked; saving replaces the user's answers, then the screen closes.
 */
class SecurityQuestionSettingFragment : SecurityQuestionBaseFragment() {

    private lateinit var viewModel: SecurityQuestionSettingViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken from the app component here, so the lateinit field must not be read before
        // onViewCreated.
        viewModel = CustomerMobileApp.appComponent.securityQuestionSettingViewModel
        setMessage(getString(R.string.security_question_setting_message))
        button.setText(R.string.security_question_save)
        viewModel.getQuestions().observe(viewLifecycleOwner, Observer { result ->
            onResult(result) { questions -> questions?.let { showQuestions(it.all, it.answered) } }
        })
    }

    override fun onButtonClicked() {
        hideKeyboard()
        // hasAnswers already marks the first field when nothing was entered, so returning is
        // enough.
        if (!hasAnswers()) return
        if (!isOnline()) {
            connectionErrorDialog()
            return
        }
        // Each click starts a new save with a fresh LiveData. Because it is tied to
        // viewLifecycleOwner, it stops delivering when the view is destroyed.
        viewModel.saveAnswers(answers()).observe(viewLifecycleOwner, Observer { result ->
            onResult(result) {
                showDone {
                    lifecycleActivity?.setResult(Activity.RESULT_OK)
                    lifecycleActivity?.finish()
                }
            }
        })
    }
}
