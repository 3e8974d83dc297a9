/*
 * Shows a user's passes split between device storage and cloud storage, and lets them move a pass
 * or change the default storage location. The view model comes from the app component, and its
 * loading, transfer and error LiveData drive progress popups and error handling. Connectivity
 * callbacks either reload passes or clear the cloud list. A single dialog field tracks the popup
 * on screen, and every show path dismisses it first, so at most one popup from this class is
 * visible. The binding and adapters are built in onCreateView and wired in onViewCreated, which
 * relies on them.
 */
package co.tallato.ticket_storage

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseHandler
import co.tallato.base.BaseMvvmFragment
import co.tallato.databinding.FragmentTicketStorageBinding
import co.tallato.sdk.model.ticket_storage.TicketStorageData
import co.tallato.sdk.model.ticket_storage.TicketStorageTargetType

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import javax.inject.Inject

class TicketStorageFragment : BaseMvvmFragment(), BaseHandler<TicketStorageData> {
    companion object {
        /**
         * These are the analytics values for the stored location ints, where 1 maps to CLOUD and 0
         * maps to DEVICE.
         */
        const val DEVICE = "device"
        const val CLOUD = "cloud"
        fun newInstance(): TicketStorageFragment {
            return TicketStorageFragment()
        }
    }

    private lateinit var binding: FragmentTicketStorageBinding

    /**
     * Holds the one tracked popup, which each show path replaces. It is not cleared on dismiss, so
     * it can still point to a closed dialog.
     */
    private var dialog: MaterialDialog? = null

    private lateinit var viewModel: TicketStorageViewModel

