/*
 * Screen where a user links an existing physical card by entering its number and security code,
 * plus a nickname that the button does not require. The view model is created in onViewCreated,
 * before any observer or onResume reads it. The fragment then wires the text fields and button and
 * observes three LiveData streams. Display states drive the empty-state layout, errors are shown
 * or turned into an offline layout, and a link result swaps the form for a success panel. Success
 * sets the activity result to OK, and tapping the confirm button adds a flag to that result.
 */
package co.tallato.manage.createOrLinkVirtualCard.linkExistingCard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Display
import co.tallato.sdk.TallatoSDK
import co.tallato.widgets.util.createViewModelFactory
import co.tallato.widgets.util.setCursorForEditTextInAccessibilityMode

import com.jakewharton.rxbinding.widget.RxTextView

import kotlinx.android.synthetic.main.fragment_link_existing_card.*

import rx.Observable
import rx.functions.Func2

class LinkExistingCardFragment : BaseMvvmFragment() {
    override fun onInject() {
        CustomerMobileApp.component
            .inject(this)
    }

    lateinit var viewModel: LinkExistingCardViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_link_existing_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory is handed the injected view model, so the provider returns that instance,
        // and it keeps it across configuration changes of this fragment.
        viewModel = ViewModelProviders.of(
            this,
            createViewModelFactory(
                LinkExistingCardViewModel::class.java,
                this,
                this,
                CustomerMobileApp.appComponent.linkExistingCardViewModel
            )
        ).get(LinkExistingCardViewModel::class.java)

        markRequiredField()
        handleTextChange()
        // Fills the success texts now, so the combined content description already exists when
        // showSuccessMessage announces it.
        updateViewText()

        buttonLinkExistingCard?.setOnClickListener {
            linkExistingCard()
        }

        observeLiveData()

