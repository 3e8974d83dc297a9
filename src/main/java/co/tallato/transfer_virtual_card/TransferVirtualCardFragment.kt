/*
 * Loads virtual cards through a view model, lets the user pick one from a drop-down popup list,
 * and then asks the view model to transfer the chosen card. Both view model calls return observed
 * results whose Loading, Success or Failure values switch resultStateLayout between loading,
 * content, empty and error states. The popup's selection callback stores the chosen uuid, and the
 * transfer button checks for it before transferring. showingPopup and popupWindow are shared by
 * showCardListDialog, the delayed dismiss after a selection, and canGoBack, so a back press can
 * close the open popup. The transfer outcome finishes the host activity with RESULT_OK or
 * RESULT_CANCELED.
 */
package co.tallato.transfer_virtual_card

import android.app.Activity
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.fare_medium.FareMedium
import co.tallato.widgets.util.postDelay
import kotlinx.android.synthetic.main.fragment_transfer_virtual_card.view.*
import kotlinx.android.synthetic.main.virtual_card_selection_dialog.view.*
import javax.inject.Inject

class TransferVirtualCardFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var viewModel: TransferVirtualCardViewModel
    /**
     * Set only by the popup's selection callback; while it is null, the transfer button shows a
     * toast instead of transferring.
     */
    private var selectedVirtualCardUuid : String? = null
    /**
     * A new window is created on each showCardListDialog call; it is closed either by the delayed
     * dismiss after a selection or by canGoBack.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Stays null until getVirtualCards succeeds with a non-empty list, and while it is null the
     * card popup cannot open.
     */
    private var virtualCardList : List<FareMedium>? = null
    /**
     * Keeps a second popup from opening while one is shown; it is cleared by the delayed dismiss
     * and by canGoBack.
     */
    private var showingPopup = false

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The factory ignores modelClass and returns the instance from the app component cast to
        // T; ViewModelProviders calls it only when the fragment's store has no
        // TransferVirtualCardViewModel yet.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T =
                    CustomerMobileApp.appComponent.transferVirtualCardViewModel as T
        }).get(TransferVirtualCardViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View =
            inflater.inflate(R.layout.fragment_transfer_virtual_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().selectCardTextView.setOnClickListener {
            showCardListDialog()
        }
        requireView().selectCardImage.setOnClickListener {
            showCardListDialog()
        }
        // Shows the form at once, until a result observed in loadVirtualCards switches the layout
        // to another state.
        requireView().resultStateLayout.showContent()
        requireView().transferVirtualCardButton.setOnClickListener {
            // The selection is checked before connectivity, so an offline user with no card chosen
            // sees the toast, not the connection dialog; offline with a card chosen never reaches
            // the view model.
            if (selectedVirtualCardUuid != null) {
                if(isOnline()){
                    transferVirtualCard()
                } else {
                    connectionErrorDialog()
                }
            } else {
                Toast.makeText(context, getString(R.string.select_card_to_transfer), Toast.LENGTH_SHORT).show()
            }
        }
        loadVirtualCards()
    }

    private fun transferVirtualCard() {
        // The non-null assertion relies on the click handler having checked
        // selectedVirtualCardUuid first.
        viewModel.transferVirtualCard(selectedVirtualCardUuid!!).observe(this, Observer { result ->
            if (result is Result.Loading) {
                requireView().resultStateLayout.showLoading(
                        loadingImage = R.drawable.tickets_material,
                        loadingTitle = getString(R.string.loading)
                )
            } else if (result is Result.Success) {
                analyticsPlatformAdapter.transferVirtualCard("success", "")
                requireView().resultStateLayout.showEmpty(
                        emptyImage = R.drawable.check_material,
                        emptyTitle = getString(R.string.success),
                        emptyText = getString(R.string.msg_transfer_card_success),
                        emptyButtonText = getString(R.string.fare_medium_card_action_done) ,
                        onEmptyButtonClick = {
                            sendResult(Activity.RESULT_OK)
                        }
                )
            } else if (result is Result.Failure) {
                val emptyStateImpl = requireView().resultStateLayout
                val failedTitle = getString(R.string.popup_error)
                // Being offline takes precedence over any server error; otherwise the first
                // bmError message is shown, falling back to the generic text when the list is
                // empty or that message is null.
                val failedMessage = if (!isOnline()) {
                    getString(R.string.network_connectivity_error_message)
                } else {
                    if (result.bmError.isNotEmpty())
                        result.bmError.first().message ?: getString(R.string.something_went_wrong)
                    else
                        getString(R.string.something_went_wrong)
                }
                emptyStateImpl.showError(
                        errorImage = R.drawable.error_material,
                        errorTitle = failedTitle,
                        errorText = failedMessage,
                        errorButtonText = getString(R.string.back_to_use_screen),
                        onErrorButtonClick =  {
                            sendResult(Activity.RESULT_CANCELED)
                        }
                )
                // Analytics receives the same message that was just shown to the user.
                analyticsPlatformAdapter.transferVirtualCard("failure", failedMessage)

            }
        })
    }

    private fun showCardListDialog() {
        // A tap does nothing while a popup is already showing or before cards have loaded.
        if (!showingPopup && virtualCardList != null) {

            // The screen size is used only to cap the popup height for long card lists.
            val display = lifecycleActivity!!.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            requireView().selectionLabel.setTextColor(confHelper.accentThemeBacgroundColor)

            popupWindow = PopupWindow(context)
            val popupContent = LayoutInflater.from(context).inflate(R.layout.virtual_card_selection_dialog, null, false)

            popupContent.virtualCardSelectorView.run {
                layoutManager = LinearLayoutManager(this@TransferVirtualCardFragment.context)
                // Each card pick stores its uuid, enables the transfer button, fills the labels
                // and then dismisses the popup after a short delay.
                adapter = FareMediumSelectionAdapter(virtualCardList!!, confHelper, 2){
                    selectedVirtualCardUuid = it.uuid
                    requireView().transferVirtualCardButton.isEnabled = true
                    // For example, nickname "Work" and printed number "1234" give "Work 1234".
                    requireView().selectCardTextView.text = it.nickname + " ${it.printedCardNumber}"
                    requireView().cardNicknameTextView.text = it.nickname
                    requireView().nicknameLabelTextView.visibility = View.VISIBLE
                    requireView().selectCardTextView.setTextColor(confHelper.collectionThemePrimaryTextColor)
                    requireView().cardNicknameTextView.setTextColor(confHelper.collectionThemePrimaryTextColor)
                    requireView().selectionLabel.setTextColor(ContextCompat.getColor(this@TransferVirtualCardFragment.context!!, R.color.gray_theme_label))
                    // Let the selection show briefly before closing the popup
                    postDelay(200){
                        // Dismisses whatever window popupWindow holds when the delay runs out.
                        popupWindow!!.dismiss()
                        showingPopup = false

                    }
                }
            }
            // The content and window share the underline's width, so the list lines up under the
            // selection field.
            popupContent.minimumWidth = requireView().underLine.width
            popupWindow!!.run {
                setBackgroundDrawable(ColorDrawable(Color.WHITE))
                elevation = 28f
                width = requireView().underLine.width
                // Limit long lists to two thirds of the screen height
                if (virtualCardList!!.size > 3)
                    // Integer division happens first: a height of 1000 gives 333 * 2 = 666. With
                    // three or fewer cards the height is left unset.
                    height = size.y/3 * 2

                contentView = popupContent
                showAsDropDown(requireView().selectionLabel)

            }
            // Set after showing, so the next tap or back press sees the popup as open.
            showingPopup = true
        }
    }

    private fun loadVirtualCards() {
        viewModel.getVirtualCards().observe(this, Observer { result ->
            if (result is Result.Loading) {
                requireView().resultStateLayout.showLoading(
                        loadingImage = R.drawable.box_material,
                        loadingTitle = getString(R.string.loading)
                )
            } else if (result is Result.Success) {
                // Content is shown first, and an empty list then replaces it with the empty state;
                // null data leaves the content shown with no cards, so the popup stays closed.
                requireView().resultStateLayout.showContent()

                result.data?.let { payload ->
                    if (payload.isNotEmpty()) {
                        virtualCardList = payload
                    } else {
                        requireView().resultStateLayout.showEmpty(
                                emptyImage = R.drawable.error_material,
                                emptyTitle = getString(R.string.transfer_virtual_card_no_cards_available)
                        )
                    }
                }
            } else if (result is Result.Failure) {
                val emptyStateImpl = requireView().resultStateLayout
                val failedTitle = getString(R.string.popup_error)
                // Same choice as in the transfer path: offline first, then the first server error
                // message, then generic text.
                val failedMessage = if (!isOnline()) {
                    getString(R.string.network_connectivity_error_message)
                } else {
                    if (result.bmError.isNotEmpty())
                        result.bmError.first().message
                    else
                        getString(R.string.something_went_wrong)
                }

                emptyStateImpl.showError(
                        errorImage = R.drawable.error_material,
                        errorTitle = failedTitle,
                        errorText = failedMessage,
                        errorButtonText = getString(R.string.back_to_use_screen),
                        onErrorButtonClick = {
                            loadVirtualCards()
                        }
                )

            }
        })
    }

    // Closes the card popup first if it is open; returns true only when nothing was closed
    fun canGoBack() : Boolean {
        if (showingPopup) {
            // A safe call, because canGoBack may run before any popup has ever been created.
            popupWindow?.dismiss()
            showingPopup = false
            return false
        }
        return true
    }

    private fun sendResult(resultCode: Int) {
        // Both calls are skipped when lifecycleActivity is null.
        lifecycleActivity?.setResult(resultCode)
        lifecycleActivity?.finish()
    }

    companion object {
        fun newInstance(): TransferVirtualCardFragment {
            return TransferVirtualCardFragment()
        }
    }
}
