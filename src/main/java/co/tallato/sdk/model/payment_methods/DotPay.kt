/*
 * Parcels the DotPay option as its one display-name string, which CREATOR turns back into a
 * DotPay.
 */
package co.tallato.sdk.model.payment_methods

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/** DotPay (Polish online bank transfer) as a payment option; the user pays on DotPay's page. */
data class DotPay(
    @SerializedName("display_name") val displayName: String? = null
) : AbstractPaymentMethod() {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(displayName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DotPay> {
        override fun createFromParcel(parcel: Parcel): DotPay {
            // Reads back the single string writeToParcel wrote; a null name stays null.
            return DotPay(parcel.readString())
        }

        override fun newArray(i: Int): Array<DotPay?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
