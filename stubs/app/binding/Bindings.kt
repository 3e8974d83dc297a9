// Stand-in for the trip-planner library's LiveData view bindings (outside code, not served).
package app.binding

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** The view is shown while the value is true and hidden (GONE) otherwise. */
fun View.bindVisibility(owner: LifecycleOwner, visible: LiveData<Boolean>) {
    visible.observe(owner, Observer { visibility = if (it == true) View.VISIBLE else View.GONE })
}

/** The view is enabled while the value is true. */
fun View.bindEnabled(owner: LifecycleOwner, enabled: LiveData<Boolean>) {
    enabled.observe(owner, Observer { isEnabled = it == true })
}
