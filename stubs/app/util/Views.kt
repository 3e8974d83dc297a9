// Stand-in for the trip-planner library's view extensions (outside code, not served).
package app.util

import android.view.View

/** Shows (VISIBLE) or hides (GONE) the view. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
