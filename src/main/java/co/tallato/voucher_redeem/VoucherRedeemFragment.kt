/*
 * Takes a voucher code and sends it, with the host intent's optional fareMediumId, to
 * VoucherRedeemViewModel. It then renders redeemResult: a loading state, then the content plus
 * either a success dialog or the shared error handling. The awaitingRedeem flag, kept across
 * recreation, ties the dialog to a redeem the user started on this screen.
 */
package co.tallato.voucher_redeem

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.analytics.AnalyticsPlatformAdapter
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.common.Result
import co.tallato.use_tickets.UseTicketsActivity
import co.tallato.widgets.emptystateview.EmptyStateLayout
import co.tallato.widgets.util.createViewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

/**
 * Enter the code of a voucher from a ticket vending machine; once redeemed, its tickets are with
 * the user's other tickets.
 */
class VoucherRedeemFragment : BaseMvvmFragment() {

    @Inject
    lateinit var preference: SharedPreferences

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var viewModel: VoucherRedeemViewModel

    /**
     * LiveData hands its last value to each new observer, so a Success already shown would come
     * back after a rotation. Clearing the flag on the first Success means the dialog opens once
     * per redeem.
     */
    private var awaitingRedeem = false

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel { CustomerMobileApp.component.voucherRedeemViewModel }
        // Restored so that a redeem still in flight during a rotation still gets its dialog.
        awaitingRedeem = savedInstanceState?.getBoolean(KEY_AWAITING_REDEEM) ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_AWAITING_REDEEM, awaitingRedeem)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_voucher_redeem, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val code = view.findViewById<TextInputEditText>(R.id.editTextVoucherCode)
        val layout = view.findViewById<TextInputLayout>(R.id.inputLayoutVoucherCode)
        view.findViewById<Button>(R.id.buttonRedeemVoucher).setOnClickListener {
            // A null or blank entry, after trimming, shows the required-code error and sends
            // nothing.
            val text = code.text?.toString()?.trim() ?: ""
            if (text.isEmpty()) {
                layout.error = getString(R.string.voucher_redeem_code_required)
            } else {
                layout.error = null
                hideKeyboard()
                awaitingRedeem = true
                // fareMediumId is null when the opening intent has no such extra, and it is then
                // passed on as null.
                viewModel.redeem(text, lifecycleActivity?.intent?.getStringExtra("fareMediumId"))
            }
        }
        viewModel.redeemResult.observe(viewLifecycleOwner, Observer { result ->
            val emptyStateLayout = view.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
            when (result) {
                is Result.Loading -> emptyStateLayout.showLoading(R.drawable.tickets_material, R.string.voucher_redeem_redeeming)
                is Result.Success -> {
                    emptyStateLayout.showContent()
                    // The field is cleared on each Success, including one redelivered after a
                    // rotation.
                    code.setText("")
                    if (awaitingRedeem) {
                        awaitingRedeem = false
                        showRedeemed()
                    }
                }
                is Result.Failure -> {
                    emptyStateLayout.showContent()
                    // Only the first reported error is shown.
                    handleError(result.bmError.first())
                }
            }
        })
    }

    /**
     * "View tickets" opens UseTicketsActivity and finishes this activity, so back does not return
     * to the redeem form. OK only closes the dialog.
     */
    private fun showRedeemed() {
        MaterialDialog.Builder(requireContext())
            .title(R.string.voucher_redeem_success_title)
            .content(R.string.voucher_redeem_success_message)
            .positiveText(R.string.voucher_redeem_view_tickets)
            .negativeText(R.string.ok)
            .positiveColor(confHelper.getDataThemeAccentColor())
            .onPositive { _, _ ->
                startActivity(Intent(lifecycleActivity, UseTicketsActivity::class.java))
                lifecycleActivity?.finish()
            }
            .show()
    }

    private companion object {
        const val KEY_AWAITING_REDEEM = "awaitingRedeem"
    }
}
