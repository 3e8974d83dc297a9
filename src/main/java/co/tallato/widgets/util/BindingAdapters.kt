package co.tallato.widgets.util

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import androidx.databinding.BindingAdapter

/**
 * Shows the view when [visible] is true; otherwise, and while the bound value is still null, the
 * view keeps its place in the layout but is not drawn.
 */
@BindingAdapter("visible")
fun setVisible(view: View, visible: Boolean?) {
    view.visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
}

/**
 * Shows the view when [visible] is true and removes it from the layout otherwise.
 */
@BindingAdapter("visibleOrGone")
fun setVisibleOrGone(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Sets the image from a drawable resource; 0 clears it.
 */
@BindingAdapter("imageResource")
fun setImageResource(view: ImageView, resource: Int) {
    view.setImageResource(resource)
}

/**
 * When [focus] is true, moves input and accessibility focus to the view, so a screen reader reads
 * it next.
 */
@BindingAdapter("requestFocus")
fun requestFocus(view: View, focus: Boolean) {
    if (focus) {
        view.requestFocus()
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }
}
