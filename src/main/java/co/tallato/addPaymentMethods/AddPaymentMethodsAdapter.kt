/*
 * Shows payment-method keys as clickable rows and hands the tapped key back through
 * onClickListener. Plain strings are the items, and the diff callback compares them by equality,
 * so a key is both the row's identity and its content. The view holder turns each key into an
 * optional title and an icon.
 */
package co.tallato.addPaymentMethods

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import co.tallato.R

import java.util.Locale

import kotlinx.android.synthetic.main.add_payment_method_item.view.*

class AddPaymentMethodsAdapter(internal val onClickListener: (String) -> Unit) :
        ListAdapter<String, AddPaymentMethodsAdapter.AddPaymentMethodsViewHolder>(PaymentMethodsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddPaymentMethodsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.add_payment_method_item, parent, false)
        return AddPaymentMethodsViewHolder(view)
    }

    override fun onBindViewHolder(holder: AddPaymentMethodsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class AddPaymentMethodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(paymentMethod: String) {
            with(itemView) {
                val title = getTitle(paymentMethod)
                // Only "card" yields a title; for "paypal" or any other key, the title view is
                // hidden and only the icon shows.
                if (title != null) textViewTitle.text = title else textViewTitle.visibility = View.GONE
                imageView.setImageResource(getImageForPaymentMethod(paymentMethod))
                // The listener gets the raw key string, not the row position.
                setOnClickListener { onClickListener(paymentMethod) }
            }
        }

        private fun getTitle(paymentMethod: String): String? {
            return when (paymentMethod) {
                "paypal" -> null
                "card" -> itemView.context.getString(R.string.payment_credit_card)
                else -> null
            }
        }

        /**
         * Matching is exact and case-sensitive on the incoming key, so "PayPal" or an unknown key
         * such as "bank" gets the cards image; only "paypal" gets its own icon.
         */
        private fun getImageForPaymentMethod(paymentMethod: String): Int {
            return when (paymentMethod) {
                "paypal".lowercase(Locale.getDefault()) -> R.drawable.ic_paypal
                "card".lowercase(Locale.getDefault()) -> R.drawable.cards
                else -> R.drawable.cards
            }
        }
    }

    // Both checks use string equality, so a changed key counts as a removal plus an insertion and
    // never as an in-place update.
    class PaymentMethodsDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(firstPaymentMethod: String, secondPaymentMethod: String) =
                firstPaymentMethod == secondPaymentMethod

        override fun areContentsTheSame(firstPaymentMethod: String, secondPaymentMethod: String) =
                firstPaymentMethod == secondPaymentMethod
    }
}
