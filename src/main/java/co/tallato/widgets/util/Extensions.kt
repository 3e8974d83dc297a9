/*
 * Collects extension and top-level helpers for the widgets: resolving the theme's action-bar
 * height, building ViewModels through factories that accept one class, checking connectivity and
 * showing MaterialDialog prompts, toggling view visibility, and helping accessibility services
 * with announcements, focus and cursor placement. The helpers are mostly independent. Those with a
 * nullable receiver do nothing on null. The group helpers delegate to hide and show.
 */
package co.tallato.widgets.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.R
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputEditText

val Context.actionBarHeight: Int
    get() = this.calculateActionBarHeight(this)

/**
 * Reads everything from the context parameter, not from the receiver. If the theme does not
 * resolve actionBarSize, the fixed value 56 is returned.
 */
fun Context.calculateActionBarHeight(context: Context): Int {
    val value = TypedValue()
    val complexToDimensionPixelSize =
        if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true))
            // Converts the resolved dimension to pixels for the current density, e.g. 56dp at
            // density 3.0 gives 168.
            TypedValue.complexToDimensionPixelSize(
                value.data,
                context.resources.displayMetrics
            )
        else
            56



    return complexToDimensionPixelSize
}

/**
 * Creating new view model instance for fragment.
 */
inline fun <reified T : ViewModel> Fragment.createViewModel(noinline factory: () -> T) =
    ViewModelProviders.of(this, object : ViewModelProvider.Factory {
        // Captured once, so create can match the requested class exactly; a subclass or any other
        // class throws.
        private val clazz: Class<T> = T::class.java
        // Only called when no ViewModel of this class is already stored for the fragment, so a
        // later call returns the cached instance and never runs the new factory.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The inner T shadows the reified T, so the result needs the unchecked cast.
            return when (modelClass) {
                clazz -> factory()
                else -> throw IllegalArgumentException("Unexpected argument: $modelClass")
            } as T
        }
    }).get(T::class.java)

/**
 * Creating new view model instance for fragment-activity.
 */
inline fun <reified T : ViewModel> FragmentActivity.createViewModel(noinline factory: () -> T) =
    ViewModelProviders.of(this, object : ViewModelProvider.Factory {
        private val clazz: Class<T> = T::class.java
        // Works like the fragment version, but the instance is scoped to the activity.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when (modelClass) {
                clazz -> factory()
                else -> throw IllegalArgumentException("Unexpected argument: $modelClass")
            } as T
        }
    }).get(T::class.java)

/**
 * get new view model instance for fragment.
 */
inline fun <reified T : ViewModel> Fragment.getViewModel(clz: T): T =
    ViewModelProviders.of(this, object : ViewModelProvider.Factory {
        private val clazz: Class<T> = T::class.java

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when (modelClass) {
                // Hands out the instance passed in, but only if none is stored yet; otherwise the
                // stored one wins and clz is unused.
                clazz -> clz
                else -> throw IllegalArgumentException("Unexpected argument: $modelClass")
            } as T
        }
    }).get(T::class.java)

/**
 * Method is used to take the status of the device i.e online or offline.
 * @return true if device is online otherwise false
 *
 */
fun Context.isOnline(): Boolean {
    val cm = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    // This is null when there is no default network, and isConnected is false while a network is
    // still connecting.
    val activeNetwork = cm.activeNetworkInfo
    return activeNetwork != null && activeNetwork.isConnected
}

fun Context.connectionErrorDialog() {
    MaterialDialog.Builder(this)
        .title(R.string.change_password_popup_conErrorTitle)
        .content(R.string.change_password_Popup_con_error_body)
        .positiveText(R.string.popup_dismiss)
        .show()
}

fun Context?.showMaterialDialog(
    title: Int,
    body: Int,
    positiveButton: Int,
    negativeButton: Int = 0,
    positiveAction: ((MaterialDialog, DialogAction) -> Unit)? = null,
    negativeAction: ((MaterialDialog, DialogAction) -> Unit)? = null
) {
    // A null context shows nothing. Both callbacks are wrapped, so a null action becomes a no-op
    // click.
    this?.run {
        MaterialDialog.Builder(this)
            .title(title)
            .content(body)
            .positiveText(positiveButton)
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    positiveAction?.invoke(dialog, which)
                }
            })
            .negativeText(negativeButton)
            .onNegative(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    negativeAction?.invoke(dialog, which)
                }
            })
            .show()
    }

}

