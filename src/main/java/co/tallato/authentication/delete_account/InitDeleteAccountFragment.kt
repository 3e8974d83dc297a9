package co.tallato.authentication.delete_account

import co.tallato.R

/**
 * The profile's "delete account" request: the same steps as deactivation (money left in wallets
 * goes back to a card first), worded as deleting the account.
 */
class InitDeleteAccountFragment : DeleteAccountFragment() {

    override val contentMessage: String by lazy {
        String.format(getString(R.string.init_delete_account_message), getString(R.string.app_name))
    }

    override val deleteLabel: String by lazy {
        getString(R.string.init_delete_account)
    }

    override val dialogTitle: String by lazy {
        getString(R.string.init_delete_account_want_to_delete)
    }

    companion object {
        const val EXTRA_TAG = "INIT_DELETE_ACCOUNT"
    }
}
