/*
 * Hosts one of three security-question fragments in a single container and picks which one from
 * boolean intent extras. Back presses go to the hosted fragment when it implements BackHandler,
 * and to the default handling otherwise.
 */
package co.tallato.securityquestion

import android.os.Bundle
import co.tallato.R
import co.tallato.base.MasterActivity
import co.tallato.securityquestion.blockaccess.SecurityQuestionBlockAccessFragment
import co.tallato.securityquestion.settings.SecurityQuestionSettingFragment
import co.tallato.securityquestion.signup.SecurityQuestionSignUpFragment
import co.tallato.use_tickets.BackHandler

class SecurityQuestionActivity : MasterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val customTitle = intent.getStringExtra("title")
        // A missing "title" extra falls back to the default sign-up title string.
        setToolbarTitle(customTitle ?: getString(R.string.sign_up_select_security_question), true)
        enableOrDisableDrawer(true)

        // Runs on first creation only; on recreation the restored fragment in the container is
        // kept.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(
                R.id.container, when {
            // Sign-up is checked first, so it wins if both flags are true; with neither flag the
            // block-access fragment is shown.
            intent.getBooleanExtra("SECURITY_QUESTIONS_SIGN_UP", false) -> SecurityQuestionSignUpFragment()
            intent.getBooleanExtra("SECURITY_QUESTIONS_SETTING", false) -> SecurityQuestionSettingFragment()
            else -> SecurityQuestionBlockAccessFragment()
        }
        ).commit()

    }


    /**
     * This layout must contain R.id.container, which both onCreate and onBackPressed use.
     */
    override fun getLayoutRes(): Int {
        return R.layout.activity_security_question
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        // When the fragment handles back itself, super is skipped, so the activity closes only if
        // that fragment closes it.
        if (fragment is BackHandler) {
            fragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

}
