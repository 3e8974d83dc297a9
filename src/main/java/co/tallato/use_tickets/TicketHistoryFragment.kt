/*
 * Shows a paged list of expired passes, fetched through TicketHistoryViewModel and appended to a
 * local list that feeds the adapter. onViewCreated wires the adapter, the bottom sheets and the
 * refresh and load-more listeners. loadHistoryTickets checks connectivity and sign-in, then
 * observes the view model's result and switches between loading, error, empty and list views.
 * historyPasses and nextPageUrl carry paging state between calls, and clearData resets them before
 * any fresh load. Adapter callbacks open a more-options sheet, which can lead to resendReceipt and
 * its progress and result dialogs.
 */
package co.tallato.use_tickets

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.dorrono.DorronoUIComponent
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.Pass
import co.tallato.use_tickets.adapter.UseTicketsAdapterNew
import co.tallato.widgets.util.createViewModelFactory

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.android.synthetic.main.fragment_ticket_history.*

import javax.inject.Inject

class TicketHistoryFragment : BaseMvvmFragment(), UseTicketsAdapterNew.ClickListener {

  /**
   * Filled by onInject; every load outcome and resend attempt is reported through it with the
   * "history" screen tag.
   */
  @Inject lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

  private lateinit var viewModel: TicketHistoryViewModel
  private lateinit var useTicketsAdapter: UseTicketsAdapterNew
  /**
   * Accumulates passes across pages; clearData assigns a new list rather than emptying this one.
   */
  private var historyPasses: MutableList<Pass> = mutableListOf()
  /**
   * Null means the next request fetches the first page; set only when a success carries a
   * non-empty next link, and reset by clearData.
   */
  private var nextPageUrl: String? = null
  /**
   * Holds the first error of the latest failed load, read by the no-argument handleError.
   */
  private var bmError: BMError? = null
  private var moreOptionsBottomSheetDialog: BottomSheetDialog? = null
  private var resendReceiptLoadingDialog: MaterialDialog? = null
  /**
   * Once putErrorDialogOnHold sets this false, failures are still stored in bmError, but
   * handleError is skipped, so neither the error handling nor the failure analytics run.
   */
  private var showErrorDialogs = true
  private val useTicketsUIComponent = UseTicketsUIComponent()

  private val dorronoUIComponent = DorronoUIComponent()

  override fun onInject() {
    CustomerMobileApp.component.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The provider is scoped to this fragment, so the view model outlives view re-creation and is
    // shared by every request made here.
    viewModel = ViewModelProviders.of(this, createViewModelFactory(TicketHistoryViewModel::class.java, this)).get(TicketHistoryViewModel::class.java)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_ticket_history, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpBottomSheet()
    // Configured for expired passes; load-more and more-dots clicks come back through this
    // fragment's ClickListener methods.
    useTicketsAdapter = UseTicketsAdapterNew(lifecycleActivity).apply {
      setPassType(PassType.EXPIRED)
      setClickListener(this@TicketHistoryFragment)
    }
    historyTicketsRecyclerView.adapter = useTicketsAdapter
    setSwipeRefreshLayoutColorSchemes()
    initImageTintColors()

    // A pull-to-refresh discards loaded pages and restarts from the first page.
    swipeRefreshLayout.setOnRefreshListener {
      historyTicketsRecyclerView.visibility = View.GONE
      clearDataAndLoadTickets()
    }

    loadMoreButton.setOnClickListener {
      loadHistoryTickets()
    }

    btn_refresh_tickets.setOnClickListener {
      ll_no_tickets.visibility = View.GONE
      clearDataAndLoadTickets()
    }

    UseTicketsAccessibility.announceForAccessibility(ll_no_tickets_text, getString(R.string.use_tickets_history_you_have_no_expired_tickets))
    // The non-null assertion requires the fragment to be attached to an activity when the view is
    // created.
    UseTicketsAccessibility.announceForAccessibilityEmptyStates(lifecycleActivity!!, ll_no_network_texts, loginLinearLayout)
  }

  private fun setSwipeRefreshLayoutColorSchemes() {
    useTicketsUIComponent.setSwipeRefreshLayoutColorSchemes(swipeRefreshLayout, confHelper)
  }

