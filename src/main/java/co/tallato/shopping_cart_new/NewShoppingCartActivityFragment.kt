/*
 * Shows the cart through a BuyTicketsAdapter that has this fragment as its CartListener, so each
 * cart it reports lands in onCartChanged. onCartChanged then shows either the empty state or the
 * list with its total. The adapter is created in onViewCreated and reloaded in every onResume, so
 * onResume depends on onViewCreated having run first. Checkout passes the host activity's "Source"
 * and "fareMediumId" extras on to AcceptPaymentActivity. The empty state's button opens
 * BuyTicketsActivity and finishes the host.
 */
package co.tallato.shopping_cart_new

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.buy_tickets.BuyTicketsActivity
import co.tallato.buy_tickets.BuyTicketsAdapter
import co.tallato.sdk.model.product_search.entity.EntityResult
import co.tallato.shopping_cart.AcceptPaymentActivity
import co.tallato.widgets.emptystateview.EmptyStateLayout
import com.google.gson.Gson
import javax.inject.Inject

/**
 * The cart: the products added in the store with their quantities, the total, and checkout. An
 * empty cart offers the store instead.
 */
class NewShoppingCartActivityFragment : BaseMvvmFragment(), BuyTicketsAdapter.CartListener {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var adapter: BuyTicketsAdapter

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_new_shopping_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is lateinit, so it must be set here before onResume calls loadCart; reading
        // it earlier throws.
        adapter = BuyTicketsAdapter(this)
        view.findViewById<RecyclerView>(R.id.cartRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // Qualified this is needed because inside apply a plain adapter is the RecyclerView's
            // own property, and the line would assign that property to itself.
            adapter = this@NewShoppingCartActivityFragment.adapter
        }
        view.findViewById<Button>(R.id.buttonCheckout).setOnClickListener { checkout() }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen returns; the adapter's answer arrives through
        // onCartChanged.
        adapter.loadCart()
    }

    override fun onCartChanged(cart: List<EntityResult>) {
        // The callback can come after the view is destroyed, and then there is nothing to update.
        val root = view ?: return
        val emptyStateLayout = root.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
        if (cart.isEmpty()) {
            // The empty state's action button leads to the store.
            emptyStateLayout.showEmpty(R.drawable.tickets_material, getString(R.string.shopping_cart_empty_title),
                getString(R.string.shopping_cart_empty_message), getString(R.string.buy_tickets)) { openStore() }
            return
        }
        emptyStateLayout.showContent()
        // The total is the sum of price times quantity over all items. For example, quantities 2
        // and 1 at prices 150 and 300 give 2·150 + 1·300 = 600.
        val total = cart.sumOf { it.salePrice * it.quantity }
        // confHelper comes from the base class and adds the configured currency symbol.
        root.findViewById<TextView>(R.id.textViewCartTotal).text =
            confHelper.getConfigurationPurchaseOptionsCurrencySymbol(total)
    }

    private fun checkout() {
        // An empty cart never opens the payment screen.
        if (adapter.cart.isEmpty()) return
        val intent = Intent(lifecycleActivity, AcceptPaymentActivity::class.java)
        // Forwards the host's Source extra, or "cart" when the host has none.
        intent.putExtra("Source", lifecycleActivity?.intent?.getStringExtra("Source") ?: "cart")
        intent.putExtra("reload", false)
        // Forwarded as is; this is null when the host has no such extra.
        intent.putExtra("fareMediumId", lifecycleActivity?.intent?.getStringExtra("fareMediumId"))
        startActivity(intent)
    }

    private fun openStore() {
        startActivity(Intent(lifecycleActivity, BuyTicketsActivity::class.java))
        // The host finishes after starting the store, so it leaves the back stack.
        lifecycleActivity?.finish()
    }
}
