package co.tallato.authentication

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import co.tallato.R
import co.tallato.authentication.account_management.AccountManagementFragment
import co.tallato.authentication.change_password.ChangePasswordFragment
import co.tallato.authentication.delete_account.DeleteAccountFragment
import co.tallato.authentication.delete_account.InitDeleteAccountFragment
import co.tallato.authentication.forgot_password.ForgotPasswordFragment
import co.tallato.authentication.manage_pin.ManagePinFragment
import co.tallato.authentication.sign_up.SignUpFragment
import co.tallato.authentication.signin.SignInFragment
import co.tallato.authentication.voucher_code.VoucherCodeFragment
import co.tallato.base.MasterActivity
import co.tallato.sdk.TallatoSDK

/**
 * The account screens: sign in (the default), sign up with its voucher step, forgot and change
 * password, PIN, profile and account deletion. EXTRA_KEY_DEFAULT_SCREEN names the first screen (a
 * screen's EXTRA_TAG); "origin" names the screen that asked for a sign-in. A session started here
 * ends the activity with RESULT_OK.
 */
class AuthenticationActivity : MasterActivity() {

    override fun getLayoutRes(): Int = R.layout.activity_authentication

    /** A screen opened from another one: a back arrow, not the drawer. */
    override fun useHamburgerMenu(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val first = intent.getStringExtra(EXTRA_KEY_DEFAULT_SCREEN) ?: SignInFragment.EXTRA_TAG
            supportFragmentManager.beginTransaction()
                    .replace(R.id.authenticationContainer, screen(first), first)
                    .commit()
        }
    }

    /** Opens another account screen; Back returns to this one unless the step is final. */
    fun showScreen(tag: String, addToBackStack: Boolean = true) {
        // After a final step Back leaves: the steps before it go from the back stack.
        if (!addToBackStack) supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val transaction = supportFragmentManager.beginTransaction()
                .replace(R.id.authenticationContainer, screen(tag), tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commit()
    }

    /** The account screens show a back arrow, not the navigation drawer. */
    fun enableOrDisableDrawerHack(disable: Boolean) {
        enableOrDisableDrawer(disable)
    }

    /** A sign-in (or a sign-up's sign-in) ended the screens' purpose. */
    fun onSignedIn() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // Leaving after a sign-up's voucher step still reports the new session.
        if (supportFragmentManager.backStackEntryCount == 0 && TallatoSDK.isLoggedIn()
                && supportFragmentManager.findFragmentByTag(VoucherCodeFragment.EXTRA_TAG) != null) {
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }

    companion object {
        const val EXTRA_KEY_DEFAULT_SCREEN = "EXTRA_KEY_DEFAULT_SCREEN"
        const val FORGOT_PASSWORD = ForgotPasswordFragment.EXTRA_TAG
        const val SIGN_UP = SignUpFragment.EXTRA_TAG

        private fun screen(tag: String): Fragment = when (tag) {
            SignUpFragment.EXTRA_TAG -> SignUpFragment()
            ForgotPasswordFragment.EXTRA_TAG -> ForgotPasswordFragment()
            ChangePasswordFragment.EXTRA_TAG -> ChangePasswordFragment()
            ManagePinFragment.EXTRA_TAG -> ManagePinFragment()
            AccountManagementFragment.EXTRA_TAG -> AccountManagementFragment.newInstance()
            DeleteAccountFragment.EXTRA_TAG -> DeleteAccountFragment.newInstance()
            InitDeleteAccountFragment.EXTRA_TAG -> InitDeleteAccountFragment()
            VoucherCodeFragment.EXTRA_TAG -> VoucherCodeFragment.newInstance()
            else -> SignInFragment.newInstance()
        }
    }
}