  private fun loadHistoryTickets() {
    if (!isOnline()) {
      showNetworkConnectionErrorView()
      return
    }
    if (!TallatoSDK.isLoggedIn()) {
      showLoginView()
      return
    }

    // Example: with nextPageUrl null the first page of PER_PAGE (2) expired passes is requested; a
    // success whose next link is "X" stores X and shows load more, and the next click requests X
    // and appends its passes.
    viewModel.getTicketHistory(PER_PAGE, STATUS, nextPageUrl)
            ?.observe(this, Observer { result ->
              useTicketsAdapter.showLoadMoreButton(false)
              if (result == null) return@Observer
              when (result) {
                is Result.Loading -> showLoading()
                is Result.Failure -> {
                  hideLoading()
                  bmError = result.bmError[0]
                  if (showErrorDialogs) {
                    handleError()
                  }
                }
                is Result.Success -> {
                  hideLoading()
                  val cloudPasses = result.data
                  cloudPasses?.let { cloudPassesData ->
                    if (cloudPassesData.totalCount != 0 || cloudPassesData.passes?.isEmpty() == false) {
                      cloudPassesData.pagination?.let {
                        if (it.next?.isNotEmpty() == true) {
                          nextPageUrl = cloudPassesData.pagination?.next
                          useTicketsAdapter.showLoadMoreButton(true)
                        }
                      }
                      // Reports the size of this page only, not the accumulated total.
                      analyticsPlatformAdapter.cloudPassesLoaded("history", cloudPassesData.passes?.size ?: 0, 0, "success", "")
                      historyTicketsRecyclerView.visibility = View.VISIBLE
                      cloudPassesData.passes?.let {
                        // Appending is what makes pages accumulate until clearData runs.
                        historyPasses.addAll(it)
                      }
                      useTicketsAdapter.setPasses(historyPasses)
                      useTicketsAdapter.notifyDataSetChanged()

                    }
                    else {
                      // The empty-state report carries the same message the empty view displays.
                      analyticsPlatformAdapter.cloudPassesLoaded("history", 0, 0, "success", getString(R.string.use_tickets_history_you_have_no_expired_tickets))
                      showNoTicketsView()
                    }
                  }
                }
              }
            })
  }

  /**
   * Disabling the swipe layout and clearing its spinner keeps a second pull from starting while a
   * request is in flight; hideLoading re-enables it.
   */
  fun showLoading() {
    historyTicketsRecyclerView.isClickable = false
    ll_no_tickets.visibility = View.GONE
    ll_loading_use_tickets.visibility = View.VISIBLE
    loginParentLinearLayout.visibility = View.GONE
    ll_no_tickets_text.visibility = View.GONE
    swipeRefreshLayout.isEnabled = false
    swipeRefreshLayout.isRefreshing = false

    UseTicketsAccessibility.announceForAccessibility(ll_loading_use_tickets, getString(R.string.loading))
  }

  /**
   * Delegates to the inherited handleError(BMError) overload; the failure report is sent even when
   * bmError is null, with a null message.
   */
  private fun handleError() {
    bmError?.let {
      handleError(it)
    }
    analyticsPlatformAdapter.cloudPassesLoaded("history", 0, 0, "failure", bmError?.message)
  }

  /**
   * Shows a refresh button instead of the buy button, and moves accessibility focus to the
   * message.
   */
  private fun showNoTicketsView() {
    ll_no_tickets.visibility = View.VISIBLE
    ll_no_tickets_text.visibility = View.VISIBLE
    tv_no_tickets_2.visibility = View.GONE
    tv_no_tickets_1.visibility = View.VISIBLE
    tv_no_tickets_1.text = getString(R.string.use_tickets_history_you_have_no_expired_tickets)
    ll_network_connectivity_error_view.visibility = View.INVISIBLE
    ll_loading_use_tickets.visibility = View.INVISIBLE
    loginParentLinearLayout.visibility = View.INVISIBLE
    btn_refresh_tickets.visibility = View.VISIBLE
    btn_buy_tickets_no_tickets.visibility = View.GONE
    ll_no_tickets_text.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
  }

