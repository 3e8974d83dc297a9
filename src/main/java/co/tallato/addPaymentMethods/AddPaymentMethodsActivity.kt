/*
 * Hosts the add-payment-methods screen and acts as Braintree's listener, passing each callback on
 * to the AddPaymentMethodsFragment held in the R.id.fragment container. A created nonce is
 * forwarded unchanged, while cancel and error both end in the fragment's onPayPalNotAdded. Each
 * callback casts the container's fragment directly, so that fragment must be attached whenever
 * Braintree reports back.
 */
package co.tallato.addPaymentMethods

import android.os.Bundle

import co.tallato.R
import co.tallato.base.MasterActivity

import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PaymentMethodNonce

class AddPaymentMethodsActivity : MasterActivity(), PaymentMethodNonceCreatedListener,
        BraintreeErrorListener, BraintreeCancelListener {

    override fun getLayoutRes() = R.layout.activity_add_payment_methods

    override fun useHamburgerMenu() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title comes from the config helper's settings-menu lookup for the "payment_methods"
        // entry.
        setToolbarTitle(confHelper.getSettingsMenuScreenTitleFromTheConfig(true, true, "payment_methods"))
        setNavigationViewCheckedItem("settings")

    }

    override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) {
        (supportFragmentManager.findFragmentById(R.id.fragment) as AddPaymentMethodsFragment).onPaymentMethodNonceCreated(paymentMethodNonce)
    }

    /**
     * Cancel and error share one handler, so the request code and the exception are both dropped.
     */
    override fun onCancel(requestCode: Int) {
        (supportFragmentManager.findFragmentById(R.id.fragment) as AddPaymentMethodsFragment).onPayPalNotAdded()
    }

    override fun onError(error: Exception) {
        (supportFragmentManager.findFragmentById(R.id.fragment) as AddPaymentMethodsFragment).onPayPalNotAdded()
    }

}
