/*
 * Second step of the saved-profile animation, which runs only while the fragment still has a view.
 * The check mark's appearance is animated across the root layout, and the next step is chained to
 * the end of that transition.
 */
package co.tallato.authentication.account_management

import android.transition.TransitionManager
import android.view.View
import androidx.core.widget.NestedScrollView
import co.tallato.R
import co.tallato.widgets.CheckMarkView
import co.tallato.widgets.transition.SuperAutoTransition

/**
 * After the saved form collapsed: the check mark appears, then UpdateUserSuccessfulCheckRunnable
 * ticks it and leaves the screen.
 */
internal class UpdateUserSuccessfulOnEnd(private val fragment: AccountManagementFragment) : Runnable {
    override fun run() {
        val view = fragment.view ?: return
        val transition = SuperAutoTransition()
        transition.duration = 300
        // The end action is attached before the transition begins; the visibility change made
        // after beginDelayedTransition is what gets animated.
        transition.doOnEnd(UpdateUserSuccessfulCheckRunnable(fragment))
        TransitionManager.beginDelayedTransition(view.findViewById<NestedScrollView>(R.id.rootLayout), transition)
        view.findViewById<CheckMarkView>(R.id.checkmark).visibility = View.VISIBLE
    }
}
