/*
 * Shows a receipt's payment records one row each, reusing ReceiptPassAdapter's row layout and
 * Holder. A row's label is the card type followed by the last four digits when lastFour is
 * present. Otherwise the label is a readable name for the payment type from paymentTypeName. The
 * amount is formatted with the configured currency symbol.
 */
package co.tallato.receipt

import android.view.LayoutInflater
import android.view.ViewGroup
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.common.Order
import androidx.recyclerview.widget.RecyclerView

/** How a receipt was paid: "Visa ending in 1111" (or the method) and the amount of each payment. */
class CardsPaidWithAdapter(private val confHelper: ConfHelper, private val payments: List<Order.PaymentRecord>) :
    RecyclerView.Adapter<ReceiptPassAdapter.Holder>() {

    init {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ReceiptPassAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.receipt_line_item, parent, false))

    override fun onBindViewHolder(holder: ReceiptPassAdapter.Holder, position: Int) {
        val payment = payments[position]
        val context = holder.itemView.context
        // lastFour alone decides the label: with digits present but a null typeName, the card
        // sentence is still used, with an empty type.
        holder.label.text = if (payment.lastFour != null)
            context.getString(R.string.receipt_card_ending_with, payment.typeName ?: "", payment.lastFour)
        else paymentTypeName(context, payment.paymentType)
        holder.amount.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(payment.amount)
    }

    override fun getItemCount() = payments.size

    companion object {
        /**
         * Maps each known payment-type code to a string resource. An unknown code is shown as it
         * stands, and a null code gives an empty label. It sits in the companion so it can be used
         * without an adapter.
         */
        fun paymentTypeName(context: android.content.Context, paymentType: String?): String = when (paymentType) {
            "STORED_VALUE" -> context.getString(R.string.payment_wallet)
            "PAYPAL" -> context.getString(R.string.payment_paypal)
            "GOOGLE_PAY" -> context.getString(R.string.payment_google_pay)
            "IDEAL" -> context.getString(R.string.payment_ideal)
            "DOTPAY" -> context.getString(R.string.payment_dotpay)
            "PAY_NEAR_ME" -> context.getString(R.string.payment_pay_near_me)
            "INCOMM" -> context.getString(R.string.payment_incomm)
            else -> paymentType ?: ""
        }
    }
}
