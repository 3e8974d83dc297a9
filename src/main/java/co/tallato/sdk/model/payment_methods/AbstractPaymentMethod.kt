package co.tallato.sdk.model.payment_methods

import co.tallato.sdk.Helpers.PaymentMethod

/** Base of the payment methods; each writes its own fields in writeToParcel. */
abstract class AbstractPaymentMethod : PaymentMethod {
    override fun describeContents(): Int {
        return 0
    }
}
