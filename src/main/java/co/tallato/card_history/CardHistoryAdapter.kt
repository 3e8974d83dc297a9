/*
 * Shows a list of fare medium transactions as RecyclerView rows. ListAdapter keeps the submitted
 * list and uses the diff callback to decide which rows to rebind. Each holder fills its row from
 * one transaction, taking colours, date and time formats and currency formatting from the injected
 * configuration helper, which it reaches because it is an inner class. Each bind sets or clears
 * every text field because row views are reused across positions.
 */
package co.tallato.card_history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.tallato.R
import co.tallato.domain.model.fare_medium.Transaction
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Api.ApiUtility
import kotlinx.android.synthetic.main.card_history_item.view.*
import javax.inject.Inject

class CardHistoryAdapter @Inject constructor(private val confHelper: ConfHelper) :
    ListAdapter<Transaction, CardHistoryAdapter.CardHistoryViewHolder>(TransactionDiffCallback()) {

    override fun onBindViewHolder(holder: CardHistoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHistoryViewHolder {
        val cardView = LayoutInflater.from(parent.context).inflate(R.layout.card_history_item, parent, false)
        return CardHistoryViewHolder(cardView)
    }

    inner class CardHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(transaction: Transaction) = with(itemView) {
            linearLayoutCardHistory?.setBackgroundColor(confHelper.dataThemeBackgroundColor)

            // If the time cannot be parsed, the date is null and the time text is cleared.
            val date = ApiUtility.getCalendarFromS(transaction.time)?.time
            // Clearing first stops a reused row from keeping an earlier transaction's time when
            // this one fails to parse.
            textViewTime?.text = null
            date?.let {
                textViewTime?.text = String.format("%1\$s, %2\$s",
                        confHelper.dateDisplayFormat.format(date),
                        confHelper.timeDisplayFormat.format(date))
            }

            textViewDescription?.let {
                it.text = String.format(context.getString(R.string.card_history_transaction_description), transaction.description)
            }

            textViewTransactionType?.text = transaction.transactionType

            // Only an empty (non-null) location hides the row
            if (transaction.location?.isEmpty() == true) {
                textViewLocation?.visibility = View.GONE
            } else {
                // Visibility is set back to visible because a reused row may have been hidden by
                // an earlier item with an empty location; a null location still shows the row.
                textViewLocation?.visibility = View.VISIBLE
                textViewLocation?.let {
                    it.text = String.format(textViewLocation!!.resources.getString(R.string.card_history_location_card_history), transaction.location)
                }
            }

            when {
                transaction.amount == null -> textViewAmount.text = null
                transaction.amount!! == 0 -> {
                    textViewAmount?.setTextColor(ContextCompat.getColor(context, R.color.orgDataPrimaryTextColor))
                    textViewAmount?.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(transaction.amount!!)
                }
                transaction.amount!! >= 1 -> {
                    textViewAmount?.setTextColor(ContextCompat.getColor(context, R.color.orgDataAccentColor))
                    textViewAmount?.text = "+" + confHelper.getConfigurationPurchaseOptionsCurrencySymbol(transaction.amount!!)
                }
                transaction.amount!! <= -1 -> {
                    textViewAmount?.setTextColor(ContextCompat.getColor(context, R.color.orgErrorColor))
                    textViewAmount?.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(transaction.amount!!)
                }
            }

            when {
                // A null balance clears the text rather than leaving a reused row's earlier
                // balance.
                transaction.balance == null -> textViewBalance?.text = null
                else -> textViewBalance?.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(transaction.balance!!)
            }
        }
    }

    class TransactionDiffCallback : DiffUtil.ItemCallback<Transaction>() {
        override fun areItemsTheSame(oldItem: Transaction, newItem: Transaction): Boolean =
                oldItem.transactionId == newItem.transactionId

        /**
         * Contents are compared by transaction ID only, so an item whose ID is unchanged counts as
         * unchanged and its row is not rebound even if other fields differ.
         */
        override fun areContentsTheSame(oldItem: Transaction, newItem: Transaction): Boolean =
                oldItem.transactionId == newItem.transactionId
    }
}
