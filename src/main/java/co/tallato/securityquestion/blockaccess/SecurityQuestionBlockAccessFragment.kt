package co.tallato.securityquestion.blockaccess

import android.os.Bundle
import android.view.View
import co.tallato.R
import co.tallato.sdk.TallatoSDK
import co.tallato.securityquestion.base.SecurityQuestionBaseFragment
import co.tallato.securityquestion.settings.SecurityQuestionSettingFragment
import co.tallato.use_tickets.BackHandler

/**
 * The account is blocked until the user sets security questions: the button leads to them; Back
 * signs the user out instead of returning to the screen that asked.
 */
class SecurityQuestionBlockAccessFragment : SecurityQuestionBaseFragment(), BackHandler {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMessage(getString(R.string.security_question_block_message))
        button.setText(R.string.security_question_set)
    }

    override fun onButtonClicked() {
        requireFragmentManager().beginTransaction()
                .replace(R.id.container, SecurityQuestionSettingFragment())
                .commit()
    }

    override fun onBackPressed(): Boolean {
        TallatoSDK.logout(context)
        lifecycleActivity?.finish()
        return false
    }
}
