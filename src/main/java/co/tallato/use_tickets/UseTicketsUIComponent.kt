/*
 * Shared helper that each tab fragment creates for itself. It toggles the panels bundled in
 * EmptyStates, decides whether to load passes or show the signed-out panel, and decides on resume
 * whether a reload is due. For the more-options sheet it keeps shared state: setupBottomSheet
 * stores the inflated view, initialisePresenter the presenter, and assignPassToRepurchase the
 * current pass. The sheet's click handlers and the show and hide helpers read that state, so
 * setupBottomSheet must run before the helpers and a pass must be assigned before the sheet is
 * shown.
 */
package co.tallato.use_tickets

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.buy_tickets.BuyTicketsActivity
import co.tallato.gtfs.GtfsHost
import co.tallato.gtfs.GtfsUpdater_new
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Pass
import co.tallato.schedules.SchedulesActivity
import co.tallato.sdk.TallatoSDK
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew
import co.tallato.use_tickets.send_ticket_dialog.SendTicketToUserDialog
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * What the active, available and history tabs share: their loading and empty states, when they
 * reload, and the more-options sheet of a pass (buy again, move between phone and cloud, send to
 * another user, resend the receipt, see the details).
 */
class UseTicketsUIComponent {

    /** Told how many notifications the user has not read (the bell's badge). */
    interface NotificationsListener {
        fun onUnreadNotificationsCountChanged(unreadNotificationsCount: Int)
    }

    /**
     * Set by initialisePresenter or downloadGTFS. While it is null, move-to-cloud and the
     * presenter's resend-receipt path do nothing.
     */
    private var presenter: UseTickets.Presenter? = null
    /**
     * The last pass given to assignPassToRepurchase. While it is null, every sheet action just
     * dismisses.
     */
    private var pass: Pass? = null
    /**
     * Starts at 0 and is passed on unchanged to transferPass.
     */
    private var passType = 0
    /**
     * Null until setupBottomSheet. Until then option() returns null, so the show and hide helpers
     * do nothing.
     */
    private var sheetView: View? = null

    fun initialisePresenter(presenter: UseTickets.Presenter) {
        this.presenter = presenter
    }

    /** The tickets screen checks the app's GTFS feed; a newer schedule database is downloaded in the background. */
    fun downloadGTFS(presenter: UseTickets.Presenter) {
        this.presenter = presenter
        // Returns without updating when the presenter has no view. The updater gets the
        // application context, not the activity.
        val context = presenter.view?.activityContext ?: return
        GtfsUpdater_new.getInstance(context.applicationContext, GtfsHost.fixUrl(SchedulesActivity.FEED_URL)).update()
    }

