package co.tallato.incomm

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The activity a plain Fragment is attached to, under the name the app's fragment bases give it
 * (LocationUtil takes any Fragment).
 */
internal val Fragment.lifecycleActivity: FragmentActivity?
    get() = activity
