/*
 * Carries a PayPal account between Android components as a Parcel, always as three strings in the
 * fixed order token, email, nonce, which CREATOR reads back in the same order.
 */
package co.tallato.sdk.model.payment_methods

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A PayPal account, either stored (token, the Braintree payment method token) or just authorized
 * on the device (payPalNonce from Braintree).
 */
data class BraintreePaypalPaymentMethod(
    @SerializedName("token") var token: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("paypal_nonce") var payPalNonce: String? = null
) : AbstractPaymentMethod() {

    /**
     * The write order must match createFromParcel; null strings round-trip, since writeString
     * accepts null.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(token)
        parcel.writeString(email)
        parcel.writeString(payPalNonce)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BraintreePaypalPaymentMethod> {
        override fun createFromParcel(parcel: Parcel): BraintreePaypalPaymentMethod {
            // Reads in write order; the arguments bind by position to token, email and
            // payPalNonce, so reordering either side silently swaps values.
            return BraintreePaypalPaymentMethod(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(i: Int): Array<BraintreePaypalPaymentMethod?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