    fun initialiseAdapterAndAttachToRecycler(layoutManager: LinearLayoutManager, recyclerView: RecyclerView,
                                             adapter: UseTicketsAdapterNew, passType: PassType,
                                             clickListener: UseTicketsAdapterNew.ClickListener) {
        // The adapter gets its type and listener before it is attached to the recycler.
        adapter.setPassType(passType)
        adapter.setClickListener(clickListener)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    fun setSwipeRefreshLayoutColorSchemes(swipeRefreshLayout: BmSwipeRefreshLayout, confHelper: ConfHelper) {
        swipeRefreshLayout.setColorSchemeColors(confHelper.accentThemeBacgroundColor, confHelper.headerThemeAccentColor,
                confHelper.backgroundThemeBackgroundColor, confHelper.dataThemeAccentColor)
    }

    fun enableSwiperefresh(swipeRefreshLayout: BmSwipeRefreshLayout) {
        swipeRefreshLayout.isEnabled = true
    }

    // ------------------------------------------------------------ states

    fun showLoading(states: EmptyStates) {
        // Every view in the bundle may be null and is then skipped. The tickets layout and tickets
        // text are left as they are.
        states.loading?.visibility = View.VISIBLE
        states.login?.visibility = View.INVISIBLE
        states.noTickets?.visibility = View.INVISIBLE
        states.noVirtualFareMedium?.visibility = View.INVISIBLE
        states.networkDown?.visibility = View.INVISIBLE
    }

    fun hideLoading(states: EmptyStates) {
        // Does not choose an empty panel; the caller decides that from its list.
        states.loading?.visibility = View.INVISIBLE
        states.login?.visibility = View.INVISIBLE
        states.ticketsText?.visibility = View.VISIBLE
    }

    fun showNoTicketsView(states: EmptyStates) {
        states.noTickets?.visibility = View.VISIBLE
        states.ticketsLayout?.visibility = View.VISIBLE
        states.loading?.visibility = View.INVISIBLE
        states.login?.visibility = View.INVISIBLE
        states.noVirtualFareMedium?.visibility = View.INVISIBLE
        states.networkDown?.visibility = View.INVISIBLE
    }

    fun showLoginView(states: EmptyStates, activity: UseTicketsActivity?) {
        states.login?.visibility = View.VISIBLE
        states.loading?.visibility = View.INVISIBLE
        states.noTickets?.visibility = View.INVISIBLE
        states.noVirtualFareMedium?.visibility = View.INVISIBLE
        states.networkDown?.visibility = View.INVISIBLE
        // Focuses the signed-out text for accessibility, and announces the signed-out message when
        // an activity is given.
        states.noLoggedInText?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        activity?.let { states.noLoggedInText?.announceForAccessibility(it.getString(R.string.you_are_signed_out)) }
    }

    // ------------------------------------------------------------ loading

    /** Signed in, the tab's passes load; signed out, the signed-out panel shows. */
    fun fetchPasses(passType: PassType, origin: String, presenter: UseTickets.Presenter, activity: UseTicketsActivity?,
                    states: EmptyStates) {
        // A signed-out rider gets the login panel and no load request.
        if (TallatoSDK.isLoggedIn()) {
            presenter.loadContent(passType, "", "", "")
        } else {
            showLoginView(states, activity)
        }
    }

    /** Offline, an empty tab shows the passes kept on this phone (or the offline panel when there are none). */
    fun onOffline(adapter: UseTicketsAdapterNew, presenter: UseTickets.Presenter, passType: PassType, origin: String,
                  states: EmptyStates, activity: UseTicketsActivity?) {
        // Signed in with passes already listed, nothing happens.
        if (!TallatoSDK.isLoggedIn()) {
            showLoginView(states, activity)
        } else if (adapter.isEmpty) {
            presenter.loadContent(passType, "", "", "")
        }
    }

    /**
     * Reloads when the tab shows for the first time, when the user comes back from the pass screen,
     * sign-in, the store or the notifications (reasons 0 to 3), or after more than five minutes away.
     */
    fun onResume(lastPauseMs: Long, navigateAwayReason: Int, presenter: UseTickets.Presenter,
                 swipeRefreshLayout: BmSwipeRefreshLayout, fetch: () -> Unit) {
        // firstTime catches Long.MAX_VALUE, for which away comes out negative. For example, paused
        // 301,000 ms ago gives away = 301000 > 300000, so the tab reloads; after 200,000 ms with
        // reason -1 it does not.
        val firstTime = lastPauseMs == Long.MAX_VALUE
        val away = System.currentTimeMillis() - lastPauseMs
        if (firstTime || navigateAwayReason in 0..3 || away > RELOAD_AFTER_MS) {
            // Stops any spinner before fetching.
            swipeRefreshLayout.isRefreshing = false
            fetch()
        }
    }

    fun populatePassesInAdapter(passes: List<Pass>, adapter: UseTicketsAdapterNew) {
        // Refreshes the whole list after swapping in the passes.
        adapter.setPasses(passes)
        adapter.notifyDataSetChanged()
    }

    fun clearPassesListAndHideButton(passes: MutableList<Pass>?, button: Button) {
        // A null list is allowed; the button is hidden either way.
        passes?.clear()
        button.visibility = View.GONE
    }

    fun onBuyTicketsButtonClick(analyticsPlatformAdapter: AnalyticsPlatformAdapter, activity: UseTicketsActivity?) {
        // Nothing opens when the activity is null.
        activity?.startActivity(Intent(activity, BuyTicketsActivity::class.java))
    }

    fun showDeviceLostOrStolenErrorDialog(activity: Activity?, onOk: () -> Unit) {
        // With no activity, no dialog shows and onOk is not called.
        activity ?: return
        MaterialDialog.Builder(activity)
                .title(R.string.device_lost_stolen_title)
                .content(R.string.device_lost_stolen_body)
                .cancelable(false)
                .positiveText(R.string.ok)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    onOk()
                }
                .show()
    }

    // ------------------------------------------------------------ more options

