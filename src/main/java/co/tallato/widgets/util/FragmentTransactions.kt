package co.tallato.widgets.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows [fragment] in the container [containerId] of this activity, in place of the fragment
 * shown there before.
 */
fun FragmentActivity.replaceFragment(fragment: Fragment, containerId: Int) {
    supportFragmentManager.beginTransaction()
        .replace(containerId, fragment)
        .commit()
}

/**
 * Shows [fragment] in the container [containerId] of [activity].
 */
@JvmName("replaceFragmentOf")
fun replaceFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int) {
    activity.replaceFragment(fragment, containerId)
}
