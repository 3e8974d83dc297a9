/*
 * Lets the user pick a retailer where an order can be paid in cash. newInstance packs the barcode
 * detail, amount, both wallet-load flags and the order id into the arguments. A search starts from
 * either the address button or the location button; the location button asks for the fine-location
 * permission if it is missing, then waits for one location fix through LocationUtil. Both searches
 * go to SelectRetailerViewModel, and its retailers LiveData drives show, which switches the
 * empty-state layout and fills RetailerAdapter. Tapping a row passes every argument, plus the
 * chosen store, to RetailerDetailsActivity.
 */
package co.tallato.incomm

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.incomm.Incomm
import co.tallato.domain.model.incomm.IncommBarcodeDetail
import co.tallato.incomm.retailer_details.RetailerDetailsActivity
import co.tallato.widgets.emptystateview.EmptyStateLayout
import co.tallato.widgets.util.createViewModel
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.material.textfield.TextInputEditText

/**
 * Where to pay an order in cash: the retailers near the phone (with the location permission) or
 * near an address typed in. A retailer opens its details with the order's barcode.
 */
class SelectRetailerFragment : BaseMvvmFragment() {

    private lateinit var viewModel: SelectRetailerViewModel
    /**
     * The adapter is created with the fragment rather than with the view, so a recreated view
     * reattaches this same instance. The click lambda sends a tapped store to openRetailer.
     */
    private val adapter = RetailerAdapter { openRetailer(it) }

