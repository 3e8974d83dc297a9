/*
 * Drives the card form through AddPaymentCardViewModel. onViewCreated ties the brand logo to the
 * number field and Save to save, and observes addCardResult. save validates through the view model
 * and marks the invalid fields; only when none is invalid does it send the card with the
 * organization uuid from conf.json. onResult shows loading while the request runs. On success it
 * logs analytics and closes the activity with CARD_ADDED; on failure it logs the first error and
 * hands it to handleError.
 */
package co.tallato.add_payment_card

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.Observer
import co.tallato.AssetParser
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.widgets.emptystateview.EmptyStateLayout
import co.tallato.widgets.util.createViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

/**
 * The card form: number (its brand's logo shows as it is typed), expiry date (MM/YY), security
 * code, and an optional nickname and postal code. Save stores the card; the screen then closes
 * with result 700.
 */
class AddPaymentCardFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    @Inject
    lateinit var assetParser: AssetParser

    private lateinit var viewModel: AddPaymentCardViewModel

    override fun onInject() {
        // Fills the two @Inject fields from the app component.
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel { CustomerMobileApp.component.addPaymentCardViewModel }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_add_payment_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val number = view.findViewById<TextInputEditText>(R.id.editTextCardNumber)
        val brand = view.findViewById<ImageView>(R.id.imageViewCardBrand)
        number.addTextChangedListener(object : Helper.TextWatcherHelper() {
            override fun afterTextChanged(s: Editable?) {
                // Empty or null text becomes "", so fromCardNumber always gets a string and the
                // logo follows every edit.
                brand.setImageResource(PaymentCard.fromCardNumber(s?.toString() ?: "").getTypeImage())
            }
        })
        view.findViewById<Button>(R.id.buttonSaveCard).setOnClickListener { save(view) }
        viewModel.addCardResult.observe(viewLifecycleOwner, Observer { onResult(view, it) })
    }

    /**
     * Returns the trimmed text, or "" for an empty field. For example, "  4111 " becomes "4111".
     */
    private fun text(view: View, id: Int) = view.findViewById<TextInputEditText>(id).text?.toString()?.trim() ?: ""

    private fun save(view: View) {
        val number = text(view, R.id.editTextCardNumber)
        val expiry = text(view, R.id.editTextExpiry)
        val cvv = text(view, R.id.editTextCvv)
        val invalid = viewModel.validate(number, expiry, cvv)
        // showError also clears the message on valid fields, so a corrected field loses its old
        // error on the next Save.
        showError(view, R.id.inputLayoutCardNumber, AddPaymentCardViewModel.Field.NUMBER in invalid, R.string.payment_card_number_invalid)
        showError(view, R.id.inputLayoutExpiry, AddPaymentCardViewModel.Field.EXPIRY in invalid, R.string.payment_card_expiry_invalid)
        showError(view, R.id.inputLayoutCvv, AddPaymentCardViewModel.Field.CVV in invalid, R.string.payment_card_cvv_invalid)
        // Any invalid field stops here, so addCard only ever receives input that validate
        // accepted.
        if (invalid.isNotEmpty()) return
        hideKeyboard()
        // loadConf reads and parses conf.json on every save and throws if the asset is unreadable.
        // A null organization uuid lets the view model fall back to ConfHelper's organization.
        viewModel.addCard(number, expiry, cvv, text(view, R.id.editTextNickname), text(view, R.id.editTextPostalCode),
            assetParser.loadConf().organization?.uuid)
    }

    private fun showError(view: View, layoutId: Int, show: Boolean, message: Int) {
        view.findViewById<TextInputLayout>(layoutId).error = if (show) getString(message) else null
    }

    private fun onResult(view: View, result: Result<*>) {
        val emptyStateLayout = view.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
        when (result) {
            is Result.Loading -> emptyStateLayout.showLoading(R.drawable.ic_payment_card_filled, R.string.payment_adding_payment_method)
            is Result.Success -> {
                emptyStateLayout.showContent()
                // The brand is worked out again from the number field's current text, not from the
                // text that was sent.
                val brand = PaymentCard.fromCardNumber(text(view, R.id.editTextCardNumber)).name
                analyticsPlatformAdapter.paymentMethodAdded("card", brand, "success", "")
                // If the fragment has no activity, neither the result nor finish happens.
                lifecycleActivity?.setResult(CARD_ADDED, Intent())
                lifecycleActivity?.finish()
            }
            is Result.Failure -> {
                emptyStateLayout.showContent()
                // Only the first error is reported to analytics and passed to handleError.
                val error = result.bmError.first()
                analyticsPlatformAdapter.paymentMethodAdded("card", "", "failure", error.message ?: "")
                handleError(error)
            }
        }
    }

    companion object {
        /**
         * The result code the activity returns on success, matching "Result 700" on
         * AddPaymentCardActivity.
         */
        const val CARD_ADDED = 700
    }
}
