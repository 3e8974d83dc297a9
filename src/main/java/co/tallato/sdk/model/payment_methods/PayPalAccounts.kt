/*
 * Parcels the stored PayPal accounts as a count followed by each account's fields, and CREATOR
 * rebuilds the list by reading that many accounts in order.
 */
package co.tallato.sdk.model.payment_methods

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/** The user's stored PayPal accounts. */
data class PayPalAccounts(
    @SerializedName("braintree_paypal_payment_methods")
    val braintreePaypalPaymentMethods: List<BraintreePaypalPaymentMethod> = ArrayList()
) : Parcelable {

    /** The count, then each account inline. */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(braintreePaypalPaymentMethods.size)
        for (method in braintreePaypalPaymentMethods) {
            // Writes the account inline through its own writeToParcel, with no class tag, so
            // reading must call BraintreePaypalPaymentMethod's creator directly.
            method.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PayPalAccounts> {
        override fun createFromParcel(parcel: Parcel): PayPalAccounts {
            val count = parcel.readInt()
            // The count sizes the list; an empty list writes just 0 and reads back empty, while
            // two accounts read six strings after the count.
            val methods = ArrayList<BraintreePaypalPaymentMethod>(count)
            repeat(count) { methods.add(BraintreePaypalPaymentMethod.CREATOR.createFromParcel(parcel)) }
            return PayPalAccounts(methods)
        }

        override fun newArray(i: Int): Array<PayPalAccounts?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
