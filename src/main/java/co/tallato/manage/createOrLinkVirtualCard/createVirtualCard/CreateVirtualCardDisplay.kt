package co.tallato.manage.createOrLinkVirtualCard.createVirtualCard

import android.view.View
import android.view.accessibility.AccessibilityEvent
import co.tallato.R
import co.tallato.domain.model.common.Display
import co.tallato.widgets.emptystateview.EmptyStateLayout

/**
 * Shows the create-card screen's state in its empty-state panel: loading, an error (whose retry
 * reloads the card categories), or the form (the success panel shows only once a card is made).
 */
internal fun CreateVirtualCardFragment.showDisplay(display: Display) {
    val emptyStateLayout = view?.findViewById<EmptyStateLayout>(R.id.emptyStateLayout) ?: return
    when (display) {
        is Display.EmptyState.ShowContent -> {
            emptyStateLayout.showContent()
            view?.findViewById<View>(R.id.linearLayoutOrderSuccessful)?.visibility = View.GONE
            emptyStateLayout.post {
                view?.findViewById<View>(R.id.linearLayoutMainContent)?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
        is Display.EmptyState.Loading -> {
            hideKeyboard()
            emptyStateLayout.showLoading(display.drawable, display.title)
        }
        is Display.EmptyState.Error -> emptyStateLayout.showError(display.errorImageDrawable, getString(display.errorTextTitle),
            display.errorTextContent?.let { getString(it) }, display.errorButtonText?.let { getString(it) }) {
            if (display.errorButtonText == R.string.autoload_retry) loadFareMediaCategories()
        }
        else -> Unit
    }
}
