/*
 * Shows the fare-capping pots of the card passed as "fare_media". onViewCreated obtains the view
 * model and sets up the list. Each time the base fragment reports the device online, onOnline asks
 * the view model for that card's pots and observes the returned LiveData, which moves the
 * empty-state layout from loading to content, "none" or an error. Each pot becomes a PotAdapter
 * row with a progress bar and a status line. When the device is offline, onOffline shows a
 * connectivity error instead.
 */
package co.tallato.init_fare_capping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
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
import co.tallato.domain.model.init_fare_capping.FareCappingPot
import co.tallato.helpers.ConfHelper
import co.tallato.widgets.emptystateview.EmptyStateLayout
import javax.inject.Inject

/**
 * The fare caps of a card (argument "fare_media"): per cap, what was spent towards it, what is
 * left until rides are free, and whether the cap is reached.
 */
class InitFareCappingFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var viewModel: InitFareCappingViewModel

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fare_capping, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view model is taken from the app component on every call and handed to
        // ViewModelProviders through a factory that ignores the requested class. The provider only
        // uses the factory when it holds no view model for this fragment yet; otherwise it returns
        // the stored one and this instance is not used.
        val instance: ViewModel = CustomerMobileApp.appComponent.initFareCappingViewModel
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = instance as T
        }).get(InitFareCappingViewModel::class.java)
        // Only the layout manager is set here; the adapter is attached once pots arrive.
        view.findViewById<RecyclerView>(R.id.fareCappingRecyclerView).layoutManager = LinearLayoutManager(context)
    }

    override fun onOnline() {
        // Nothing is loaded while there is no view or no fare medium argument.
        val view = view ?: return
        val fareMedium: FareMedium = arguments?.getParcelable("fare_media") ?: return
        val emptyState = view.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
        // Each call gets a new LiveData that starts at Loading, so every return to online shows
        // the spinner and loads the pots again.
        viewModel.getFareCappingPots(fareMedium.fareMediumId).observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Loading -> emptyState.showLoading(R.drawable.ic_farecapping_filled, R.string.loading)
                is Result.Success -> {
                    // A null body or a null pot list counts as no pots, and the "none" message is
                    // shown in the error state.
                    val pots = result.data?.fareCappingPots.orEmpty()
                    if (pots.isEmpty()) {
                        emptyState.showError(R.drawable.ic_farecapping_filled, R.string.fare_capping_none)
                    } else {
                        emptyState.showContent()
                        // A new adapter holding this result's list replaces the previous one.
                        view.findViewById<RecyclerView>(R.id.fareCappingRecyclerView).adapter = PotAdapter(confHelper, pots)
                    }
                }
                is Result.Failure -> {
                    // On failure the previous rows stay visible, and the first error goes to
                    // handleError.
                    emptyState.showContent()
                    handleError(result.bmError.first())
                }
            }
        })
    }

    override fun onOffline() {
        view?.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)?.showError(R.drawable.error_material,
            R.string.network_connectivity_error, R.string.network_connectivity_error_message)
    }

    /**
     * The pot list is fixed for the life of the adapter; a new load builds a new adapter instead
     * of changing this one.
     */
    private class PotAdapter(private val confHelper: ConfHelper, private val pots: List<FareCappingPot>) :
        RecyclerView.Adapter<PotAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.fareCapName)
            val description: TextView = view.findViewById(R.id.fareCapDescription)
            val progress: ProgressBar = view.findViewById(R.id.fareCapProgress)
            val status: TextView = view.findViewById(R.id.fareCapStatus)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.fare_cap_pot_item, parent, false))

        override fun getItemCount() = pots.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val pot = pots[position]
            val context = holder.itemView.context
            holder.name.text = pot.name
            holder.description.text = pot.description
            // The bar's maximum is the cap, and its progress is clamped to that cap. A spend past
            // the cap therefore shows a full bar: with a cap of 500 and a current value of 650,
            // progress is 500.
            holder.progress.max = pot.capValue
            holder.progress.progress = minOf(pot.currentValue, pot.capValue)
            // A capped pot shows only the capped text. Any other pot shows spent, cap and
            // remaining, each formatted by ConfHelper with the currency symbol.
            holder.status.text = if (pot.isCapped) context.getString(R.string.fare_capping_capped)
            else context.getString(R.string.fare_capping_progress,
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(pot.currentValue),
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(pot.capValue),
                confHelper.getConfigurationPurchaseOptionsCurrencySymbol(pot.remainingValue))
        }
    }
}
