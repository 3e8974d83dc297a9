/*
 * Shows the action menu for one fare medium and routes a tapped action to the matching screen or
 * in-place component. Menu items come from the arguments set by newInstance, while the current
 * fare medium and the number of fare media arrive through subjects on ManageCardsFragment; both
 * subscriptions share one CompositeSubscription that is released in onDestroy. Each new fare
 * medium recomputes which items are hidden and pushes the list back to the adapter. Some actions
 * first pass guard helpers that show a dialog and stop instead of running the action.
 */
package co.tallato.manage

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.autoload.AutoloadActivity
import co.tallato.base.BaseMvvmFragment
import co.tallato.card_history.CardHistoryActivity
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.init_fare_capping.InitFareCappingActivity
import co.tallato.manage.available_passes.AvailablePassesActivity
import co.tallato.manage.block_unblock_card.BlockUnblockCardActivity
import co.tallato.manage.remove_physical_card.RemovePhysicalFareMediumActivity
import co.tallato.manage.upass.UPassValidationUIComponent
import co.tallato.sdk.model.menu.MenuItem
import co.tallato.subscriptions.ListSubscriptionsActivity
import co.tallato.transfer_balance.TransferBalanceActivity
import co.tallato.widgets.util.showMaterialDialog

import kotlinx.android.synthetic.main.fragment_manage_options.*

import rx.subscriptions.CompositeSubscription

class ManageCardActionFragment : BaseMvvmFragment(), FareMediumCardDetailsAdapter.ItemClickCallback {

    private var subscriptions = CompositeSubscription()
    /**
     * Stays 0 until the count subject emits, so restrictIfSingleCard refuses balance transfers
     * until a count of at least 2 arrives.
     */
    private var fareMediumCount: Int = 0

    /**
     * Assigned only in onViewCreated, and updateCardActions reads it, so updates rely on the view
     * having been created.
     */
    private lateinit var menuItems: List<MenuItem>

    /**
     * Null until the publish subject emits; while null, showScreen does nothing and the guard
     * helpers let their action run.
     */
    var fareMedium: FareMedium? = null

    override fun onInject() {
        CustomerMobileApp.appComponent.inject(this)
    }

    fun hideUPassOptionTemporarily() {
        fareMedium?.let {
            // An empty string is non-null, so updateCardActions treats it like a linked account
            // and hides the upass_validation item; this changes the shared FareMedium object
            // itself.
            it.institutionAccountId = ""
            updateCardActions(it)
        }
    }

    init {
        // Subscribes at construction, before any view exists; the safe call means no subscription
        // is made when the subject is null.
        subscriptions.add(ManageCardsFragment.fareMediumPublishSubject?.subscribe{
            fareMedium = it
            updateCardActions(it)
        })
    }