fun View?.show() {
    this?.run {
        visibility = View.VISIBLE
    }
}

/**
 * GONE frees the view's layout space, while invisible keeps it.
 */
fun View?.hide() {
    this?.run {
        visibility = View.GONE
    }
}

fun View?.invisible() {
    this?.run {
        visibility = View.INVISIBLE
    }
}

fun String.addSuffix(str: String): String {
    return this + str
}

fun String.addPrefix(str: String): String {
    return str + this
}

/**
 * This is an show-cased way of announcing any message to an accessibility aware device.
 * @param text The [String] value for announcement.
 */
fun Context.announce(text: String) {
    val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE)
            as AccessibilityManager
    // Skips the event entirely when no accessibility service is running. The class name sent is
    // the receiver's, e.g. the calling activity.
    if (accessibilityManager.isEnabled) {
        val event = AccessibilityEvent.obtain()
        event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
        event.className = javaClass.name
        event.packageName = packageName
        event.text.add(text)
        accessibilityManager.sendAccessibilityEvent(event)
    }
}

fun hideViewGroup(vararg views: View) {
    views.forEach {
        it.hide()
    }
}

fun showViewGroup(vararg views: View) {
    views.forEach {
        it.show()
    }
}

/*
 * Returns a string with only the digits taken from the original string.
 */
fun String.getDigitsOnly(): String {
    // E.g. "(555) 123-4567" becomes "5551234567", and an input with no digits gives an empty
    // string.
    val regex = Regex("[^0-9]")
    return regex.replace(this, "")
}

fun <T : Fragment> T.withArgs(argsBuilder: Bundle.() -> Unit): T {
    val b = Bundle()
    b.argsBuilder()
    // Replaces any existing arguments with the new bundle. Fragment rejects this once it is added
    // and its state is saved, so call it right after construction.
    arguments = b
    return this
}

fun Fragment.postDelay(delay: Long, call: () -> Unit) {
    // If the fragment has no view yet, or it was destroyed, the call is dropped silently.
    view?.postDelayed({ call() }, delay)
}

fun postDelay(delay: Long, call: () -> Unit) {
    // Always runs on the main thread. The Handler is not kept, so the call cannot be cancelled.
    Handler(Looper.getMainLooper()).postDelayed({ call() }, delay)
}

fun Context?.setCursorForEditTextInAccessibilityMode(textInputEditTextList: List<TextInputEditText>) {
    textInputEditTextList.forEach { editText ->
        editText.setOnClickListener {
            if (Util.isTalkBackAccessibilityEnabled(this)) {
                // Puts the cursor at the end of the text for TalkBack users; null text leaves the
                // selection untouched.
                editText.setSelection(editText.text?.length ?: return@setOnClickListener)
            }
        }
    }
}

fun SpannableStringBuilder.font(fontFamily: String,
                                builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
    val familySpan = TypefaceSpan(fontFamily)
    // The span covers only text appended by builderAction. E.g. with a length of 4 and "abc"
    // appended, it spans 4 to 7; INCLUSIVE_EXCLUSIVE lets later insertions at 4 take the font, but
    // not at 7.
    val start = this.length
    this.builderAction()
    this.setSpan(familySpan, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

fun View.requestAccessibilityFocus() {
    // Input focus is taken first, then announced, then accessibility focus is moved onto the view.
    requestFocus()
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
}

fun Context.isValidContext(): Boolean {
    // Only an Activity can be rejected; any other context counts as valid.
    return when (this) {
        is Activity -> {
            if (this.isDestroyed || this.isFinishing) {
                return false

            }
            true
        }
        else -> true
    } }
/**
 * Ignores the receiver, e.g. a height of 168 gives 840.
 */
fun Context.navigationDrawerWidth(actionBarHeight: Int): Int =
        actionBarHeight * 5
