/*
 * Lists the wallets that hold money to be refunded, one row per wallet with its name and balance.
 * ListAdapter takes the list and uses DIFF to tell which rows changed, so only those are rebound.
 * Texts and colours come from the organization's configuration.
 */
package co.tallato.authentication.delete_account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.tallato.R
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.model.payment_methods.Wallet

/**
 * The wallets whose money goes back to the refund card when the account is deactivated: each
 * wallet's name and the amount it holds.
 */
class TransferFundAdapter(private val confHelper: ConfHelper) :
        ListAdapter<Wallet, TransferFundAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.transfer_fund_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wallet = getItem(position)
        // The name falls back in order. Example: with no wallet nickname but a nickname "Main",
        // "Main" shows; with neither, the wallet type shows.
        holder.name.text = wallet.walletNickName ?: wallet.nickName ?: wallet.walletType
        // The available amount is formatted with the configuration's currency symbol.
        holder.amount.text = confHelper.getConfigurationPurchaseOptionsCurrencySymbol(wallet.availableAmount)
        holder.name.setTextColor(confHelper.getCollectionThemePrimaryTextColor())
        holder.amount.setTextColor(confHelper.getCollectionThemePrimaryTextColor())
    }

    /**
     * Holds the two text views of a row, looked up once when the row is created.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.textViewWalletName)
        val amount: TextView = view.findViewById(R.id.textViewWalletAmount)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Wallet>() {
            // Rows with the same uuid count as the same wallet; an equal wallet needs no rebind.
            override fun areItemsTheSame(oldItem: Wallet, newItem: Wallet) = oldItem.uuid == newItem.uuid
            override fun areContentsTheSame(oldItem: Wallet, newItem: Wallet) = oldItem == newItem
        }
    }
}
