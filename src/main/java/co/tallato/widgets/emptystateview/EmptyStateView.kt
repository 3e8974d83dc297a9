package co.tallato.widgets.emptystateview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A plain frame that layouts may use to hold empty-state content. The app component injects it,
 * but it has no injected members.
 */
class EmptyStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr)
