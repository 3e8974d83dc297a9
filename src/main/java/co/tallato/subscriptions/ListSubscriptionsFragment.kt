/*
 * onViewCreated gets the view model and prepares the list. onOnline, an override from the base
 * class, loads the passes for the card named by the "fare_media_id" argument and switches the
 * empty state between loading, none and the list. Each row's switch sends the new renewal state
 * through SubscriptionsViewModel.setRenewal. A success calls onOnline again, which fetches and
 * rebinds the whole list. Each failure reports only its first error, through handleError.
 */
package co.tallato.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.subscriptions.Subscription
import co.tallato.widgets.emptystateview.EmptyStateLayout

/**
 * The renewing passes of a card (argument "fare_media_id"): each with its price and next renewal;
 * its switch stops or resumes the renewal.
 */
class ListSubscriptionsFragment : BaseMvvmFragment() {

    private lateinit var viewModel: SubscriptionsViewModel

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fare_capping, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new instance is fetched on every onViewCreated, but the factory only runs when the
        // fragment's ViewModelStore has no SubscriptionsViewModel yet; otherwise the stored one is
        // returned and this instance is dropped.
        val instance: ViewModel = CustomerMobileApp.appComponent.subscriptionsViewModel
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            // The cast holds because the only class requested below is SubscriptionsViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = instance as T
        }).get(SubscriptionsViewModel::class.java)
        view.findViewById<RecyclerView>(R.id.fareCappingRecyclerView).layoutManager = LinearLayoutManager(context)
    }

    override fun onOnline() {
        // Does nothing when there is no view or the card id argument is missing.
        val view = view ?: return
        val fareMediaId = arguments?.getString("fare_media_id") ?: return
        val emptyState = view.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
        // Each call creates a new LiveData and observer bound to the view's lifecycle, so the
        // observers go away with the view.
        viewModel.getSubscriptions(fareMediaId).observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Loading -> emptyState.showLoading(R.drawable.ic_subscription_ticket_filled, R.string.loading)
                is Result.Success -> if (result.data.isNullOrEmpty()) {
                    // A null or empty list shows the none message instead of the list.
                    emptyState.showError(R.drawable.ic_subscription_ticket_filled, R.string.subscriptions_none)
                } else {
                    emptyState.showContent()
                    // A new adapter for each load. The !! holds because the branch above already
                    // handled null.
                    view.findViewById<RecyclerView>(R.id.fareCappingRecyclerView).adapter = Adapter(result.data!!)
                }
                is Result.Failure -> {
                    // Keeps whatever list is already there and reports only the first error.
                    emptyState.showContent()
                    handleError(result.bmError.first())
                }
            }
        })
    }

    /**
     * An inner class so rows can reach the fragment's viewModel, confHelper, getString and
     * handleError.
     */
    private inner class Adapter(private val subscriptions: List<Subscription>) : RecyclerView.Adapter<Adapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.subscriptionName)
            val details: TextView = view.findViewById(R.id.subscriptionDetails)
            val renew: Switch = view.findViewById(R.id.subscriptionRenew)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.subscription_item, parent, false))

        override fun getItemCount() = subscriptions.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val subscription = subscriptions[position]
            holder.name.text = subscription.productName
            // A renewing row shows its formatted price and next renewal date, left blank when
            // absent; a stopped row shows the stopped text.
            holder.details.text = if (subscription.autoRenew)
                getString(R.string.subscriptions_renews, confHelper.getConfigurationPurchaseOptionsCurrencySymbol(subscription.price),
                    subscription.nextRenewalDate ?: "")
            else getString(R.string.subscriptions_stopped)
            // The listener is cleared before isChecked is set. Otherwise binding a recycled row
            // would fire the previous row's listener and send a renewal request.
            holder.renew.setOnCheckedChangeListener(null)
            holder.renew.isChecked = subscription.autoRenew
            // Only a user's flip gets here. On success the list reloads and each switch is rebound
            // from the fresh data.
            holder.renew.setOnCheckedChangeListener { _, checked ->
                viewModel.setRenewal(subscription, checked).observe(viewLifecycleOwner, Observer { result ->
                    when (result) {
                        is Result.Success -> onOnline()
                        is Result.Failure -> handleError(result.bmError.first())
                        else -> Unit
                    }
                })
            }
        }
    }
}