    /**
     * The sheet's actions act on the pass last given to assignPassToRepurchase; origin names the tab
     * ("active", "available", "history").
     */
    fun setupBottomSheet(dialog: BottomSheetDialog, activity: Activity, fragment: Fragment, origin: String,
                         transferEnabled: Boolean) {
        // Inflated without a parent. sheetView takes the latest sheet, so later toggles act on the
        // sheet built last.
        val view = LayoutInflater.from(activity).inflate(R.layout.use_tickets_more_options, null)
        sheetView = view
        dialog.setContentView(view)
        // Each handler dismisses the sheet before acting. Buy again opens the store with the
        // pass's product uuid.
        view.findViewById<View>(R.id.repurchaseOption).setOnClickListener {
            dialog.dismiss()
            pass?.let {
                activity.startActivity(Intent(activity, BuyTicketsActivity::class.java)
                        .putExtra("productUuid", it.productUuid))
            }
        }
        view.findViewById<View>(R.id.moveToCloudOption).setOnClickListener {
            dialog.dismiss()
            // Both the pass and the presenter are needed. On the active tab a progress dialog
            // shows and closes in transferPass's callback; other tabs pass an empty callback.
            val pass = pass ?: return@setOnClickListener
            val presenter = presenter ?: return@setOnClickListener
            if (fragment is UseTicketsActiveFragment) {
                fragment.showTransferPassDialog()
                presenter.transferPass(pass, passType) { fragment.hideTransferPassDialog() }
            } else {
                presenter.transferPass(pass, passType) {}
            }
        }
        view.findViewById<View>(R.id.sendTicketOption).setOnClickListener {
            dialog.dismiss()
            pass?.let {
                // The send dialog opens only while the fragment is added, on its child fragment
                // manager.
                if (fragment.isAdded) {
                    SendTicketToUserDialog.newInstance(it).show(fragment.childFragmentManager, SendTicketToUserDialog.TAG)
                }
            }
        }
        view.findViewById<View>(R.id.resendReceiptOption).setOnClickListener {
            dialog.dismiss()
            // Needs an order uuid. The history tab resends through its own method; other tabs go
            // through the presenter.
            val orderUuid = pass?.orderItem?.orderUuid ?: return@setOnClickListener
            if (fragment is TicketHistoryFragment) {
                fragment.resendReceipt(orderUuid)
            } else {
                presenter?.resendReceipt(orderUuid)
            }
        }
        view.findViewById<View>(R.id.viewTicketDetailsOption).setOnClickListener {
            dialog.dismiss()
            // Details open only when the activity is a FragmentActivity.
            val pass = pass ?: return@setOnClickListener
            (activity as? FragmentActivity)?.let { TicketDetailsFragment.show(it, pass) }
        }
        // Details start hidden; showViewTicketDetailsLabel can show them later.
        view.findViewById<View>(R.id.viewTicketDetailsOption).visibility = View.GONE
        // The transfer setting decides whether Move to cloud starts visible.
        view.findViewById<View>(R.id.moveToCloudOption).visibility = if (transferEnabled) View.VISIBLE else View.GONE
    }

    /** The pass the sheet acts on; sending is offered for a usable pass not used yet and kept in the cloud. */
    fun assignPassToRepurchase(pass: Pass) {
        this.pass = pass
        // All three must hold: status usable now, no uses, and not locked to a device
        // installation. For example, a usable pass used once hides Send.
        val sendable = Pass.STATUS_USABLE == pass.getStatus(java.util.Calendar.getInstance()) && pass.usesCount == 0
                && pass.lockedToDeviceAppInstallationId.isNullOrEmpty()
        option(R.id.sendTicketOption)?.visibility = if (sendable) View.VISIBLE else View.GONE
    }

    fun showRepurchaseLabel() = show(R.id.repurchaseOption, true)

    fun hideRepurchaseLabel() = show(R.id.repurchaseOption, false)

    fun showMoveToCloudLabel() = show(R.id.moveToCloudOption, true)

    fun hideMoveToCloudLabel() = show(R.id.moveToCloudOption, false)

    fun setMoveToCloudText(text: String) {
        (option(R.id.moveToCloudText) as? TextView)?.text = text
    }

    /** 0 moves the pass to this phone, 1 to the cloud. */
    fun setPassType(type: Int) {
        passType = type
    }

    fun showResendReceipt() = show(R.id.resendReceiptOption, true)

    fun hideResendReceipt() = show(R.id.resendReceiptOption, false)

    fun showViewTicketDetailsLabel() = show(R.id.viewTicketDetailsOption, true)

    /**
     * Looks the id up in the stored sheet; returns null before setupBottomSheet.
     */
    private fun option(id: Int): View? = sheetView?.findViewById(id)

    private fun show(id: Int, visible: Boolean) {
        option(id)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 5 × 60 × 1000 = 300,000 ms. A gap has to be strictly longer than this to trigger a reload.
     */
    companion object {
        /** A tab left for longer than this reloads its passes when it shows again. */
        const val RELOAD_AFTER_MS = 5 * 60 * 1000L
    }
}
