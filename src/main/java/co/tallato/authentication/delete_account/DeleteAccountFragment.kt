/*
 * Runs the account-deactivation screen. It loads the user's payment methods and checks whether any
 * stored wallet still holds a positive balance. If one does, it lists those wallets, preselects a
 * card to receive the funds and lets the user pick another card. If none do, it just moves the
 * action buttons to the bottom. Deleting goes through a confirmation dialog, and then a view-model
 * call that gets the selected card's uuid only when funded wallets exist. A successful delete logs
 * out and finishes the host activity. `paymentMethods`, `selectedCard` and
 * `walletWithFundsPresent` are written by the payment-method result handling and read later by the
 * delete and card-change paths.
 */
package co.tallato.authentication.delete_account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.add_payment_card.PaymentCard
import co.tallato.authentication.AuthenticationActivity
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.payment_methods.PaymentMethodsActivity
import co.tallato.sdk.TallatoSDK
import co.tallato.sdk.Helpers.PaymentMethod
import co.tallato.sdk.model.payment_methods.Card
import co.tallato.sdk.model.payment_methods.PaymentMethods
import co.tallato.sdk.model.payment_methods.Wallet
import co.tallato.widgets.LinearRecyclerView
import co.tallato.widgets.ProgressViewLayout
import co.tallato.widgets.util.invisible
import co.tallato.widgets.util.show

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide

import javax.inject.Inject

/**
 * The texts shown on screen come from the open lazy properties below, so a subclass can override
 * them.
 */
open class DeleteAccountFragment : BaseMvvmFragment() {


    @Inject
    lateinit var viewModel: DeleteAccountViewModel

    @Inject
    lateinit var adapter: TransferFundAdapter

    /**
     * Stays null until a Success with non-null data arrives. While it is null, getWalletWithFunds
     * returns an empty list.
     */
    private var paymentMethods: PaymentMethods? = null

    /**
     * The card whose uuid goes with the delete request. It is set to the first card by
     * displayTransferFundUI, or replaced by a single Card returned from the payment-method picker.
     */
    private var selectedCard: Card? = null

    /**
     * Set true when at least one wallet has a positive balance. No code here ever resets it to
     * false.
     */
    private var walletWithFundsPresent: Boolean = false