    private fun updateCardActions(fareMedium: FareMedium) {
        // Only null keeps the upass item visible: null gives false, while "" or any id gives true.
        val hideUPass = fareMedium.institutionAccountId != null
        menuItems.forEach {
            // Every item's flag is recomputed, so items other than upass_validation are set back
            // to visible on each update.
            it.shouldHide = it.action?.screen == "upass_validation" && hideUPass
        }
        recyclerView.run {
            // The cast relies on onViewCreated having installed a FareMediumCardDetailsAdapter.
            val cardDetailsAdapter = adapter as FareMediumCardDetailsAdapter
            cardDetailsAdapter.updateMenuItem(menuItems)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context).inflate(R.layout.fragment_manage_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        @Suppress("UNCHECKED_CAST")
        menuItems = arguments?.getParcelableArrayList(BUNDLE_KEY_FARE_MEDIUM_OPTIONS) ?: ArrayList()

        // The fragment itself is passed as the adapter's ItemClickCallback.
        recyclerView.adapter = FareMediumCardDetailsAdapter(confHelper,
            this, menuItems)

        // This runs on each view creation, so a recreated view adds another subscription to the
        // same composite.
        subscriptions.add(ManageCardsFragment.fareMediumCountSubject?.subscribe {
            fareMediumCount = it
        })
    }

    /**
     * Needs both an attached activity and a fare medium. Inside run, this is the FareMedium, so it
     * is the object sent as the fare_media extra and the owner of fareMediumId. Keys that match no
     * branch are ignored.
     */
    override fun showScreen(fareType: String?, title: String?) {
        lifecycleActivity?.let {
            fareMedium?.run {
                when (fareType) {
                    "upass_validation" -> {
                        restrictActionIfCardIsBlocked{
                            fareMedium?.let {
                                UPassValidationUIComponent(this@ManageCardActionFragment, it)
                            }
                        }
                    }
                    "transfer_balance" -> {
                        // The guards nest in order blocked, single card, zero balance; the first
                        // that fails shows its dialog and stops. For example, a blocked card with
                        // a count of 1 shows only the blocked dialog.
                        restrictActionIfCardIsBlocked {
                            restrictIfSingleCard{
                                restrictIfZeroBalance{
                                    val intent = Intent(lifecycleActivity, TransferBalanceActivity::class.java)
                                    intent.putExtra("fare_media", this as Parcelable)
                                    intent.putExtra("title", title)
                                    // Started from the activity with request code 117, so the
                                    // result goes to the activity rather than this fragment; 118
                                    // and 116 below work the same way.
                                    lifecycleActivity?.startActivityForResult(intent, 117)
                                }
                            }
                        }
                    }
                    "remove_physical_card" -> {
                        val intent = Intent(lifecycleActivity, RemovePhysicalFareMediumActivity::class.java)
                        intent.putExtra("fare_media", this as Parcelable)
                        intent.putExtra("title", title)
                        lifecycleActivity?.startActivityForResult(intent, 118)
                    }
                    "card_history" -> {
                        val intent = Intent(lifecycleActivity, CardHistoryActivity::class.java)
                        intent.putExtra("fare_media", this as Parcelable)
                        intent.putExtra("title", title)
                        lifecycleActivity?.startActivity(intent)
                    }
                    "autoloads" -> {
                        restrictActionIfCardIsBlocked {
                            val intent = Intent(lifecycleActivity, AutoloadActivity::class.java)
                            // Autoloads and auto-renewals receive only the fare medium id, not the
                            // whole object.
                            intent.putExtra("fare_media_id", fareMediumId)
                            intent.putExtra("title", title)
                            lifecycleActivity?.startActivity(intent)
                        }
                    }
                    "pass_auto_renewals" -> {
                        restrictActionIfCardIsBlocked {
                            val intent = Intent(lifecycleActivity, ListSubscriptionsActivity::class.java)
                            intent.putExtra("fare_media_id", fareMediumId)
                            intent.putExtra("title", title)
                            lifecycleActivity?.startActivity(intent)
                        }
                    }
                    "block_unblock_card" -> {
                        val intent = Intent(lifecycleActivity, BlockUnblockCardActivity::class.java)
                        intent.putExtra("fare_media", this as Parcelable)
                        intent.putExtra("title", title)
                        lifecycleActivity?.startActivityForResult(intent, 116)
                    }
                    "fare_capping" -> {
                        val intent = Intent(lifecycleActivity, InitFareCappingActivity::class.java)
                        intent.putExtra("fare_media", this as Parcelable)
                        intent.putExtra("title", title)
                        lifecycleActivity?.startActivity(intent)
                    }
                    "available_passes" -> {
                        val intent = Intent(lifecycleActivity, AvailablePassesActivity::class.java)
                        intent.putExtra("fare_media", this as Parcelable)
                        intent.putExtra("title", title)
                        lifecycleActivity?.startActivity(intent)
                    }
                    else -> Unit
                }
            }
        }
    }

    fun restrictIfZeroBalance(action: () -> Unit) {
        fareMedium?.let {
            // Only a stored value of exactly 0 blocks the action; with no fare medium the action
            // runs.
            if (it.storedValue == 0) {
                context.showMaterialDialog(
                    R.string.transfer_balance_fare_medium_zero_balance_title,
                    R.string.transfer_balance_fare_medium_zero_balance_message,
                    R.string.ok)
                return
            }
        }

        action.invoke()
    }

    fun restrictIfSingleCard(action: () -> Unit) {
        // A count of 0 or 1 shows the error dialog; for example, a count of 1 blocks the transfer,
        // while 2 lets it continue.
        if (fareMediumCount < 2) {
            context.showMaterialDialog(
                R.string.popup_error,
                R.string.transfer_balance_one_faremedium_error,
                R.string.ok)
            return
        }

        action.invoke()
    }

    private fun restrictActionIfCardIsBlocked(action: () -> Unit) {
        // With no fare medium the check is skipped and the action runs.
        fareMedium?.let {
            // State 2 is a blocked card
            if (it.state == 2) {
                context.showMaterialDialog(
                R.string.fare_medium_your_card_is_blocked_title,
                R.string.fare_medium_your_card_is_blocked_body,
                R.string.ok)
                return
            }
        }

        action.invoke()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends both subject subscriptions so they stop updating this fragment after it is
        // destroyed.
        subscriptions.unsubscribe()
    }

    companion object {

        private const val BUNDLE_KEY_FARE_MEDIUM_OPTIONS = "fare_medium_menu_options"

        /**
         * Storing the items in the arguments lets onViewCreated read them again when the framework
         * recreates the fragment.
         */
        fun newInstance(menuItems: ArrayList<MenuItem>) = ManageCardActionFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(BUNDLE_KEY_FARE_MEDIUM_OPTIONS, menuItems)
            }
        }
    }
}
