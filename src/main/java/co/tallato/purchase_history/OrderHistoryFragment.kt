/*
 * Shows a customer's past orders in pages of PER_PAGE, requested from OrderHistoryViewModel and
 * sorted by purchase time, newest first. onViewCreated builds the adapter and starts the first
 * load. The adapter's callbacks either open a receipt or call loadReceipts again for the next
 * page. Each result appends to the shared orders list, moves currentPage forward and shows or
 * hides the adapter's load-more button. Every success or failure is reported to analytics with the
 * current page.
 */
package co.tallato.purchase_history

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.receipt.ReceiptActivity
import co.tallato.sdk.model.common.Order
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.util.connectionErrorDialog
import co.tallato.widgets.util.createViewModel
import co.tallato.widgets.util.isOnline

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

class OrderHistoryFragment : BaseMvvmFragment() {

    companion object {
        /**
         * Page size, sort direction and sort field, passed unchanged to every getOrders request.
         */
        const val PER_PAGE = 4
        const val DESCENDING = "DESC"
        const val TIME_PURCHASED = "time_purchased"
    }

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var loadingDialog: MaterialDialog
    private lateinit var viewModel: OrderHistoryViewModel

    /**
     * Last page number the server confirmed. 0 means nothing has loaded yet, so the first request
     * asks for page 1.
     */
    private var currentPage: Int = 0

    /**
     * Holds the orders from every page loaded so far, and each load submits this same list to the
     * adapter again.
     */
    private var orders: MutableList<Order> = mutableListOf()
    private lateinit var orderHistoryAdapter: OrderHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel { CustomerMobileApp.component.orderHistoryViewModel }
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first lambda opens ReceiptActivity with the tapped order under the "Receipt" extra.
        // The second lambda loads the next page when the user asks for more.
        orderHistoryAdapter = OrderHistoryAdapter(confHelper, { order ->
            startActivity(
                Intent(
                    lifecycleActivity,
                    ReceiptActivity::class.java
                ).putExtra("Receipt", order)
            )
        }, {
            loadReceipts()
        })
        requireView().findViewById<LinearRecyclerView>(R.id.orderHistoryRecView).adapter = orderHistoryAdapter
        loadReceipts()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initLoadingDialog()
    }

    private fun loadReceipts() {
        // Requests a page only when the device is online. Otherwise it shows the connection error
        // dialog and leaves currentPage unchanged.
        if (context?.isOnline()!!) {
            viewModel.getOrders(PER_PAGE, currentPage + 1, TIME_PURCHASED, DESCENDING)
                ?.observe(this, Observer { result ->

                    result?.let {

                        if (result is Result.Loading) {
                            loadingDialog.show()
                        } else if (result is Result.Success) {

                            loadingDialog.dismiss()

                            // Set only in the two empty-page branches below, and sent to analytics
                            // as the reason for the success event.
                            var failureMessage = ""
                            result.data!!.let { data ->

                                when {
                                    // The server reports no orders at all, so the customer has
                                    // never purchased anything.
                                    data.totalCount == 0 && data.orders.isEmpty() -> {
                                        showNoReceiptsAvailableDialog()
                                        failureMessage = getString(R.string.purchase_history_no_purchases_have_been_made_yet)
                                    }
                                    // Orders exist, but the requested page came back empty because
                                    // the previous page was already the last. The load-more button
                                    // is hidden.
                                    data.totalCount > 0 && data.orders.isEmpty() -> {
                                        // no more transactions to load
                                        Snackbar.make(
                                            requireView().findViewById<LinearRecyclerView>(R.id.orderHistoryRecView),
                                            R.string.purchase_history_popup_no_more_transactions,
                                            Snackbar.LENGTH_LONG
                                        ).show()
                                        requireView().findViewById<LinearRecyclerView>(R.id.orderHistoryRecView).visibility = View.VISIBLE
                                        orderHistoryAdapter.setButtonVisible(false)
                                        orderHistoryAdapter.notifyDataSetChanged()

                                        failureMessage =
                                            getString(R.string.purchase_history_popup_no_more_transactions)
                                    }
                                    else -> {
                                        // This is the last page if it is short or if it reaches
                                        // totalCount. Example: currentPage 2, 4 orders returned
                                        // and totalCount 12 gives 2*4+4 = 12, so the button is
                                        // hidden. currentPage is not advanced in this branch.
                                        if (data.totalCount > 0 && (
                                                data.orders.size < PER_PAGE || (
                                                    currentPage * PER_PAGE + data.orders.size == data.totalCount
                                                    )
                                                )
                                        ) {
                                            // no more transactions
                                            requireView().findViewById<LinearRecyclerView>(R.id.orderHistoryRecView).visibility = View.VISIBLE
                                            orders.addAll(data.orders)
                                            orderHistoryAdapter.setButtonVisible(false)
                                            orderHistoryAdapter.submitList(orders)
                                            orderHistoryAdapter.notifyDataSetChanged()
                                        } else {
                                            requireView().findViewById<LinearRecyclerView>(R.id.orderHistoryRecView).visibility = View.VISIBLE
                                            // Takes the page number from the server's pagination,
                                            // so the next request asks for that page plus one.
                                            currentPage = data.pagination!!.page
                                            orders.addAll(data.orders)
                                            orderHistoryAdapter.setButtonVisible(true)
                                            orderHistoryAdapter.submitList(orders)
                                        }
                                    }
                                }
                            }
                            // Reports the page reached after this result, so a final short page
                            // still reports the previous currentPage.
                            analyticsPlatformAdapter.purchaseHistoryScreenDisplayed(
                                currentPage,
                                "success",
                                failureMessage
                            )
                        } else if (result is Result.Failure) {
                            loadingDialog.dismiss()
                            // Only the first error in the failure is shown and reported.
                            result.bmError.get(0).let {
                                handleError(it)

                                analyticsPlatformAdapter.purchaseHistoryScreenDisplayed(
                                    currentPage, "failure", it.message
                                )
                            }
                        }
                    }
                })
        } else {
            (context)?.let {
                it.connectionErrorDialog()
            }
        }
    }

    private fun initLoadingDialog() {
        // Builds a non-cancelable, indeterminate progress dialog whose text uses the title of the
        // host OrderHistoryActivity. The host must be that activity type for the cast to succeed.
        loadingDialog = MaterialDialog.Builder(context!!)
            .content(getString(R.string.popup_getting) + " " + (lifecycleActivity as OrderHistoryActivity).title + "...")
            .progress(true, 0)
            .cancelable(false)
            .build()
    }

    /**
     * Shown once when the customer has no purchases, with a single OK button that only dismisses
     * it.
     */
    private fun showNoReceiptsAvailableDialog() =
        AlertDialog.Builder(context!!)
            .setTitle(R.string.purchase_history_popup_no_receipt)
            .setMessage(R.string.purchase_history_no_purchases_have_been_made_yet)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()

    override fun showDefaultErrorDialog(title: String?, errorMsg: String?, finishActivity: Boolean) {
        // Ignores the caller's finishActivity flag. It closes the activity only when no orders
        // have been loaded yet, so an error on a later page keeps the list on screen.
        super.showDefaultErrorDialog(title, errorMsg, orders.size == 0)
    }
}
