package co.tallato.base

import android.view.View

/**
 * Receives clicks from data-bound views together with the item the view shows.
 */
interface BaseHandler<T> {
    fun onClick(view: View, data: T?)
}
