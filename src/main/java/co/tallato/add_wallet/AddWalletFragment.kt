/*
 * Collects a wallet name, rejects a blank one, and asks AddWalletViewModel to create the wallet.
 * It then watches the view model's result to show a loading state, close the activity with
 * RESULT_OK on success, or bring back the form and show the first error on failure. Both outcomes
 * are also reported to analytics as a payment_method_added event with type "wallet" and brand
 * STORED_VALUE.
 */
package co.tallato.add_wallet

import android.app.Activity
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
import co.tallato.widgets.emptystateview.EmptyStateLayout
import co.tallato.widgets.util.createViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

/**
 * Names and opens a stored-value wallet; the screen closes with RESULT_OK once it exists.
 */
class AddWalletFragment : BaseMvvmFragment() {

    @Inject
    lateinit var analyticsPlatformAdapter: AnalyticsPlatformAdapter

    private lateinit var viewModel: AddWalletViewModel

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model exists from onCreate, before onViewCreated subscribes to it; the app
        // component supplies the instance through createViewModel.
        viewModel = createViewModel { CustomerMobileApp.component.addWalletViewModel }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_add_wallet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.buttonCreateWallet).setOnClickListener {
            // The name is trimmed, so input made only of spaces counts as empty, and a null text
            // becomes "".
            val name = view.findViewById<TextInputEditText>(R.id.editTextWalletName).text?.toString()?.trim() ?: ""
            val layout = view.findViewById<TextInputLayout>(R.id.inputLayoutWalletName)
            if (name.isEmpty()) {
                layout.error = getString(R.string.add_wallet_name_required)
            } else {
                // Clearing the error on a valid tap removes the message left by an earlier empty
                // attempt.
                layout.error = null
                hideKeyboard()
                viewModel.createWallet(name)
            }
        }
        // Bound to viewLifecycleOwner, the observer goes away with the view, so a recreated view
        // registers one fresh observer.
        viewModel.createWalletResult.observe(viewLifecycleOwner, Observer { result ->
            val emptyStateLayout = view.findViewById<EmptyStateLayout>(R.id.emptyStateLayout)
            when (result) {
                is Result.Loading -> emptyStateLayout.showLoading(R.drawable.ic_wallet, R.string.add_wallet_creating)
                is Result.Success -> {
                    analyticsPlatformAdapter.paymentMethodAdded("wallet", AddWalletViewModel.WALLET_TYPE, "success", "")
                    // If the fragment is no longer attached, lifecycleActivity is null and the
                    // safe calls skip both the result and finish.
                    lifecycleActivity?.setResult(Activity.RESULT_OK)
                    lifecycleActivity?.finish()
                }
                is Result.Failure -> {
                    emptyStateLayout.showContent()
                    // Only the first parsed error is reported and handled; its message, or "" when
                    // it has none, goes into the analytics event.
                    val error = result.bmError.first()
                    analyticsPlatformAdapter.paymentMethodAdded("wallet", AddWalletViewModel.WALLET_TYPE, "failure", error.message ?: "")
                    handleError(error)
                }
            }
        })
    }
}
