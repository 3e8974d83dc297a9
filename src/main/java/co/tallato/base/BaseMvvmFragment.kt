/*
 * Provides a fragment base class that watches network connectivity while started and turns server
 * errors into modal dialogs. Subclasses must implement onInject, which onCreate calls before
 * anything reads the injected confHelper or rxUtils. Each connectivity event updates the online
 * flag and calls the onOnline or onOffline hook. handleError reads that flag to choose between a
 * message dialog and the connection-error dialog. The dialog helpers tint the positive button with
 * the configured accent color, and some also log the user out or finish the host activity.
 */
package co.tallato.base

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.tallato.R
import co.tallato.domain.model.common.BMError
import co.tallato.helpers.ConfHelper
import co.tallato.helpers.RxUtils
import co.tallato.sdk.TallatoSDK
import com.afollestad.materialdialogs.MaterialDialog
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork
import javax.inject.Inject
import rx.Subscription

abstract class BaseMvvmFragment : Fragment() {

    @Inject
    lateinit var confHelper: ConfHelper

    @Inject
    lateinit var rxUtils: RxUtils

    /**
     * Written only by the connectivity subscription and false until the first CONNECTED state
     * arrives, so handleError treats errors raised before then as connection errors.
     */
    private var online: Boolean = false
    /**
     * Kept so unSubscribe can cancel it before re-subscribing in onStart and again in onDestroy;
     * nothing cancels it in onStop.
     */
    private var subscription: Subscription? = null
    /**
     * Filled from resources in onCreate and replaceable through setDefaultErrorTitle;
     * showDefaultErrorDialog reads it as the title default at call time.
     */
    private var defaultErrorTitle: String? = null
    /**
     * When false, onStart skips scanning and the online flag keeps whatever value it last had, so
     * set it before onStart runs.
     */
    var initNetworkScanningInOnStart: Boolean = true
    val lifecycleActivity: FragmentActivity? get() = activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede every use of confHelper and rxUtils: setUpColors and the dialogs read
        // confHelper, and onStart needs rxUtils to subscribe.
        onInject()
        defaultErrorTitle = getString(R.string.popup_error)
    }

    override fun onStart() {
        super.onStart()
        if (initNetworkScanningInOnStart)
            // Repeated start cycles do not stack listeners, because initNetworkScanning first
            // cancels any earlier subscription.
            initNetworkScanning()
        setUpColors()
        hideKeyboard()
    }

    abstract fun onInject()

    protected open fun setUpColors() {}

    fun isOnline(): Boolean {
        return this.online
    }

    open fun onOnline() {

    }

    open fun onOffline() {

    }

    private fun initNetworkScanning() {
        unSubscribe()
        // distinctUntilChanged drops repeated identical connectivity values. States such as
        // CONNECTING or DISCONNECTING match no branch below, so they leave online unchanged and
        // call neither hook.
        subscription = ReactiveNetwork.observeNetworkConnectivity(context!!.applicationContext)
                .compose(rxUtils.applySchedulers())
                .distinctUntilChanged()
                .subscribe { connectivity ->
                    when {
                        connectivity.state == NetworkInfo.State.DISCONNECTED
                                || connectivity.state == NetworkInfo.State.UNKNOWN
                                || connectivity.state == NetworkInfo.State.SUSPENDED -> {
                            online = false
                            onOffline()
                        }
                        connectivity.state == NetworkInfo.State.CONNECTED -> {
                            online = true
                            onOnline()
                        }
                    }
                }
    }

    private fun unSubscribe() {
        // Does nothing when nothing was subscribed yet or the subscription is already cancelled,
        // so it may be called any number of times.
        if (subscription != null && !subscription!!.isUnsubscribed) {
            subscription!!.unsubscribe()
        }
    }

    // Known server error codes get dedicated dialogs; anything else falls back to a generic or connection error
    open fun handleError(bmError: BMError) {
        // The four specific codes are checked before the online flag, so code 401 closes the
        // session even offline. For example, code 500 while online with message "Bad" shows "Bad".
        // The same code with an empty message shows the fallback string. Code 107, or any
        // unmatched code while offline, opens the connection dialog.
        when {
            bmError.code == 50011 -> showDeviceLostOrStolen()
            bmError.code == 50020 -> showSessionExpiredError(bmError.message)
            bmError.code == 122 -> showDeviceTimeErrorDialog()
            bmError.code == 401 -> closeSession()
            online && bmError.code != 107 -> {
                if (bmError.message != null && !bmError.message!!.isEmpty()) {
                    showDefaultErrorDialog(errorMsg = bmError.message)
                } else {
                    showDefaultErrorDialog(errorMsg = getString(R.string.something_went_wrong))
                }
            }
            else -> connectionErrorDialog()
        }
    }

    open fun onDeviceTimeErrorButtonClick() {

    }

    open fun showDeviceTimeErrorDialog() {
        // The OK button runs the overridable hook first and then dismisses.
        MaterialDialog.Builder(context!!)
                .title(R.string.popup_error)
                .content(R.string.device_clock_off_message)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive { dialog,_ ->
                    onDeviceTimeErrorButtonClick()
                    dialog.dismiss()
                }.show()
    }

    open fun showAppUpdateDialog() {
        // Logs out before the dialog appears, so the session ends whichever button is chosen.
        // Update opens a market URI built from this app's package name. Exit only dismisses the
        // dialog, because its action is empty.
        TallatoSDK.logout(context)
        val title = getString(R.string.popup_update_required_title)
        val content = getString(R.string.popup_update_required_message)
        val icon = ContextCompat.getDrawable(lifecycleActivity!!, android.R.drawable.ic_dialog_alert)
        val positiveText = getString(R.string.update)
        val negativeText = getString(R.string.exit)
        showDialog(
                title = title,
                content = content,
                positiveText = positiveText,
                negativeText = negativeText,
                iconDrawable = icon,
                positiveAction = {
                    lifecycleActivity!!.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=${context!!.packageName}")))
                },
                negativeAction = {}
        )
    }

    open fun closeSession() {
        TallatoSDK.logout(context)
        // Logs out and then hands back navigation to the host activity; when detached, only the
        // logout runs.
        lifecycleActivity?.onBackPressed()
    }

    open fun showDefaultErrorDialog(title: String? = defaultErrorTitle, errorMsg: String?, finishActivity: Boolean = false) {
        // Shows nothing when there is no context. Because the dialog cannot be cancelled, OK is
        // the only way out, and it finishes the activity only when finishActivity is true.
        context?.let {
            MaterialDialog.Builder(it)
                    .title(title!!)
                    .content(errorMsg!!)
                    .cancelable(false)
                    .positiveText(R.string.ok)
                    .positiveColor(confHelper.getDataThemeAccentColor())
                    .onPositive { dialog,_ ->
                        dialog.dismiss()
                        if (finishActivity)
                            lifecycleActivity?.finish()
                    }.show()
        }
    }

    open fun setDefaultErrorTitle(errorTitle: String) {
        defaultErrorTitle = errorTitle
    }

    private fun showSessionExpiredError(errorMsg: String) {
        context?.let {
            MaterialDialog.Builder(it)
                    .title(R.string.popup_error)
                    .content(errorMsg)
                    .cancelable(false)
                    .positiveText(R.string.ok)
                    .positiveColor(confHelper.getDataThemeAccentColor())
                    .onPositive { dialog,_ ->
                        dialog.dismiss()
                        onSessionExpiredButtonClick()
                        // After OK the host activity is always finished, whatever the caller
                        // wanted.
                        lifecycleActivity?.finish()
                    }.show()
        }
    }

    @Suppress("EmptyMethod")
    private fun onSessionExpiredButtonClick() {

    }

    private fun showDeviceLostOrStolen() {
        context?.let {
            // Logout runs immediately, before the user acknowledges the dialog. Unlike the other
            // dialogs, this OK button is not tinted with the accent color.
            TallatoSDK.logout(it)
            MaterialDialog.Builder(it)
                    .title(R.string.device_lost_stolen_title)
                    .content(R.string.device_lost_stolen_body)
                    .cancelable(false)
                    .positiveText(R.string.ok)
                    .onPositive { dialog,_ ->
                        onDeviceLostOrStolenButtonClick()
                        dialog.dismiss()
                    }.show()
        }
    }

    open fun onDeviceLostOrStolenButtonClick() {

    }

    open fun connectionErrorDialog(positiveTextId: Int = R.string.popup_dismiss,
                                   enableNegativeAction: Boolean = false,
                                   negativeTextId: Int = R.string.popup_cancel,
                                   finishOnDismiss: Boolean = false,
                                   positiveAction: () -> Unit = {},
                                   negativeAction: () -> Unit = {}) {
        val title = getString(R.string.change_password_popup_conErrorTitle)
        val body = getString(R.string.change_password_Popup_con_error_body)
        val positiveText: String = getString(positiveTextId)
        // An empty negative label makes showDialog leave out the negative button, so
        // negativeAction can only run when enableNegativeAction is true.
        val nagativeText: String = if (enableNegativeAction) getString(negativeTextId) else ""
        showDialog(title,
                body,
                positiveText,
                nagativeText,
                finishActivity = finishOnDismiss, positiveAction = positiveAction, negativeAction = negativeAction)
    }

    open fun showDialog(title:String,
                        content:String,
                        positiveText:String,
                        negativeText:String = "",
                        iconDrawable: Drawable? = null,
                        finishActivity:Boolean = false,
                        positiveAction: () -> Unit = {},
                        negativeAction: () -> Unit = {}) {

        // Does nothing when the fragment is not attached to an activity.
        lifecycleActivity?.let {
            val builder = MaterialDialog.Builder(it)
                    .title(title)
                    .content(content)
                    .positiveText(positiveText)
                    .positiveColor(confHelper.getDataThemeAccentColor())
                    .onPositive { dialog,_ ->
                        dialog.dismiss()
                        // The positive path dismisses first, then runs the action, then optionally
                        // finishes the activity. The negative path runs its action before
                        // dismissing.
                        positiveAction()
                        if (finishActivity)
                            lifecycleActivity?.finish()
                    }
            if(null != iconDrawable)
                builder.icon(iconDrawable)
            // The negative button and its handler are added only for a non-empty label, which is
            // how callers opt out of it.
            if (negativeText.isNotEmpty()) {
                builder.negativeText(negativeText)
                builder.onNegative { dialog,_ ->
                    negativeAction()
                    dialog.dismiss()
                }
            }
            builder.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard()
    }

    fun hideKeyboard() {
        lifecycleActivity!!
                .getSystemService(Context.INPUT_METHOD_SERVICE)
                .let { it as InputMethodManager}
                .apply {
                    // Uses the window token of the fragment's own view; when the fragment has no
                    // view, no keyboard is hidden.
                    if (view != null)
                        hideSoftInputFromWindow(view?.windowToken, 0)
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Final cancellation, so no further onOnline or onOffline calls reach this fragment after
        // it is destroyed.
        unSubscribe()
    }
}