    /**
     * Only the first usable fix is used: updates stop as soon as a location arrives, so a moving
     * phone does not start a new search on every update. A result with no last location is ignored
     * and updates keep running.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult?) {
            val location = result?.lastLocation ?: return
            LocationUtil.stopLocationUpdates()
            // The order id is read from the arguments when the fix arrives, the same way the
            // address search reads it.
            viewModel.searchByLocation(location.latitude, location.longitude, arguments?.getString(ORDER_UUID))
        }
    }

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel { CustomerMobileApp.component.selectRetailerViewModel }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_select_retailer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the amount is 0, and Bundle.getInt also returns 0 for an absent key.
        // ConfHelper formats the amount with the configured currency symbol.
        val amount = arguments?.getInt(AMOUNT) ?: 0
        view.findViewById<TextView>(R.id.textViewRetailerAmount).text =
            getString(R.string.incomm_amount_to_pay, confHelper.getConfigurationPurchaseOptionsCurrencySymbol(amount))
        view.findViewById<RecyclerView>(R.id.recyclerViewRetailers).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SelectRetailerFragment.adapter
        }
        view.findViewById<Button>(R.id.buttonSearchAddress).setOnClickListener {
            // The typed address is trimmed. An empty or all-blank field starts no search and
            // leaves the keyboard open.
            val address = view.findViewById<TextInputEditText>(R.id.editTextAddress).text?.toString()?.trim() ?: ""
            if (address.isNotEmpty()) {
                hideKeyboard()
                viewModel.searchByAddress(address, arguments?.getString(ORDER_UUID))
            }
        }
        view.findViewById<Button>(R.id.buttonUseMyLocation).setOnClickListener { searchNearMe() }
        // The observer is tied to the view's lifecycle. A recreated view receives the latest
        // result again, and a destroyed view gets no callbacks.
        viewModel.retailers.observe(viewLifecycleOwner, Observer { show(view, it) })
    }

    /**
     * If the permission is missing it is requested first. onRequestPermissionsResult calls back
     * here once it is granted, so location updates are only started from this one place.
     */
    private fun searchNearMe() {
        val context = context ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationUtil.startLocationUpdates(this, REQUEST_LOCATION_SETTINGS, locationCallback)
        } else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are left to the base-class call above.
        if (requestCode != REQUEST_LOCATION_PERMISSION) return
        // Only the first grant result is read, because only one permission is requested. A denial,
        // or an empty array from an interrupted request, goes to LocationUtil.openSettings
        // instead.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) searchNearMe()
        else LocationUtil.openSettings(this)
    }

    private fun show(view: View, result: Result<*>) {
        val emptyStateLayout = view.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
        when (result) {
            is Result.Loading -> emptyStateLayout.showLoading(R.drawable.ic_incomm, R.string.incomm_searching_retailers)
            is Result.Success -> {
                @Suppress("UNCHECKED_CAST")
                val stores = (result as Result.Success<co.tallato.domain.model.incomm.IncommStoreListResponse>).data?.stores ?: emptyList()
                // The adapter is refilled before the empty check, so a search that finds nothing
                // also clears the rows of the previous search.
                adapter.submit(stores)
                if (stores.isEmpty()) emptyStateLayout.showEmpty(R.drawable.ic_incomm, R.string.incomm_no_retailers_title,
                    R.string.incomm_no_retailers_message)
                else emptyStateLayout.showContent()
            }
            is Result.Failure -> {
                // On failure the list keeps its previous rows, and only the first error is passed
                // to handleError.
                emptyStateLayout.showContent()
                handleError(result.bmError.first())
            }
        }
    }

    private fun openRetailer(store: Incomm) {
        // With no arguments an empty Bundle is read, so the barcode detail and order id are sent
        // as null, the amount as 0 and both flags as false.
        val args = arguments ?: Bundle()
        // The extra keys repeat, as literals, the argument key strings in the companion object, so
        // RetailerDetailsActivity receives what newInstance stored under the same names.
        startActivityForResult(Intent(lifecycleActivity, RetailerDetailsActivity::class.java)
            .putExtra("INCOMM_STORE", store)
            .putExtra("INCOMM_BARCODE_DETAIL", args.getParcelable<IncommBarcodeDetail>(BARCODE_DETAIL))
            .putExtra("ORDER_INCOMM_AMOUNT", args.getInt(AMOUNT))
            .putExtra("INTENT_INCOMM_ORDER_UUID", args.getString(ORDER_UUID))
            .putExtra("INCOMM_WALLET_LOAD", args.getBoolean(WALLET_LOAD))
            .putExtra("INCOMM_HISTORY_WALLET_LOAD", args.getBoolean(HISTORY_WALLET_LOAD)), REQUEST_RETAILER)
    }

    override fun onDestroyView() {
        // Updates stop together with the view, so a fix arriving later cannot start a search for a
        // view that no longer exists.
        LocationUtil.stopLocationUpdates()
        super.onDestroyView()
    }

    /** The retailers found: merchant, address and distance. */
    private class RetailerAdapter(private val onStore: (Incomm) -> Unit) : RecyclerView.Adapter<RetailerAdapter.Holder>() {
        private val stores = mutableListOf<Incomm>()

        /**
         * The whole list is replaced and every row is redrawn; nothing is diffed.
         */
        fun submit(list: List<Incomm>) {
            stores.clear()
            stores.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.retailer_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val store = stores[position]
            // A null merchant or address leaves the matching text empty.
            holder.name.text = store.merchant?.name
            holder.address.text = store.address?.formattedAddress
            // The listener is set again on every bind, so a recycled row opens the store it now
            // shows rather than the one it showed before.
            holder.itemView.setOnClickListener { onStore(store) }
        }

        override fun getItemCount() = stores.size

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val name: TextView = itemView.findViewById(R.id.textViewRetailerName)
            val address: TextView = itemView.findViewById(R.id.textViewRetailerAddress)
        }
    }

    companion object {
        private const val BARCODE_DETAIL = "INCOMM_BARCODE_DETAIL"
        private const val AMOUNT = "ORDER_INCOMM_AMOUNT"
        private const val WALLET_LOAD = "INCOMM_WALLET_LOAD"
        private const val HISTORY_WALLET_LOAD = "INCOMM_HISTORY_WALLET_LOAD"
        private const val ORDER_UUID = "INTENT_INCOMM_ORDER_UUID"
        /**
         * These three distinct request codes separate the permission request, the
         * location-settings request and the retailer-details screen.
         */
        private const val REQUEST_LOCATION_PERMISSION = 130
        private const val REQUEST_LOCATION_SETTINGS = 131
        private const val REQUEST_RETAILER = 132

        /**
         * All inputs are kept in the arguments bundle, so they survive when the framework
         * recreates the fragment. detail and orderUuid may be null.
         */
        fun newInstance(detail: IncommBarcodeDetail?, amount: Int, walletLoad: Boolean, historyWalletLoad: Boolean,
                        orderUuid: String?) = SelectRetailerFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BARCODE_DETAIL, detail)
                putInt(AMOUNT, amount)
                putBoolean(WALLET_LOAD, walletLoad)
                putBoolean(HISTORY_WALLET_LOAD, historyWalletLoad)
                putString(ORDER_UUID, orderUuid)
            }
        }
    }
}
