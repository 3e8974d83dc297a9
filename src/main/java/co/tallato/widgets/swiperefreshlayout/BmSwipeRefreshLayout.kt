package co.tallato.widgets.swiperefreshlayout

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.tallato.helpers.ConfHelper
import javax.inject.Inject

/**
 * The app's pull-to-refresh container: its spinner takes the organisation's data-theme accent
 * colour once the app's object graph has set confHelper.
 */
class BmSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        SwipeRefreshLayout(context, attrs) {

    @Inject
    lateinit var confHelper: ConfHelper

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (this::confHelper.isInitialized) {
            setColorSchemeColors(confHelper.getDataThemeAccentColor())
        }
    }
}