    override fun onInject() {
         CustomerMobileApp.component.inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        (lifecycleActivity as AuthenticationActivity).supportActionBar?.title = deleteLabel
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Clearing the menu on every prepare means this screen shows no toolbar items, whatever
        // other fragments added.
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_delete, container, false)
    }

    open val contentMessage: String by lazy {
        // The message format receives the app name for both of its arguments.
        String.format(getString(R.string.delete_account_message), getString(R.string.app_name), getString(R.string.app_name))
    }

    open val deleteLabel: String by lazy {
        getString(R.string.deactivate_account)
    }

    open val dialogTitle: String by lazy {
        getString(R.string.deactivate_account_want_to_deactivate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers only while the owner is at least STARTED, so the result callbacks
        // touch the views only after they are wired below.
        getPaymentMethods()

        requireView().findViewById<TextView>(R.id.deleteMessageTextView).text = contentMessage
        requireView().findViewById<Button>(R.id.deleteButton).text = deleteLabel

        requireView().findViewById<Button>(R.id.deleteButton).setOnClickListener {
            onDeleteButtonClick()
        }

        requireView().findViewById<Button>(R.id.cancelButton).setOnClickListener {
            onCancelButtonClick()
        }

        requireView().findViewById<TextView>(R.id.textViewChangePaymentMethod).setOnClickListener {
            onChangePaymentMethodClick()
        }

        requireView().findViewById<LinearRecyclerView>(R.id.walletFundTransferRecyclerView).adapter = adapter


        hideKeyboard()
    }

    open fun getPaymentMethods() {

        // Each call registers a new observer tied to the fragment's lifecycle. Calling it again
        // adds another observer on a new LiveData.
        viewModel.getPaymentMethods().observe(this, Observer {
            onGettingPaymentMethods(it)
        })
    }

    private fun onDeleteButtonClick() {
        showDeleteAccountConfirmationDialog()
    }


    private fun onGettingPaymentMethods(result: Result<PaymentMethods>?) {
        // Loading is hidden first so that a Loading result can show it again and every other
        // result leaves the buttons visible.
        hideLoading()
        when (result) {
            is Result.Success -> {
                if (result.data == null) {
                    // A Success with null data returns early, leaving the buttons in their
                    // original layout positions.
                    return
                }
                paymentMethods = result.data as PaymentMethods
                if (getWalletWithFunds().isNotEmpty()) {
                    walletWithFundsPresent = true
                    displayTransferFundUI()
                } else {
                    showAndMoveActionButtonToBottom()
                }
            }
            is Result.Failure -> {
                showAndMoveActionButtonToBottom()
                // Only the first reported error is passed to handleError.
                handleError(result.bmError[0])
            }
            is Result.Loading -> showLoading()
        }
    }

    /**
     * Re-anchors the buttons so Cancel sits 24 px above the parent's bottom and Delete sits 24 px
     * above Cancel. ConstraintSet margins are in pixels.
     */
    protected fun showAndMoveActionButtonToBottom() {

        val constraintSet = ConstraintSet()
        constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutDeactivateAccount))

        // The old TOP anchors are cleared so they don't compete with the new bottom-based chain.
        constraintSet.clear(requireView().findViewById<Button>(R.id.deleteButton).id, ConstraintSet.TOP)
        constraintSet.clear(requireView().findViewById<Button>(R.id.cancelButton).id, ConstraintSet.TOP)


        constraintSet.connect(requireView().findViewById<Button>(R.id.deleteButton).id, ConstraintSet.BOTTOM, requireView().findViewById<Button>(R.id.cancelButton).id, ConstraintSet.TOP, 24)
        constraintSet.connect(requireView().findViewById<Button>(R.id.cancelButton).id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 24)

        constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutDeactivateAccount))
    }

    private fun showDeleteAccountConfirmationDialog() {
        // If the fragment is detached, context is null and no dialog is shown.
        context?.let {
            MaterialDialog.Builder(it)
                    .title(dialogTitle)
                    .content(contentMessage)
                    .positiveText(deleteLabel)
                    .positiveColor(ContextCompat.getColor(it, R.color.errorIndicatorColor))
                    .negativeColor(ContextCompat.getColor(it, R.color.orgCollectionPrimaryTextColor))
                    .onPositive { _, _ ->
                        deleteAccount()
                    }
                    .negativeText(getString(R.string.popup_cancel))
                    .onNegative { dialog, _ -> dialog.cancel() }
                    .build()
                    .show()
        }
    }

    private fun deleteAccount() {

        // The uuid is sent only when funds need transferring. It is null otherwise, and also null
        // if no card has been selected.
        val cardUUid = if (walletWithFundsPresent) {
            selectedCard?.uuid
        } else {
            null
        }
        viewModel.getDeleteAccountLiveData(cardUUid).observe(this, Observer {
            onDeleteAccountResult(it)
        })
    }

    /**
     * Reveals the wallet list and the card selector.
     */
    private fun displayTransferFundUI() {
        requireView().findViewById<Group>(R.id.groupDeleteAccount).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textViewMessageSelectPaymentMethod).visibility = View.VISIBLE
        adapter.submitList(getWalletWithFunds())
        adapter.notifyDataSetChanged()

        // On the current call path, walletWithFundsPresent is already true here, so the branch
        // turns on whether any card exists.
        if (walletWithFundsPresent && paymentMethods?.cards?.isNotEmpty() == true) {
            selectedCard = paymentMethods?.cards?.first()
            displayCardPaymentMethod()
        } else {
            requireView().findViewById<TextView>(R.id.textViewChangePaymentMethod).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.textViewPaymentMethodNotFound).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imageViewPaymentMethodNotFound).visibility = View.VISIBLE

            requireView().findViewById<Group>(R.id.groupPaymentMethod).visibility = View.GONE

            // With no card to receive the funds, Delete is disabled and dimmed to 30% opacity so
            // deletion cannot start.
            requireView().findViewById<Button>(R.id.deleteButton).isEnabled = false
            requireView().findViewById<Button>(R.id.deleteButton).alpha = 0.3f
        }
    }


    /**
     * Builds a fresh list each call, keeping wallets whose availableAmount is above zero. For
     * example, balances 0, 12 and 0 yield a list containing only the 12 wallet.
     */
    private fun getWalletWithFunds(): ArrayList<Wallet> {
        val wallets = ArrayList<Wallet>()
        paymentMethods?.let {
            it.storedWallets?.wallets?.forEach { wallet ->
                if (wallet.availableAmount > 0) {
                    wallets.add(wallet)
                }
            }
        }
        return wallets
    }

    private fun displayCardPaymentMethod() {
        // String templates render a null lastFour, nickname or expirationDate as the text "null".
        requireView().findViewById<TextView>(R.id.textViewPaymentCardLastFourDigitAndNickName).text = "${selectedCard?.lastFour} ${selectedCard?.nickname}"
        requireView().findViewById<TextView>(R.id.textViewPaymentCardExpiry).text = "${getString(R.string.deactivate_account_card_expiration_text)}${selectedCard?.expirationDate}"

        // When typeName is null, Glide is given a null model instead of a card-type image.
        Glide.with(requireView().findViewById<ImageView>(R.id.imageViewPaymentCardIcon).context)
                .load(selectedCard?.typeName?.let { PaymentCard.fromPaymentCardType(it).getTypeImage() })
                .crossFade()
                .into(requireView().findViewById(R.id.imageViewPaymentCardIcon))

        requireView().findViewById<TextView>(R.id.textViewChangePaymentMethod).visibility = View.VISIBLE
    }

    private fun onDeleteAccountResult(result: Result<Boolean>?) {
        hideLoading()
        when (result) {
            is Result.Success -> {
                // The `!!` throws if a Success carries null data. Logout happens before the
                // activity finishes with RESULT_OK.
                if (result.data!!) {
                    logOut()
                    setResultAndFinish(Activity.RESULT_OK)
                } else {
                    // Both arguments are empty strings when the delete reports false.
                    showDefaultErrorDialog("", "")
                }
            }
            is Result.Failure -> {
                handleError(result.bmError[0])
            }
            is Result.Loading -> showLoading()
        }
    }

    private fun onCancelButtonClick() {
        setResultAndFinish(Activity.RESULT_CANCELED)
    }

    private fun onChangePaymentMethodClick() {
        // Opens the payment-method picker with request code 103, which onActivityResult matches to
        // read the chosen card.
        val intent = Intent(context, PaymentMethodsActivity::class.java)
        intent.putExtra("shopping_cart_intent", true)
        intent.putExtra("AUTOLOAD", true)
        intent.putExtra("HIDE_ADD_PAYMENT", true)
        intent.putExtra("HIDE_DELETE_PAYMENT", true)
        startActivityForResult(intent, 103)
    }

    private fun showLoading() {
        requireView().findViewById<ProgressViewLayout?>(R.id.loadingProgressLayout)?.show()
        requireView().findViewById<Button?>(R.id.deleteButton)?.invisible()
        requireView().findViewById<Button?>(R.id.cancelButton)?.invisible()
    }

    private fun hideLoading() {
        requireView().findViewById<ProgressViewLayout?>(R.id.loadingProgressLayout)?.invisible()
        requireView().findViewById<Button?>(R.id.deleteButton)?.show()
        requireView().findViewById<Button?>(R.id.cancelButton)?.show()
    }

    /**
     * The result intent carries no extras; only the result code tells the caller what happened.
     */
    private fun setResultAndFinish(result: Int) {
        val returnIntent = Intent()
        lifecycleActivity?.setResult(result, returnIntent)
        lifecycleActivity?.finish()
    }

    override fun onDeviceLostOrStolenButtonClick() {
        onCommonErrorDialogConfirmationClick()
    }

    override fun onDeviceTimeErrorButtonClick() {
        onCommonErrorDialogConfirmationClick()
    }


    private fun onCommonErrorDialogConfirmationClick() {
        // Both the device-lost-or-stolen and device-time error dialogs finish the host with result
        // code 102.
        setResultAndFinish(102)
    }

    companion object {

        @JvmField
        val EXTRA_TAG = "DELETE_ACCOUNT"

        @JvmStatic
        fun newInstance(): DeleteAccountFragment {
            return DeleteAccountFragment()
        }
    }

    private fun logOut() {
        context?.let {
            TallatoSDK.logout(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The extra is read whatever the resultCode is, so a cancelled picker that still returns
        // the list is treated the same way.
        val selectedCardList = data?.getParcelableArrayListExtra<PaymentMethod>("selected_card")
        if (requestCode == 103 && selectedCardList != null) {
            // A selection is applied only when it is exactly one item and that item is a Card. Any
            // other size or type leaves the current card unchanged.
            if (selectedCardList.size == 1 && selectedCardList[0] is Card) {
                selectedCard = selectedCardList[0] as Card
                displayCardPaymentMethod()
            }

        }
    }
}
