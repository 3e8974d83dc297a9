/*
 * Carries a PayNearMe payment option's display name through a Parcel: writeToParcel writes the
 * single string, and the Creator exposed as CREATOR reads it back into a new instance, so both
 * sides must keep the same one-field order.
 */
package co.tallato.sdk.post_body

import android.os.Parcel
import android.os.Parcelable

import co.tallato.sdk.model.payment_methods.AbstractPaymentMethod

import com.google.gson.annotations.SerializedName

/** PayNearMe cash payment as a payment option: the user pays at a store with a barcode. */
data class PayNearMe(
    @SerializedName("display_name") val displayName: String? = null
) : AbstractPaymentMethod() {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(displayName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PayNearMe> {
        override fun createFromParcel(parcel: Parcel): PayNearMe {
            // Reads the one string writeToParcel wrote; a null name comes back as null.
            return PayNearMe(parcel.readString())
        }

        override fun newArray(i: Int): Array<PayNearMe?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