    private lateinit var cloudPassAdapter: TicketStorageAdapter
    private lateinit var devicePassAdapter: TicketStorageAdapter

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The factory below ignores modelClass and returns this object. ViewModelProviders only
        // calls the factory when the fragment's store has no TicketStorageViewModel yet, so an
        // instance that is already stored wins.
        val ticketStorageViewModel: ViewModel = CustomerMobileApp.appComponent.ticketStorageViewModel
        // Factory hands out the injected view model instance
        viewModel = ViewModelProviders.of(
            this, object : ViewModelProvider.Factory {
                // The cast is unchecked because the same object is returned for whatever class is
                // asked for; the get call only asks for TicketStorageViewModel.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ticketStorageViewModel as T
            }
        ).get(
            TicketStorageViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTicketStorageBinding.inflate(inflater, container, false)
        devicePassAdapter = TicketStorageAdapter(
            confHelper,
            TicketStorageTargetType.TYPE_CLOUD, this
        )
        cloudPassAdapter = TicketStorageAdapter(
            confHelper,
            TicketStorageTargetType.TYPE_DEVICE, this
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.onStart()
        // The adapters created in onCreateView are attached here, before setBindingData hands the
        // same objects to the layout.
        binding.devicePassesRecyclerView.adapter = devicePassAdapter
        binding.cloudPassesRecyclerView.adapter = cloudPassAdapter
        setBindingData()
        observeLiveData()
    }

    private fun setBindingData() {
        binding.viewModel = viewModel
        binding.handler = this
        binding.cloudPassAdapter = cloudPassAdapter
        binding.devicePassAdapter = devicePassAdapter
        // Using the view's lifecycle owner lets LiveData bound in the layout stop updating once
        // the view is destroyed, even while the fragment itself lives on.
        binding.lifecycleOwner = this@TicketStorageFragment.viewLifecycleOwner
    }

    /**
     * Observers are tied to viewLifecycleOwner, so a recreated view does not stack a second
     * observer on each LiveData.
     */
    private fun observeLiveData() {
        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            showOrHideLoading(it)
        })
        viewModel.isPassTransferInProgress.observe(viewLifecycleOwner, Observer {
            showOrHideTransferPassDialog(it)
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            handleError(it)
        })
    }

    override fun onStart() {
        // The flag is set before super.onStart so it is already in place when the base onStart
        // runs.
        initNetworkScanningInOnStart = false
        super.onStart()
    }

    /**
     * Dispatches taps by view id. For the ticket icon, a null data or a null pass does nothing.
     */
    override fun onClick(view: View, data: TicketStorageData?) {
        when (view.id) {
            R.id.editStorageLocationButton -> {
                onEditStorageLocationClick()
            }
            R.id.ticketIcon -> {
                // A non-null icon message takes priority: it is shown through showWhyLocked and no
                // transfer is attempted, even when online.
                if (data?.iconCustomMessage != null) {
                    showWhyLocked(data.iconCustomMessage!!)
                } else {
                    data?.pass?.let {
                        if (isOnline()) {
                            // The pass moves to data.target only when isOnline reports a
                            // connection; otherwise the offline popup appears.
                            viewModel.transferPass(it, data.target)
                        } else {
                            showOfflineDialog()
                        }
                    }
                }
            }
        }
    }

    override fun onOnline() {
        viewModel.getPasses()
    }

    override fun onOffline() {
        // Only the cloud list is emptied here; the device list keeps its entries.
        viewModel.cloudPassesLiveData.value = mutableListOf()
        showOfflineDialog()
    }

    private fun showOfflineDialog() {
        dismissDialog()
        // With no activity attached, no dialog is built and the field becomes null.
        dialog = lifecycleActivity?.let {
            MaterialDialog.Builder(it)
                .title(R.string.change_password_popup_conErrorTitle)
                .content(R.string.change_password_Popup_con_error_body)
                .positiveText(R.string.ok)
                .show()
        }
    }

    private fun showOrHideLoading(isLoading: Boolean) {
        // Dismissing first means a false value closes whatever popup is tracked, such as an
        // offline or lock popup, not only a loading one.
        dismissDialog()
        if (isLoading && lifecycleActivity != null) {
            // The popup is not cancelable, so it stays until isLoading emits false or another
            // popup replaces it.
            dialog = MaterialDialog.Builder(lifecycleActivity!!)
                .content(R.string.ticket_storage_popup_loading_passes)
                .progress(true, 0)
                .cancelable(false)
                .show()
        }
    }

    private fun showOrHideTransferPassDialog(isLoading: Boolean) {
        // This follows the same pattern as the loading popup, but is driven by
        // isPassTransferInProgress. Emissions from the two LiveData can close each other's popup.
        dismissDialog()
        if (isLoading && lifecycleActivity != null) {
            dialog = MaterialDialog.Builder(lifecycleActivity!!)
                .content(R.string.ticket_storage_popup_transferring_passes)
                .progress(true, 0)
                .cancelable(false)
                .show()
        }
    }

    private fun showWhyLocked(whyLockedText: String) {
        dismissDialog()
        val materialDialogBuilder = lifecycleActivity?.let {
            MaterialDialog.Builder(it)
                .title(R.string.ticket_storage_Popup_why_the_lock_dialog_title)
                .content(whyLockedText)
                .positiveText(R.string.v3_popup_ok)
                .show()
        }
        this.dialog = materialDialogBuilder
    }

    /**
     * Opens a chooser preselected with the stored default and saves the new choice only when it
     * differs from the stored one.
     */
    private fun onEditStorageLocationClick() {
        // 0 = device storage, 1 = cloud storage
        val previousDefaultStorageLocation = sharedPreferences.getInt(
            "default_ticket_storage_location",
            0
        )
        dismissDialog()
        this.dialog = lifecycleActivity?.let {
            MaterialDialog.Builder(it)
                .title(R.string.ticket_storage_popup_location_title)
                .customView(R.layout.storage_location_dialog, true)
                .positiveColor(confHelper.dataThemeAccentColor)
                .positiveText(R.string.ticket_storage_popup_confirm)
                .negativeText(R.string.popup_cancel)
                .cancelable(false)
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // At confirm time, the radio group is read through the fragment's dialog
                        // field rather than through the callback's dialog parameter.
                        this@TicketStorageFragment.dialog!!.customView?.let {
                            // A checked button other than radio_cloud, or no checked button, maps
                            // to 0. For example, stored 0 with cloud picked gives 1, which
                            // differs, so 1 is written and CLOUD is reported. Picking device again
                            // writes nothing and reports nothing.
                            val newDefaultStorageLocation =
                                if (it.findViewById<RadioGroup>(R.id.storage_location)
                                        .checkedRadioButtonId == R.id.radio_cloud
                                )
                                    1
                                else
                                    0
                            if (newDefaultStorageLocation != previousDefaultStorageLocation) {
                                sharedPreferences.edit()
                                    .putInt(
                                        "default_ticket_storage_location",
                                        newDefaultStorageLocation
                                    )
                                    .apply()
                                analyticsPlatformAdapter.defaultTicketStorageChanged(
                                    if (newDefaultStorageLocation == 1) CLOUD else DEVICE
                                )
                            }
                        }
                    }
                })
                .show()
        }

        // Preselection runs once the dialog is built and shown. A stored value other than 0 or 1
        // leaves both radios unchecked.
        dialog?.customView?.let {
            val deviceRadio = it.findViewById<RadioButton>(R.id.radio_device)
            val cloudRadio = it.findViewById<RadioButton>(R.id.radio_cloud)
            when (previousDefaultStorageLocation) {
                0 -> deviceRadio.isChecked = true
                1 -> cloudRadio.isChecked = true
            }
        }
    }

    /**
     * Both storage icons are tinted with the configured secondary text color after the base colors
     * are applied.
     */
    override fun setUpColors() {
        super.setUpColors()
        binding.deviceImageView.imageTintList =
            ColorStateList.valueOf(confHelper.collectionThemeSecondaryTextColor)
        binding.cloudImageView.imageTintList =
            ColorStateList.valueOf(confHelper.collectionThemeSecondaryTextColor)
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

}