        setAccessibilityOnTextInputField()
    }

    private fun observeLiveData() {
        observeErrorLiveData()
        observeDisplayLiveData()
        observeLinkExistingCardLiveData()
    }

    private fun observeLinkExistingCardLiveData() {
        viewModel.linkExistingCardLiveData.observe(viewLifecycleOwner, Observer {
            showSuccessMessage()
        })
    }

    private fun observeErrorLiveData() {
        // Null errors are ignored. When online, the error is shown and loading is hidden. When
        // offline, the offline layout is shown instead and loading is not hidden here.
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { error ->
            error?.let {
                if (isOnline()) {
                    handleError(it)
                    viewModel.hideLoading()
                } else {
                    viewModel.showOfflineEmptyLayout()
                }
            }
        })
    }

    private fun observeDisplayLiveData() {
        viewModel.displayLiveData.observe(viewLifecycleOwner, object : Observer<Display> {
            override fun onChanged(display: Display?) {
                // Showing content also hides the success panel. Accessibility focus is posted so
                // it runs after the layout change.
                if (display is Display.EmptyState.ShowContent) {
                    emptyStateLayout?.showContent()
                    emptyStateLayout?.post {
                        linearLayoutMainContent?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                    linearLayoutOrderSuccessful?.visibility = View.GONE
                } else if (display is Display.EmptyState.Loading) {
                    // Loading hides the keyboard and moves focus to the empty-state layout, so
                    // input stops while the request runs.
                    hideKeyboard()
                    emptyStateLayout?.requestFocus()
                    emptyStateLayout?.post {
                        emptyStateLayout?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }
                    emptyStateLayout?.showLoading(display.drawable, display.title)
                } else if (display is Display.EmptyState.Error) {
                    emptyStateLayout?.showError(display.errorImageDrawable, getString(
                        display.errorTextTitle
                    ), display.errorTextContent?.let { getString(it) }, display.errorButtonText?.let {
                        getString(it)
                    }) {
                        // Only a button labelled with the retry string resends the request; any
                        // other error button does nothing in this callback.
                        if (display.errorButtonText == R.string.autoload_retry) {
                            linkExistingCard()
                        }
                    }
                }
            }
        })
    }

    private fun markRequiredField() {
        textLayoutCardNumber?.hint = "${textLayoutCardNumber?.hint}*"
        textLayoutSecurityCode?.hint = "${textLayoutSecurityCode?.hint}*"
    }

    private fun handleTextChange() {
        // combineLatest emits only after both fields have emitted. textChanges emits the current
        // text on subscribe, so the button state is set at once. For example, two empty fields
        // give false, and the button is disabled at 0.3 alpha.
        Observable.combineLatest(RxTextView.textChanges(editTextCardNumber),
            RxTextView.textChanges(editTextSecurityCode), Func2<CharSequence, CharSequence, Boolean> { cardNumber, securityCode ->
                setLinkExistingCardButtonEnabled(cardNumber.isNotEmpty() && securityCode.isNotEmpty())
                return@Func2 true
            }).subscribe()
    }

    private fun setLinkExistingCardButtonEnabled(isButtonEnabled: Boolean) {
        buttonLinkExistingCard?.let {
            it.isEnabled = isButtonEnabled
            // A disabled button is drawn at 30% opacity rather than hidden.
            it.alpha = if (isButtonEnabled) 1.0F else 0.3F
        }
    }
    
    private fun updateViewText() {
        textViewOrderSuccessful1?.text = String.format("%s%s", getString(R.string.popup_success), getString(R.string.receipt_exclamation))
        textViewOrderSuccessful2?.text = getString(R.string.fare_medium_physical_card_linked_success_body)
        buttonMyTickets?.text = getString(R.string.ok)
        linearLayoutOrderSuccessTexts?.contentDescription = "${textViewOrderSuccessful1?.text} ${textViewOrderSuccessful2?.text}"
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a user who is not signed in sees the sign-in layout even
        // after returning from another screen.
        if (!TallatoSDK.isLoggedIn()) viewModel.showSignInEmptyLayout()
    }

    /**
     * Used by both the button and the retry action in the error layout. The view model receives
     * the raw field text as strings.
     */
    internal fun linkExistingCard() {
        val cardNumber = editTextCardNumber?.text.toString()
        val cardNickname = editTextCardNickname?.text.toString()
        val securityCode = editTextSecurityCode?.text.toString()

        viewModel.linkExistingCard(cardNumber, cardNickname, securityCode)
    }

    private fun showSuccessMessage() {
        // Set OK here without extras, so leaving by back still reports OK. The confirm button
        // replaces this with an intent carrying isPhysicalCardLinked = true before finishing.
        lifecycleActivity?.setResult(Activity.RESULT_OK)
        // INVISIBLE keeps the form's space in the layout while the success panel shows.
        linearLayoutMainContent?.visibility = View.INVISIBLE
        linearLayoutOrderSuccessful?.visibility = View.VISIBLE
        // The success texts become focusable for accessibility only now, and their first line is
        // announced.
        linearLayoutOrderSuccessTexts?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        linearLayoutOrderSuccessTexts?.announceForAccessibility(textViewOrderSuccessful1?.text)

        // Posted so the focus event is sent after the visibility change has been laid out.
        linearLayoutOrderSuccessTexts?.post {
            linearLayoutOrderSuccessTexts!!.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }

        buttonMyTickets?.setOnClickListener {
            lifecycleActivity?.let {
                val returnIntent = Intent()
                returnIntent.putExtra("isPhysicalCardLinked", true)
                it.setResult(Activity.RESULT_OK, returnIntent)
            }
            lifecycleActivity?.finish()
        }
    }

    private fun setAccessibilityOnTextInputField() {
        context?.let {
            it.setCursorForEditTextInAccessibilityMode(mutableListOf(editTextCardNumber, editTextSecurityCode,
                editTextCardNickname))
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no arguments bundle.
         */
        fun newInstance() = LinkExistingCardFragment()
    }
}
