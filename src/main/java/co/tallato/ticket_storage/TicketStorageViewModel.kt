/*
 * getPasses asks BMNetwork for the first page of usable passes and hands them to sort. sort splits
 * them into the device and cloud lists the screen observes. On a network error it sorts the cached
 * passes from PassCacheDatabaseManager instead and posts the first error. transferPass runs
 * TransferPassUseCase in uiScope and, on success, calls getPasses again so both lists are rebuilt.
 * isLoading and isPassTransferInProgress track these two operations separately.
 */
package co.tallato.ticket_storage

import android.app.Application
import androidx.lifecycle.MutableLiveData
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.passes.TransferPassUseCase
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.sdk.BMErrors
import co.tallato.sdk.GetAvailablePasses
import co.tallato.sdk.Pass
import co.tallato.sdk.PassCacheDatabaseManager
import co.tallato.sdk.Passes
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.model.ticket_storage.TicketStorageData
import co.tallato.sdk.model.ticket_storage.TicketStorageTargetType
import co.tallato.sdk.network_impl.BMNetwork
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Where the user's passes are kept: on this phone (usable without the network) or in the cloud
 * (usable from any phone). A pass moves with a tap (PUT passes/{uuid}/locations/{device|cloud});
 * a pass in use, or kept on another phone, cannot move, and its row says why.
 */
class TicketStorageViewModel @Inject constructor(
    private val transferPassUseCase: TransferPassUseCase,
    private val bmNetwork: BMNetwork,
    private val analyticsPlatformAdapter: AnalyticsPlatformAdapter
) : BaseViewModel() {

    /**
     * getPasses sets this, and either of its answers clears it.
     */
    val isLoading = MutableLiveData<Boolean>(false)
    /**
     * True only while the transfer request runs; the reload that follows uses isLoading.
     */
    val isPassTransferInProgress = MutableLiveData<Boolean>(false)
    /**
     * Holds the latest error. It is set only when a callback carries one.
     */
    val errorLiveData = MutableLiveData<BMError>()
    /**
     * sort replaces both lists whole; they are never changed in place.
     */
    val devicePassesLiveData = MutableLiveData<MutableList<TicketStorageData>>(mutableListOf())
    val cloudPassesLiveData = MutableLiveData<MutableList<TicketStorageData>>(mutableListOf())

    /** The user's usable passes from the server; offline, the ones kept on this phone. */
    fun getPasses() {
        isLoading.value = true
        bmNetwork.getAvailablePasses(application, object : GetAvailablePasses.GetPassesCallback {
            // Left empty: only the server's answer, or the cache after an error, fills the lists.
            override fun onLocalPasses(localPasses: ArrayList<Pass>) {}

            override fun onCloudPasses(cloudPasses: Passes) {
                isLoading.value = false
                sort(cloudPasses.passes)
            }

            override fun onError(errors: BMErrors) {
                isLoading.value = false
                // The cached passes are sorted the same way as the server's, then the first error,
                // if any, is posted.
                sort(PassCacheDatabaseManager.getInstance(application).passes)
                errors.errors.firstOrNull()?.let { errorLiveData.value = BMError.fromError(it) }
            }
        }, "usable", PER_PAGE, "1")
    }

    private fun sort(passes: List<Pass>) {
        val context: Application = application
        val now = Calendar.getInstance()
        // This installation's id; a pass locked to it counts as kept on this phone.
        val here = TallatoSDK.getAppInstallationId()
        val device = mutableListOf<TicketStorageData>()
        val cloud = mutableListOf<TicketStorageData>()
        for (pass in passes) {
            val status = pass.getStatus(now)
            // Only usable and in-use passes are listed; any other status is skipped.
            if (status != Pass.STATUS_USABLE && status != Pass.STATUS_USING) continue
            // A null lock becomes empty, meaning the pass is not locked to any phone.
            val lockedTo = pass.lockedToDeviceAppInstallationId.orEmpty()
            val inUse = status == Pass.STATUS_USING
            // Three cases. A pass locked here goes to the device list and offers the cloud. A pass
            // locked elsewhere goes to the cloud list with a lock and the other-phone reason. An
            // unlocked pass goes to the cloud list and offers the device. For example, a pass
            // locked to another installation lands in cloud, targeting device, yet shows the lock.
            when {
                lockedTo == here -> device.add(row(pass, TicketStorageTargetType.TYPE_CLOUD, R.drawable.ic_cloud_filled,
                    context.getString(R.string.ticket_storage_move_to_cloud),
                    if (inUse) context.getString(R.string.ticket_storage_locked_in_use) else null))
                lockedTo.isNotEmpty() -> cloud.add(row(pass, TicketStorageTargetType.TYPE_DEVICE, R.drawable.locked_material,
                    context.getString(R.string.ticket_storage_on_other_phone),
                    context.getString(R.string.ticket_storage_locked_other_phone)))
                else -> cloud.add(row(pass, TicketStorageTargetType.TYPE_DEVICE, R.drawable.ic_phone_filled,
                    context.getString(R.string.ticket_storage_move_to_device),
                    if (inUse) context.getString(R.string.ticket_storage_locked_in_use) else null))
            }
        }
        // Both lists are posted after the loop, so observers only ever see complete lists.
        devicePassesLiveData.value = device
        cloudPassesLiveData.value = cloud
    }

    /**
     * A reason makes the row locked, and the lock icon replaces the given one. For example, an
     * in-use pass on this phone shows locked_material instead of the cloud icon.
     */
    private fun row(pass: Pass, target: TicketStorageTargetType, icon: Int, description: String, lockedBecause: String?) =
        TicketStorageData(pass, target, if (lockedBecause != null) R.drawable.locked_material else icon, description, lockedBecause)

    /** Moves the pass to target, then shows the passes again. */
    fun transferPass(pass: Pass, target: TicketStorageTargetType?) {
        // With no target, nothing is sent.
        val destination = target ?: return
        isPassTransferInProgress.value = true
        uiScope.launch {
            val result = transferPassUseCase(TransferPassUseCase.Params(pass.uuid, destination.destination))
            // Cleared before the result is checked, for success and failure alike.
            isPassTransferInProgress.value = false
            when (result) {
                is Result.Success -> {
                    // Reloads so the pass appears in its new list.
                    getPasses()
                }
                is Result.Failure -> {
                    // Only the first error is posted.
                    errorLiveData.value = result.bmError.first()
                }
                else -> Unit
            }
        }
    }

    companion object {
        /**
         * The page size for getPasses, which asks only for page "1", so the server supplies at
         * most this many passes.
         */
        private const val PER_PAGE = "50"
    }
}
