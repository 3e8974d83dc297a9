/*
 * Lists the user's fare caps. The fragment builds its view model from the instance the app
 * component provides. When the base fragment reports the app online, it observes a fresh request
 * and moves the empty-state layout from loading to a "none" message, to the list, or to an error.
 * When offline, it shows a connectivity error. A new adapter is attached to the list on each
 * successful result.
 */
package co.tallato.fare_capping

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
import co.tallato.base.BaseMvvmFragment
import co.tallato.databinding.ItemFareCapStateNoProgressBinding
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_capping.FareCappingBindingData
import co.tallato.widgets.emptystateview.EmptyStateLayout

/**
 * The user's fare caps: each cap's kind, description, progress (rides so far of the target) and
 * status.
 */
class FareCappingFragment : BaseMvvmFragment() {

    /**
     * Assigned in onViewCreated, and onOnline reads it, so onOnline relies on running after that.
     */
    private lateinit var viewModel: FareCappingViewModel

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fare_capping, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory ignores modelClass and returns this instance. ViewModelProviders calls it
        // only when it holds no FareCappingViewModel for this fragment yet, so on later calls the
        // stored model wins and this instance goes unused.
        val instance: ViewModel = CustomerMobileApp.appComponent.fareCappingViewModel
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            // The unchecked cast relies on get below asking for FareCappingViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = instance as T
        }).get(FareCappingViewModel::class.java)
        // The layout manager is set once here. The adapter is attached later, when data arrives.
        view.findViewById<RecyclerView>(R.id.fareCappingRecyclerView).layoutManager = LinearLayoutManager(context)
    }

    override fun onOnline() {
        // When there is no view yet, or none any more, nothing is requested or observed.
        val view = view ?: return
        val emptyState = view.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
        // Each getFareCappings call starts a new request with its own LiveData. Every onOnline
        // therefore adds one more observer, and each observer is dropped when the view is
        // destroyed.
        viewModel.getFareCappings().observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Loading -> emptyState.showLoading(R.drawable.ic_farecapping_filled, R.string.loading)
                is Result.Success -> if (result.data.isNullOrEmpty()) {
                    // A null or empty list shows the "none" message instead of an empty list.
                    emptyState.showError(R.drawable.ic_farecapping_filled, R.string.fare_capping_none)
                } else {
                    emptyState.showContent()
                    // The !! cannot fail, because the branch above handled null.
                    view.findViewById<RecyclerView>(R.id.fareCappingRecyclerView).adapter = FareCapAdapter(result.data!!)
                }
                is Result.Failure -> {
                    // The content is shown again so the loading indicator does not stay on screen
                    // behind the error handling.
                    emptyState.showContent()
                    // bmError must hold at least one error, since first() throws on an empty list.
                    handleError(result.bmError.first())
                }
            }
        })
    }

    override fun onOffline() {
        // The ?. chain makes this do nothing when there is no view.
        view?.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.showError(R.drawable.error_material,
            R.string.network_connectivity_error, R.string.network_connectivity_error_message)
    }

    /**
     * Binds a fixed list of caps. Each row takes one FareCappingBindingData through data binding.
     */
    private class FareCapAdapter(private val caps: List<FareCappingBindingData>) : RecyclerView.Adapter<FareCapAdapter.Holder>() {
        class Holder(val binding: ItemFareCapStateNoProgressBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemFareCapStateNoProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = caps.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.fareCapping = caps[position]
            // Applies the binding at once, so the row has its values before it is measured rather
            // than on the next frame.
            holder.binding.executePendingBindings()
        }
    }
}
