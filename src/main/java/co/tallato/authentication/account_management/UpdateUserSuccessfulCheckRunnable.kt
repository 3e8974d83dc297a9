/*
 * Shows the save confirmation: the checkmark is selected, and 400 ms later the activity finishes
 * if the fragment is still attached and the activity is not already finishing. If the email was
 * changed, the user is logged out through the SDK before the activity finishes.
 */
package co.tallato.authentication.account_management

import co.tallato.R
import co.tallato.sdk.TallatoSDK
import co.tallato.widgets.CheckMarkView

internal class UpdateUserSuccessfulCheckRunnable(private val fragment: AccountManagementFragment) : Runnable {
    override fun run() {
        fragment.requireView().findViewById<CheckMarkView>(R.id.checkmark).isSelected = true

        fragment.requireView().findViewById<CheckMarkView>(R.id.checkmark).postDelayed({
            if (fragment.lifecycleActivity != null) {
                if (fragment.emailAddressChanged)
                    TallatoSDK.logout(fragment.context)
                if (!fragment.lifecycleActivity!!.isFinishing) {
                    if (fragment.lifecycleActivity != null)
                        fragment.lifecycleActivity!!.finish()
                }
            }
        }, 400)
    }
}
