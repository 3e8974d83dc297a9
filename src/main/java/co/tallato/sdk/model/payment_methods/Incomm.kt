/*
 * Parcels the InComm option as its one display-name string, which CREATOR reads back into an
 * Incomm.
 */
package co.tallato.sdk.model.payment_methods

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/** InComm cash payment as a payment option: the user pays at a retailer with a barcode. */
data class Incomm(
    @SerializedName("display_name") val displayName: String? = null
) : AbstractPaymentMethod() {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(displayName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Incomm> {
        override fun createFromParcel(parcel: Parcel): Incomm {
            // Takes the only string written by writeToParcel, so both sides must change together
            // if a field is added.
            return Incomm(parcel.readString())
        }

        override fun newArray(i: Int): Array<Incomm?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
