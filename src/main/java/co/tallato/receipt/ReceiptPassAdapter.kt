/*
 * Shows each item of an order as one row, with a label built from the item's quantity and name and
 * its total formatted with the configured currency symbol. Its Holder, which holds the label and
 * amount views of receipt_line_item, is shared with CardsPaidWithAdapter, which uses the same row
 * layout.
 */
package co.tallato.receipt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.common.Order

/** The lines of a receipt: "2 x Adult Single Ride" and their amount. */
class ReceiptPassAdapter(private val confHelper: ConfHelper, private val items: List<Order.Item>) :
    RecyclerView.Adapter<ReceiptPassAdapter.Holder>() {

    init {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.receipt_line_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // A null name becomes an empty string, so the line still shows the quantity.
        holder.label.text = holder.itemView.context.getString(R.string.receipt_item_line, item.qty, item.name ?: "")
        holder.amount.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(item.total)
    }

    override fun getItemCount() = items.size

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.textViewReceiptLineLabel)
        val amount: TextView = itemView.findViewById(R.id.textViewReceiptLineAmount)
    }
}
