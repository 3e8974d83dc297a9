package co.tallato.authentication.account_management

/** Runs once the profile form is in its list: the postponed enter transition may start. */
internal class LoadFormlyRunnable(private val fragment: AccountManagementFragment) : Runnable {
    override fun run() {
        fragment.startPostponedEnterTransition()
    }
}
