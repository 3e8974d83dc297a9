/*
 * Shows the passes and fares on one card in a list, with an empty-state panel for loading, no
 * products or errors. The card comes from the fragment arguments. The view model comes from the
 * app component and is handed to ViewModelProviders through a factory that returns that one
 * instance. Loading starts from the base class's onOnline and onOffline hooks. Each load observes
 * a new LiveData from the view model, and a FaresAdapter is attached once fares arrive.
 */
package co.tallato.manage.available_passes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.manage.FaresAdapter
import co.tallato.widgets.emptystateview.EmptyStateLayout
import javax.inject.Inject

/**
 * The passes and fares on a card (argument "fare_media"): each with its name, its expiry or how
 * long it stays active, and whether it is active now.
 */
class AvailablePassesFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var viewModel: AvailablePassesViewModel

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_available_passes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory ignores modelClass and returns this one instance. ViewModelProviders calls
        // it only when the fragment's store holds no AvailablePassesViewModel yet, so after a
        // rotation the stored one is kept and this instance is dropped.
        val instance: ViewModel = CustomerMobileApp.appComponent.availablePassViewModel
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = instance as T
        }).get(AvailablePassesViewModel::class.java)
        // The layout manager is set once here; the adapter is attached only after a successful,
        // non-empty load.
        view.findViewById<RecyclerView>(R.id.availablePassesRecyclerView).layoutManager = LinearLayoutManager(context)
    }

    /**
     * Online and offline run the same load; the fragment does not branch on connectivity.
     */
    override fun onOnline() = loadFares()

    override fun onOffline() = loadFares()

    private fun loadFares() {
        // Without the card argument, or once the view is gone, the load is skipped: nothing is
        // shown and no observer is added.
        val fareMedium: FareMedium = arguments?.getParcelable(EXTRA_FARE_MEDIA) ?: return
        val emptyState = view?.findViewById<EmptyStateLayout>(R.id.emptyStateLayout) ?: return
        val list = view?.findViewById<RecyclerView>(R.id.availablePassesRecyclerView) ?: return
        // Each call observes a separate LiveData tied to the view lifecycle, so every online or
        // offline change adds an observer that drives the same panel and list.
        viewModel.getFares(fareMedium.uuid).observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Loading -> emptyState.showLoading(R.drawable.available_passes_empty_state, R.string.loading)
                is Result.Success -> {
                    // A null payload counts as no fares. For example, data = null gives an empty
                    // list and the "no available products" panel.
                    val fares = result.data?.fares.orEmpty()
                    if (fares.isEmpty()) {
                        emptyState.showError(R.drawable.available_passes_empty_state, R.string.buy_tickets_no_available_products)
                    } else {
                        emptyState.showContent()
                        list.adapter = FaresAdapter(confHelper, fares)
                    }
                }
                is Result.Failure -> {
                    // The panel returns to content so it stops showing loading, and only the first
                    // error goes to the base class's handleError.
                    emptyState.showContent()
                    handleError(result.bmError.first())
                }
            }
        })
    }

    companion object {
        const val EXTRA_FARE_MEDIA = "fare_media"
    }
}
