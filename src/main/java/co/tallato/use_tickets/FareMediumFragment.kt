/*
 * Shows the signed-in user's fare media in a list, along with the signed-out, offline and empty
 * states. Swipe-to-refresh, coming back online and a successful card transfer each clear the
 * presenter's pass cache and call fetchPasses. fetchPasses then either asks the presenter to load
 * content or shows the login view. The presenter replies through setFareMediums, updateFareMedium
 * and showNoVirtualFareMediumView. setFareMediums also starts a periodic redraw timer and an
 * event-bus listener that sets full screen brightness when a QR code is ready, and showLoading
 * undoes that listener. Every Rx subscription sits in one composite that onDestroy clears.
 */
package co.tallato.use_tickets

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.LinearLayout

import androidx.core.app.TaskStackBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvpFragment
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.helpers.ConfHelper
import co.tallato.helpers.RxEventBus
import co.tallato.manage.createOrLinkVirtualCard.CreateOrLinkCardActivity
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.Pass
import co.tallato.securityquestion.SecurityQuestionActivity
import co.tallato.transfer_virtual_card.TransferVirtualCardActivity
import co.tallato.tutorial.TutorialManager
import co.tallato.use_tickets.adapter.UseTicketsAdapterFareMedium
import co.tallato.widgets.CircleBorderImageView
import co.tallato.widgets.swiperefreshlayout.BmSwipeRefreshLayout
import co.tallato.widgets.util.Util

import com.afollestad.materialdialogs.MaterialDialog
import com.tbruyelle.rxpermissions.RxPermissions

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * Acts as the view side of the UseTickets contract; the fareMediumAdapter used below is only
 * assigned in onViewCreated, so the callbacks that use it must come after the view is created.
 */
class FareMediumFragment : BaseMvpFragment<UseTickets.View, UseTickets.Presenter>(), UseTickets.View {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    companion object {
        /**
         * Request code for the transfer screen; onActivityResult handles this code itself and
         * passes every other code to the superclass.
         */
        private const val TRANSFER_VIRTUAL_CARD_REQUEST_CODE = 100
    }

    @BindView(R.id.fare_medium_recycler_view)
    lateinit var fareMediumRecycler: RecyclerView

    @Inject
    lateinit var useTicketsPresenter: UseTickets.Presenter

    @Inject
    lateinit var tutorialManager: TutorialManager

    @Inject
    lateinit var eventBus: RxEventBus

    @BindView(R.id.ll_no_virtual_fare_medium)
    lateinit var linearLayoutNoVirtualFareMedium: LinearLayout

    @BindView(co.tallato.cmta.R.id.ll_network_connectivity_error_view)
    lateinit var linearLayoutNetworkDown: LinearLayout

    @Inject
    lateinit var configHelper: ConfHelper

    /**
     * Kept apart from subs so that showLoading can drop it, which stops the full-brightness
     * response until the next setFareMediums call subscribes again.
     */
    private var initQrCodeLoadSubscription: Subscription? = null

    /**
     * Only one redraw timer should run at a time: invalidateRefreshTimer unsubscribes the previous
     * one before it creates a new one.
     */
    private var timerSubscription: Subscription? = null

    @BindView(co.tallato.cmta.R.id.swipeRefreshLayout)
    lateinit var swipeRefreshLayout: BmSwipeRefreshLayout

    private lateinit var fareMediumAdapter: UseTicketsAdapterFareMedium

    @BindView(co.tallato.cmta.R.id.loginLinearLayout)
    lateinit var linearLayoutNoLoggedInText: LinearLayout

    @BindView(co.tallato.cmta.R.id.loginParentLinearLayout)
    lateinit var linearLayoutNotLoggedIn: LinearLayout

    @BindView(co.tallato.cmta.R.id.ll_no_network_texts)
    lateinit var linearLayoutNoNetworkText: LinearLayout

    @BindView(R.id.btn_use_tickets_sign_in)
    lateinit var buttonSignIn: Button

