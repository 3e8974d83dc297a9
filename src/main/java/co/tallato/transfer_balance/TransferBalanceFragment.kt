/*
 * Runs the balance-transfer screen. onViewCreated gets the view model, reads the source card from
 * the activity intent, wires the button and observers, and starts both loads. The card-list
 * observer rebuilds the target list and the spinner together, so a spinner position indexes
 * straight into targets. The loading, status and error observers switch the EmptyStateLayout and
 * keep the transferring flag that canGoBack reads. transfer() validates the input in a fixed order
 * and only then calls viewModel.transferBalance, whose outcome returns through the status and
 * error observers.
 */
package co.tallato.transfer_balance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.shopping_cart.AcceptPaymentFragment
import co.tallato.widgets.emptystateview.EmptyStateLayout

/**
 * Moves money from one card (the activity's "fare_media") to another of the user's cards: the
 * user picks the other card and the amount (currency units with cents, at most the card's balance
 * and what the other card may hold). The card list reloads focused on the card the money came from.
 */
class TransferBalanceFragment : BaseMvvmFragment() {

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws.
     */
    private lateinit var viewModel: TransferBalanceViewModel
    /**
     * Null when the intent has no "fare_media" extra; the header text is then null and transfer()
     * returns without doing anything.
     */
    private var from: FareMedium? = null
    /**
     * Kept index for index with the spinner items built from it, because transfer() looks up the
     * chosen card by the spinner position.
     */
    private var targets: List<FareMedium> = emptyList()
    /**
     * Set by the TRANSFERRING_BALANCE state and cleared on success or on any error; while it is
     * true, canGoBack refuses.
     */
    private var transferring = false

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_transfer_balance, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val instance: ViewModel = CustomerMobileApp.appComponent.transferBalanceViewModel
        // The factory ignores modelClass and returns the component's instance, but
        // ViewModelProviders calls it only when the fragment's store has no view model yet; after
        // a recreation the stored one is kept and the newly fetched instance is dropped.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = instance as T
        }).get(TransferBalanceViewModel::class.java)
        from = lifecycleActivity?.intent?.getParcelableExtra("fare_media")
        view.findViewById<TextView>(R.id.textViewFromCard).text = from?.let {
            // The nickname is used when present and the name otherwise; the balance is shown
            // through the configured currency formatting.
            getString(R.string.transfer_balance_from, it.nickname ?: it.name, confHelper.getConfigurationPurchaseOptionsCurrencySymbol(it.storedValue))
        }
        view.findViewById<Button>(R.id.buttonTransferBalance).setOnClickListener { transfer() }
        observe(view)
        viewModel.getFareMediums()
        viewModel.getAutoLoadConfig()
    }

    private fun observe(view: View) {
        val emptyState = view.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
        viewModel.fareMediumList.observe(viewLifecycleOwner, Observer { cards ->
            targets = cards.orEmpty().filter { it.uuid != from?.uuid && it.state != 2 }
            view.findViewById<Spinner>(R.id.spinnerToCard).adapter = ArrayAdapter(view.context,
                android.R.layout.simple_spinner_dropdown_item, targets.map { "${it.nickname ?: it.name} ${it.printedCardNumber ?: ""}".trim() })
        })
        // Any other state, null included, shows the content.
        viewModel.displayLoading.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                TransferBalanceViewModel.DisplayState.GETTING_FARE_MEDIUM_LIST ->
                    emptyState.showLoading(R.drawable.ic_payment_card_filled, R.string.loading)
                TransferBalanceViewModel.DisplayState.TRANSFERRING_BALANCE -> {
                    transferring = true
                    emptyState.showLoading(R.drawable.ic_payment_card_filled, R.string.transfer_balance_transferring)
                }
                else -> emptyState.showContent()
            }
        })
        viewModel.transferBalanceStatus.observe(viewLifecycleOwner, Observer { done ->
            if (done == true) {
                transferring = false
                // Returns RESULT_OK with the source card's id under "fareMediumIdToFocus", so the
                // caller can focus its list on that card.
                lifecycleActivity?.setResult(Activity.RESULT_OK, Intent().putExtra("fareMediumIdToFocus", from?.fareMediumId))
                // The panel's OK button finishes the activity.
                emptyState.showEmpty(R.drawable.check_material, getString(R.string.popup_success),
                    getString(R.string.transfer_balance_done), getString(R.string.ok)) { lifecycleActivity?.finish() }
            }
        })
        // Every error emission resets the flag and the panel; a null error only resets them and
        // shows nothing.
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { error ->
            transferring = false
            emptyState.showContent()
            error?.let { handleError(it) }
        })
    }

    private fun transfer() {
        val view = view ?: return
        val source = from ?: return
        // selectedItemPosition is -1 when the spinner is empty, and getOrNull turns that into a
        // null target.
        val target = targets.getOrNull(view.findViewById<Spinner>(R.id.spinnerToCard).selectedItemPosition)
        val amountField = view.findViewById<EditText>(R.id.editTextAmount)
        val amount = AcceptPaymentFragment.cents(amountField.text.toString())
        // The first failing check wins, so an amount of 0 with no target shows only the target
        // error.
        when {
            target == null -> amountField.error = getString(R.string.transfer_balance_one_faremedium_error)
            amount <= 0 -> amountField.error = getString(R.string.transfer_balance_invalid_amount)
            amount > source.storedValue -> amountField.error = getString(R.string.transfer_balance_more_than_balance)
            // Checked only when the limit is positive. Example: a limit of 10000, a target holding
            // 9500 and an amount of 600 give 10100, which exceeds the limit and is rejected.
            viewModel.maxCardLimit > 0 && target.storedValue + amount > viewModel.maxCardLimit ->
                amountField.error = getString(R.string.transfer_balance_over_limit,
                    confHelper.getConfigurationPurchaseOptionsCurrencySymbol(viewModel.maxCardLimit))
            // The network check comes after the local checks, so input errors still show while
            // offline.
            !isOnline() -> connectionErrorDialog()
            else -> viewModel.transferBalance(source.uuid, target.uuid, amount)
        }
    }

    /** Back is held while the money is being moved. */
    fun canGoBack(): Boolean = !transferring
}