  /**
   * Leaves the list and empty views untouched; the success or empty branch that follows sets them.
   */
  fun hideLoading() {
    historyTicketsRecyclerView.isClickable = true
    loginParentLinearLayout.visibility = View.INVISIBLE
    ll_loading_use_tickets.visibility = View.INVISIBLE
    swipeRefreshLayout.isEnabled = true
  }

  fun showNetworkConnectionErrorView() {
    ll_network_connectivity_error_view.visibility = View.VISIBLE
    ll_no_tickets.visibility = View.INVISIBLE
    ll_loading_use_tickets.visibility = View.INVISIBLE
    loginParentLinearLayout.visibility = View.INVISIBLE
    ll_no_network_texts.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    ll_no_network_texts.announceForAccessibility(getString(R.string.network_connectivity_error))
  }

  companion object {
    /**
     * Page size for each request; STATUS is passed to the view model with it.
     */
    const val PER_PAGE = 2
    const val STATUS = "EXPIRED"
  }

  /**
   * Reloads only when nothing is loaded; an existing list is kept as it is.
   */
  override fun onOnline() {
    ll_network_connectivity_error_view.visibility = View.GONE

    if (historyPasses.isEmpty()) {
      historyTicketsRecyclerView.visibility = View.GONE
      clearDataAndLoadTickets()
    }
    super.onOnline()
  }

  /**
   * Clearing here leaves historyPasses empty, so the next onOnline triggers a fresh first-page
   * load.
   */
  override fun onOffline() {
    ll_loading_use_tickets.visibility = View.GONE
    historyTicketsRecyclerView.visibility = View.GONE
    clearData()
    showNetworkConnectionErrorView()
    super.onOffline()
  }

  private fun clearData() {
    historyPasses = mutableListOf()
    nextPageUrl = null
  }

  override fun onLoadMoreClick() {
    loadHistoryTickets()
  }

  /**
   * Tapping an expired pass itself does nothing on this screen.
   */
  override fun onClick(pass: Pass?, selectedOverlay: LinearLayout?, noOfPasses: Int) {}

  override fun onMoreDotsClick(pass: Pass?) {
    // Unavailable passes open no options sheet.
    if (pass?.isUnavailable == true) return

    useTicketsUIComponent.showViewTicketDetailsLabel()
    useTicketsUIComponent.hideMoveToCloudLabel()
    useTicketsUIComponent.assignPassToRepurchase(pass!!)

    // Resend receipt is offered only when the pass has a non-empty order UUID.
    if (pass.orderItem?.orderUuid?.isNotEmpty() == true) {
      useTicketsUIComponent.showResendReceipt()
    }
    else {
      useTicketsUIComponent.hideResendReceipt()
    }

    if (pass.isProductRepurchaseEnabled) {
      useTicketsUIComponent.showRepurchaseLabel()
    }
    else {
      useTicketsUIComponent.hideRepurchaseLabel()
    }

    // The sheet is null when no activity was attached at setup, in which case nothing is shown.
    moreOptionsBottomSheetDialog?.show()
  }

  private fun setUpBottomSheet() {
    moreOptionsBottomSheetDialog = if (lifecycleActivity != null) BottomSheetDialog(lifecycleActivity!!) else null
    moreOptionsBottomSheetDialog?.let {
      useTicketsUIComponent.setupBottomSheet(it, lifecycleActivity!!, this, "history", confHelper.isEnableTransferPassInUseTicket)
    }

    // dorronoBottomSheetDialog is assigned only when dorrono are enabled. showDorronoBottomSheet must
    // not be called otherwise, or the lateinit access throws.
    if (confHelper.isElertSdkEnabled) {
      dorronoBottomSheetDialog = BottomSheetDialog(lifecycleActivity!!)
      dorronoUIComponent.setupDorronoBottomSheet(dorronoBottomSheetDialog, lifecycleActivity!!, this@TicketHistoryFragment)
    }
  }

  fun showDorronoBottomSheet() {
    if (lifecycleActivity != null) {
      dorronoBottomSheetDialog.show();
    }
  }


