package co.tallato.sdk.model.payment_methods

import android.os.Parcel
import android.os.Parcelable

import co.tallato.sdk.model.common.Google3DSPaylaod

import com.google.gson.annotations.SerializedName

/**
 * Google Pay as a payment option; once the user paid in Google Pay it carries what Google Pay
 * returned (google3DSPaylaod) to the order payment.
 */
data class GooglePay(
    @SerializedName("enabled") val enabled: Boolean = true,
    @SerializedName("google_3ds_payload") var google3DSPaylaod: Google3DSPaylaod? = null
) : AbstractPaymentMethod() {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeParcelable(google3DSPaylaod, i)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GooglePay> {
        override fun createFromParcel(parcel: Parcel): GooglePay {
            val enabled = parcel.readInt() != 0
            val payload = parcel.readParcelable<Google3DSPaylaod>(Google3DSPaylaod::class.java.classLoader)
            return GooglePay(enabled, payload)
        }

        override fun newArray(i: Int): Array<GooglePay?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