    @BindView(R.id.btn_retry)
    lateinit var buttonRetry: Button

    @BindView(co.tallato.cmta.R.id.transferVirtualCardButton)
    lateinit var buttonTransferCard: Button

    @BindView(R.id.btn_use_tickets_no_fare_medium)
    lateinit var buttonNoFareMedium: Button

    /**
     * Read once from config in onViewCreated; the transfer button appears in the empty state only
     * when both this and the presenter's showTransferVirtualCard are true.
     */
    private var transferVirtualCardEnabled: Boolean = false

    /**
     * Gathers every Rx subscription the fragment makes, so one clear in onDestroy releases all of
     * them.
     */
    val subs = CompositeSubscription()

    override fun getLayoutRes(): Int {
        return R.layout.fragment_fare_medium
    }

    override fun showNetworkConnectionErrorView() {
        linearLayoutNetworkDown.visibility = View.VISIBLE
        linearLayoutNoVirtualFareMedium.visibility = View.INVISIBLE
        linearLayoutNoNetworkText.sendAccessibilityEvent(
            AccessibilityEvent.
                TYPE_VIEW_FOCUSED
        )
        linearLayoutNoNetworkText.announceForAccessibility(getString(R.string.network_connectivity_error))
    }

    override fun getActivityContext(): Context {
        // The non-null assertion throws if the fragment is not attached to an activity at the time
        // of the call.
        return lifecycleActivity!! as Context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        setSwipeRefreshLayoutColorSchemes()
        initSwipeRefreshLayout()

        // Asks for fine location permission each time the view is created and ignores the result;
        // the cast throws if the host is not a UseTicketsActivity.
        subs.add(
            RxPermissions(lifecycleActivity as UseTicketsActivity).request(
                Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe { }
        )

        fareMediumRecycler.layoutManager = LinearLayoutManager(lifecycleActivity)

        fareMediumAdapter = UseTicketsAdapterFareMedium(lifecycleActivity)

        fareMediumRecycler.adapter = fareMediumAdapter

        transferVirtualCardEnabled = confHelper.isTransferVirtualCardEnabled()
    }

    private fun setSwipeRefreshLayoutColorSchemes() {
        swipeRefreshLayout.setColorSchemeColors(
            confHelper.getAccentThemeBacgroundColor(),
            confHelper.getHeaderThemeAccentColor(),
            confHelper
                .getBackgroundThemeBackgroundColor(),
            confHelper.getDataThemeAccentColor()
        )
    }

    private fun initSwipeRefreshLayout() {
        // A manual refresh clears the presenter's pass cache first, so the reload cannot be served
        // from cached passes.
        swipeRefreshLayout.setOnRefreshListener {
            useTicketsPresenter.clearPassCache()
            fetchPasses()
        }
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    /**
     * Regaining connectivity runs the same clear-and-reload as a manual pull-to-refresh.
     */
    override fun onOnline() {
        useTicketsPresenter.clearPassCache()
        fetchPasses()

    }

    private fun fetchPasses() {
        // When signed out, the presenter is never asked to load; the login panel is shown instead.
        if (TallatoSDK.isLoggedIn()) {
            useTicketsPresenter.loadContent()
        } else {
            showLoginView()
        }
    }

    /**
     * Hides the empty and network panels behind the signed-out panel, then moves accessibility
     * focus to its text and announces it, so screen reader users hear why no cards appear.
     */
    private fun showLoginView() {
        linearLayoutNotLoggedIn.visibility = View.VISIBLE
        linearLayoutNoVirtualFareMedium.visibility = View.INVISIBLE
        linearLayoutNetworkDown.visibility = View.INVISIBLE
        linearLayoutNoLoggedInText.sendAccessibilityEvent(
            AccessibilityEvent.
                TYPE_VIEW_FOCUSED
        )
        linearLayoutNoLoggedInText.announceForAccessibility(
            getString(R.string.you_are_signed_out)
        )
    }


    /**
     * Offline with an empty list, this loads AVAILABLE passes with three empty string arguments.
     * After 500 ms it shows the empty state if the adapter is still empty. The view null check
     * skips this when the fragment's view was destroyed in the meantime. If cards are already
     * listed, going offline changes nothing.
     */
    override fun onOffline() {
        if (TallatoSDK.isLoggedIn()) {
            if (fareMediumAdapter.isEmpty()) {
                useTicketsPresenter.loadContent(PassType.AVAILABLE, "", "", "")
                Handler().postDelayed({
                    if (view != null && fareMediumAdapter.isEmpty()) {
                        showNoVirtualFareMediumView()
                    }
                }, 500)
            }
        } else {
            showLoginView()
        }
    }

    override fun createPresenter(): UseTickets.Presenter {
        return useTicketsPresenter
    }

    override fun setFareMediums(fareMedia: List<FareMedium>) {

        // The empty panel is hidden only for a non-empty list; an empty list leaves the panel as
        // it was.
        if (isFareMediumNotEmpty(fareMedia)) hideFareMediumEmptyState()

        fareMediumAdapter.addFareMedia(fareMedia)
        fareMediumAdapter.notifyDataSetChanged()

        // A timer starts only when the first medium's state is not 2. Its period in seconds is
        // that medium's barcode refresh rate, or the configured QR rate when the payload or rate
        // is null. Example: a refreshRate of 30 redraws the list every 30 seconds.
        if (fareMedia.isNotEmpty() && fareMedia.first().state != 2) {
            val refreshRate = fareMedia.first().barcodePayloadV2?.refreshRate?.toLong()
                ?: configHelper.getQrCodeRefreshRate()
            invalidateRefreshTimer(refreshRate)
        }
        // Subscribes anew on every call, adding one more subscription to subs each time.
        setUpInitQrLoadSubscription()
        // The security-question check runs only when online; showNoVirtualFareMediumView makes the
        // same check.
        if (isOnline()) {
            useTicketsPresenter.checkIfSecurityQuestionsAreAnswered()
        }

        // Reports success to analytics with an empty message; defaultError reports failures
        // through the same call with "failure".
        analyticsPlatformAdapter.fareMediumsLoaded("success", "")
    }

    private fun isFareMediumNotEmpty(fareMedium: List<FareMedium>): Boolean {
        return fareMedium.size > 0
    }

    private fun hideFareMediumEmptyState() {
        linearLayoutNoVirtualFareMedium.visibility = View.INVISIBLE
    }

    private fun setUpInitQrLoadSubscription() {
        // Each InitQrCodeReady event raises the window's screen brightness to the maximum value
        // 1.0.
        initQrCodeLoadSubscription = eventBus.observeEvents(UseTicketsEvents.InitQrCodeReady::class.java)
            .subscribe { setUpBrightness(1.toFloat()) }
        subs.add(initQrCodeLoadSubscription)
    }

    private fun setUpBrightness(brightness: Float) {
        // Skipped when detached, because the window comes from the host activity; the attributes
        // are read, changed and assigned back, since a window applies changed layout params only
        // when they are set again.
        if (this.isAdded && lifecycleActivity != null) {
            val lp = lifecycleActivity?.window?.attributes
            lp?.screenBrightness = brightness
            lifecycleActivity?.window?.attributes = lp
        }
    }

    override fun loadPassesOnExpiration() {

    }

    override fun hideNetworkConnectionErrorView() {
    }


    override fun queueReload() {

    }

    override fun setAvailablePasses(availablePasses: MutableList<Pass>) {
    }

    override fun setDeviceAvailablePasses(availablePasses: MutableList<Pass>) {
    }

    override fun localPassesLoaded(size: Int, passes: MutableList<Pass>?) {
    }

    override fun hideRefreshIndicatorIfCloudLoaded() {
    }

    override fun onLoadingStarted() {
    }

    override fun onRefresh() {
    }

    override fun setUnlimitedPasses(activePasses: Set<Pass>) {
    }

    override fun showResendReceiptResultDialog() {
    }

    override fun setRecentActivePasses(passes: MutableList<Pass>?) {
    }

    override fun cloudPassesLoaded() {
    }

    override fun enforceSecurityQuestions() {
        startActivity(Intent(context, SecurityQuestionActivity::class.java))
    }

    override fun setActivePasses(activePasses: MutableList<Pass>) {
    }

    override fun showCloudPassesErrorDialog() {
    }

    override fun showSessionExpiredErrorDialog(message: String?) {
    }

    override fun getPassFromAdapterWithUuid(passUUID: String?): Pass? {
        return null
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Starting a load puts brightness back to the system value and drops the QR-ready listener, so
     * the screen does not stay at full brightness while data reloads.
     */
    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
        setUpBrightness(Util.getSystemBrightness(lifecycleActivity))
        removeQrCodeLoadedSubscription()
    }

    override fun showDeviceLostOrStolenError() {
    }

    private fun removeQrCodeLoadedSubscription() {
        // Brightness is restored even when there is no live subscription to remove.
        setUpBrightness(Util.getSystemBrightness(lifecycleActivity))
        // The isUnsubscribed check avoids a second unsubscribe; removing the subscription from
        // subs keeps the composite from holding it.
        if (initQrCodeLoadSubscription != null && !initQrCodeLoadSubscription!!.isUnsubscribed) {
            initQrCodeLoadSubscription?.unsubscribe()
            subs.remove(initQrCodeLoadSubscription)
        }
    }

    override fun setSwipeRefreshingFalse() {
    }

    /**
     * The panel shows at once, but focus and the accessibility event wait 5 seconds and run only
     * if the view still exists by then.
     */
    override fun showNoVirtualFareMediumView() {
        linearLayoutNoVirtualFareMedium.visibility = View.VISIBLE
        Handler().postDelayed({
            if (view != null) {
                linearLayoutNoVirtualFareMedium.isFocusable = true
                linearLayoutNoVirtualFareMedium.sendAccessibilityEvent(
                    AccessibilityEvent.
                        TYPE_VIEW_FOCUSED
                )
            }
        }, 5000)

        // view!! throws if the fragment's view is gone when both flags are true.
        if (transferVirtualCardEnabled) {
            if (useTicketsPresenter.showTransferVirtualCard) {
                view!!.findViewById<Button>(R.id.transferVirtualCardButton).visibility = View.VISIBLE
            }
        }
        if (isOnline()) {
            useTicketsPresenter.checkIfSecurityQuestionsAreAnswered()
        }
    }

    override fun showNoTicketsView() {
    }

    override fun showResendReceiptDialog() {
    }

    /**
     * A null medium is ignored; a non-null one hides the network error panel and is handed to the
     * adapter.
     */
    override fun updateFareMedium(fareMedium: FareMedium?) {

        if (fareMedium != null) {
            linearLayoutNetworkDown.visibility = View.INVISIBLE
            fareMediumAdapter.updateFareMedium(fareMedium)
        }

    }

    override fun setUnreadNotificationsCount(unreadNotificationsCount: Int) {
    }

    override fun hideResendReceiptDialog() {
    }

    override fun setDataThemeColors() {

    }

    private fun invalidateRefreshTimer(refreshRate: Long) {

        // A rate of zero or less returns at once, so any timer already running keeps going.
        if (refreshRate <= 0) {
            return
        }

        unSubscribeTimer()
        // Observable.interval emits first after one full period and then once per period; each
        // tick is moved to the main thread and redraws every row.
        timerSubscription = Observable.interval(refreshRate, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEach {
                fareMediumAdapter.notifyDataSetChanged()
            }
            .subscribe()
        subs.add(timerSubscription)
    }

    private fun unSubscribeTimer() {
        if (timerSubscription != null && !timerSubscription!!.isUnsubscribed) {
            timerSubscription?.unsubscribe()
            subs.remove(timerSubscription)
        }
    }

    //------------------------------------------------//
    //---------------Click listeners------------------//
    //------------------------------------------------//

    @Suppress("unused_")
    @OnClick(R.id.btn_use_tickets_no_fare_medium)
    fun onNoFareMediumClick() {
        // Builds a task stack made of the create-or-link screen plus its declared parents, starts
        // it, and finishes this activity, so back navigation follows that stack rather than
        // returning here.
        if (lifecycleActivity != null) {
            lifecycleActivity?.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
            val stackBuilder = TaskStackBuilder.create(activityContext)
            stackBuilder.addNextIntentWithParentStack(Intent(lifecycleActivity, CreateOrLinkCardActivity::class.java))
            stackBuilder.startActivities()
            lifecycleActivity?.finish()
        }
    }

    @Suppress("unused_")
    @OnClick(R.id.transferVirtualCardButton)
    fun onTransferVirtualCardClick() {
        // When offline, a connection error dialog replaces the confirmation.
        if (isOnline()) {
            MaterialDialog.Builder(context!!)
                .title(getString(R.string.transfer_existing_virtual_card))
                .titleColor(Color.BLACK)
                .content(getString(R.string.msg_transfer_virtual_card_alert))
                .positiveText(getString(R.string.continuee))
                .positiveColor(confHelper.getAccentThemeBacgroundColor())
                .onPositive { dialog, _ ->
                    dialog.dismiss()

                    // The outcome arrives in onActivityResult under
                    // TRANSFER_VIRTUAL_CARD_REQUEST_CODE.
                    startActivityForResult(
                        Intent(
                            lifecycleActivity,
                            TransferVirtualCardActivity::class.java
                        ), TRANSFER_VIRTUAL_CARD_REQUEST_CODE
                    )
                }
                .negativeText(getString(R.string.popup_cancel))
                .negativeColor(confHelper.getCollectionThemePrimaryTextColor())
                .onNegative { dialog, _ -> dialog.dismiss() }
                .show()
        } else {
            connectionErrorDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK acts: it hides the empty state, shows the spinner and reloads from a
        // cleared cache; any other result for this request does nothing.
        if (requestCode == TRANSFER_VIRTUAL_CARD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                hideFareMediumEmptyState()
                showLoading()

                useTicketsPresenter.clearPassCache()
                fetchPasses()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    //-----------------------------------------------//
    //------------Destroy and cleanup----------------//
    //-----------------------------------------------//

    override fun onDestroy() {
        // Clearing subs unsubscribes the timer, the QR-ready listener and the permission request
        // before the presenter cleans up, so none of them reaches the fragment after it is
        // destroyed.
        subs.clear()
        useTicketsPresenter.cleanUp(lifecycleActivity)
        super.onDestroy()
    }

    override fun defaultError(message: String) {
        analyticsPlatformAdapter.fareMediumsLoaded("failure", message)
    }

    override fun closeSession() {

    }

    override fun onPassVPTDownloaded(updatedPass: Pass) {
    }

    override fun setBackgroundThemeColors() {
        linearLayoutNoVirtualFareMedium.setBackgroundColor(
            confHelper.getBackgroundThemeBackgroundColor()
        )
        linearLayoutNetworkDown.setBackgroundColor(
            confHelper.getBackgroundThemeBackgroundColor()
        )
    }

    override fun setAccentThemeColors() {
        // The safe call covers a layout without that image, but view!! still throws if the
        // fragment has no view.
        val image = view!!.findViewById<CircleBorderImageView>(R.id.imageViewNoFareMedium)
        image?.imageTintList = ColorStateList.valueOf(confHelper.getBackgroundThemeAccentColor())

        buttonSignIn.setTextColor(
            confHelper.getBackgroundThemeSecondaryTextColor()
        )
        buttonSignIn.backgroundTintList = ColorStateList.valueOf(
            confHelper.getBackgroundThemeAccentColor()
        )

        buttonRetry.setTextColor(
            confHelper.getBackgroundThemeSecondaryTextColor()
        )
        buttonRetry.backgroundTintList = ColorStateList.valueOf(
            confHelper.getBackgroundThemeAccentColor()
        )
    }
}