  /**
   * Observes one resend request: Loading shows a non-cancelable progress dialog, and both Failure
   * and Success dismiss it.
   */
  fun resendReceipt(orderUUID: String) {
    if (lifecycleActivity == null) return

    viewModel.resendReceipt(orderUUID)?.observe(this@TicketHistoryFragment, Observer { result ->
      if (result == null) return@Observer
      when (result) {
        is Result.Loading -> showResendReceiptDialog()

        is Result.Failure -> {
          hideResendReceiptDialog()
          val error = result.bmError.first()
          handleError(error)
          analyticsPlatformAdapter.featureResendReceipt("history", orderUUID, "failure", error.message)
        }

        is Result.Success -> {
          hideResendReceiptDialog()
          // The success flag is asserted non-null; a false flag shows no dialog and sends no
          // analytics.
          if (result.data?.success!!) {
            showResendReceiptResultDialog()
            analyticsPlatformAdapter.featureResendReceipt("history", orderUUID, "success", "")
          }
        }
      }
    })
  }

  private fun showResendReceiptDialog() {
    // Kept in a field so hideResendReceiptDialog can dismiss it; each Loading emission replaces
    // the reference.
    this@TicketHistoryFragment.resendReceiptLoadingDialog = MaterialDialog.Builder(lifecycleActivity!!)
            .content(R.string.use_tickets_resending_receipt_text)
            .progress(true, 0)
            .cancelable(false)
            .show()
  }

  private fun hideResendReceiptDialog() {
    resendReceiptLoadingDialog?.dismiss()
  }

  private fun showResendReceiptResultDialog() {
    MaterialDialog.Builder(lifecycleActivity!!)
            .title(R.string.popup_success)
            .content(getString(R.string.sign_in_change_password_success))
            .positiveText(R.string.ok)
            .positiveColor(confHelper.dataThemeAccentColor)
            .onPositive { dialog, _ -> dialog.dismiss() }
            .show()
  }

  /**
   * Clearing first makes the request use a null nextPageUrl, so it fetches page one and the
   * results do not append to old pages.
   */
  private fun clearDataAndLoadTickets() {
    clearData()
    loadHistoryTickets()
  }

  private fun initImageTintColors() {
    iv_loading_tickets.imageTintList = ColorStateList.valueOf(confHelper.backgroundThemeAccentColor)
    iv_network_error.imageTintList = ColorStateList.valueOf(confHelper.backgroundThemeAccentColor)
    use_tickets_image_view.imageTintList = ColorStateList.valueOf(confHelper.backgroundThemeAccentColor)
    pvl.setProgressColor(confHelper.backgroundThemeAccentColor, confHelper.backgroundThemeBackgroundColor)
  }

  /**
   * Disables swipe so a signed-out user cannot start a refresh from the login view.
   */
  private fun showLoginView() {
    swipeRefreshLayout.isEnabled = false
    loginParentLinearLayout.visibility = View.VISIBLE
    ll_network_connectivity_error_view.visibility = View.INVISIBLE
    loginLinearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    loginLinearLayout.announceForAccessibility(getString(R.string.you_are_signed_out))
  }

  /**
   * Success always uses the success text; a failure with errorCode 0 uses the connection-error
   * text; any other failure uses errorMessage, which must be non-null for the assertion below.
   */
  fun showDorronoDialog(isSuccess: Boolean, errorMessage: String?, errorCode: Int) {
    val builder = MaterialDialog.Builder(lifecycleActivity!!).title(if (isSuccess) R.string.report_success_pop_up_title else R.string.report_failure_pop_up_title)
    var message = errorMessage
    if(isSuccess) message = getString(R.string.elert_report_success)
    else {
      if(errorCode == 0) message = getString( R.string.report_connection_error_message)
    }

    builder.content(message!!)
            .positiveText(R.string.ok)
            .positiveColor(confHelper.dataThemeAccentColor)
            .onPositive {
              dialog, which -> dialog.dismiss()
              // When offline after dismissal, the host activity is cast to UseTicketsActivity, so
              // this requires that activity to be the host.
              if (!isOnline()) {
                (lifecycleActivity as UseTicketsActivity).showCloudPassErrorDialog()
              }
            }
            .show()
  }

  fun putErrorDialogOnHold() {
    // Turns off error handling for all later failed loads in this fragment.
    showErrorDialogs = false
  }

  /**
   * Assigned only in setUpBottomSheet when isElertSdkEnabled is true.
   */
  lateinit var dorronoBottomSheetDialog:BottomSheetDialog

}
