package co.tallato.sdk

import android.view.View

/** Makes the view visible; does nothing for null. */
fun View?.show() {
    this?.visibility = View.VISIBLE
}

/** Removes the view from the layout (GONE); does nothing for null. */
fun View?.hide() {
    this?.visibility = View.GONE
}
