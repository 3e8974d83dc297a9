/*
 * Renders one Order from the fragment's arguments into the receipt layout: header text, money
 * amounts formatted through confHelper, and two RecyclerViews fed by ReceiptPassAdapter for the
 * items and CardsPaidWithAdapter for the payments. For an unfinished INCOMM order that has a uuid,
 * a button asks ReceiptViewModel for the barcode detail. On success it opens
 * SelectRetailerActivity with that detail, and failures go to handleError. The view model is
 * created in onCreate, before any view exists.
 */
package co.tallato.receipt

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.incomm.SelectRetailerActivity
import co.tallato.purchase_history.OrderDates
import co.tallato.sdk.model.common.Order
import co.tallato.widgets.util.createViewModel
import co.tallato.widgets.util.hide
import co.tallato.widgets.util.show
import javax.inject.Inject

/**
 * A receipt: order number and date, the lines bought, subtotal, promo discount and total, and how
 * it was paid. An order still to be paid in cash offers its barcode and the retailers.
 */
class ReceiptFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var viewModel: ReceiptViewModel

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel { CustomerMobileApp.component.receiptViewModel }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_receipt, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no order argument, for example when newInstance was given null, the layout stays as
        // inflated and no list or button is set up.
        val order = arguments?.getParcelable<Order>(ARG_ORDER) ?: return
        view.findViewById<TextView>(R.id.textViewReceiptOrderNumber).text = getString(R.string.receipt_order_number, order.uuid)
        view.findViewById<TextView>(R.id.textViewReceiptDate).text = OrderDates.display(order.timePurchased, confHelper)
        view.findViewById<TextView>(R.id.textViewReceiptStatus).text = order.status
        view.findViewById<TextView>(R.id.textViewReceiptSubtotal).text =
            confHelper.getConfigurationPurchaseOptionsCurrencySymbol(order.subtotal)
        val discountRow = view.findViewById<View>(R.id.linearLayoutReceiptDiscount)
        // Only a positive discount shows its row; zero or a negative value hides it. The minus
        // sign is added here, so the discount is expected as a positive amount: 2.5 shows as "-"
        // followed by the formatted 2.5.
        if (order.discount > 0) {
            discountRow.show()
            view.findViewById<TextView>(R.id.textViewReceiptDiscount).text =
                "-" + confHelper.getConfigurationPurchaseOptionsCurrencySymbol(order.discount)
            view.findViewById<TextView>(R.id.textViewReceiptDiscountLabel).text =
                getString(R.string.receipt_discount_with_code, order.offerCode ?: "")
        } else {
            discountRow.hide()
        }
        view.findViewById<TextView>(R.id.textViewReceiptTotal).text =
            confHelper.getConfigurationPurchaseOptionsCurrencySymbol(order.total)
        view.findViewById<RecyclerView>(R.id.recyclerViewReceiptItems).apply {
            layoutManager = LinearLayoutManager(context)
            // Null lists become empty ones, so a receipt with no items or payments shows empty
            // lists.
            adapter = ReceiptPassAdapter(confHelper, order.items ?: emptyList())
        }
        view.findViewById<RecyclerView>(R.id.recyclerViewReceiptPayments).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = CardsPaidWithAdapter(confHelper, order.payments ?: emptyList())
        }
        val payInCash = view.findViewById<Button>(R.id.buttonReceiptPayInCash)
        // All three must hold: an INCOMM order, a status other than COMPLETED, and a uuid, which
        // openRetailers needs to request the barcode. Any other order hides the button.
        if (order.paymentType == INCOMM && order.status != COMPLETED && order.uuid != null) {
            payInCash.show()
            payInCash.setOnClickListener { openRetailers(order) }
        } else {
            payInCash.hide()
        }
    }

    private fun openRetailers(order: Order) {
        // The uuid was checked non-null before this listener was set, so the !! holds. Each click
        // makes a new LiveData. Loading is ignored. Success opens the retailer list with the
        // barcode detail, the order total, its uuid and whether it is a RELOAD order. Failure
        // shows the first error.
        viewModel.getIncommBarcodeDetail(order.uuid!!).observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Success -> startActivity(Intent(lifecycleActivity, SelectRetailerActivity::class.java)
                    .putExtra("INCOMM_BARCODE_DETAIL", result.data)
                    .putExtra("ORDER_INCOMM_AMOUNT", order.total)
                    .putExtra("INTENT_INCOMM_ORDER_UUID", order.uuid)
                    .putExtra("INCOMM_HISTORY_WALLET_LOAD", order.orderType == RELOAD))
                is Result.Failure -> handleError(result.bmError.first())
                else -> Unit
            }
        })
    }

    companion object {
        const val ARG_ORDER = "Receipt"
        private const val INCOMM = "INCOMM"
        private const val COMPLETED = "COMPLETED"
        private const val RELOAD = "RELOAD"

        fun newInstance(order: Order?) = ReceiptFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_ORDER, order) }
        }
    }
}
