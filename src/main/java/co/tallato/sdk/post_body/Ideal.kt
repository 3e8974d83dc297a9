package co.tallato.sdk.post_body

import android.os.Parcel
import android.os.Parcelable

import co.tallato.sdk.model.payment_methods.AbstractPaymentMethod
import co.tallato.sdk.model.payment_methods.Issuer

import com.google.gson.annotations.SerializedName

/**
 * iDEAL (Dutch bank payment). As a payment option and in an order reply it lists the banks
 * (issuers); in a payment it carries the code of the bank the user chose.
 */
data class Ideal(
    @SerializedName("issuer_code") var issuerCode: String? = null,
    @SerializedName("issuers") var issuers: List<Issuer>? = null
) : AbstractPaymentMethod() {

    /** The payment of an order with the bank of code. */
    constructor(code: String?) : this(code, null)

    /** The code, then the issuer count (-1 for none) and each issuer. */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(issuerCode)
        val list = issuers
        if (list == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(list.size)
            for (issuer in list) {
                parcel.writeString(issuer.id)
                parcel.writeString(issuer.name)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Ideal> {
        override fun createFromParcel(parcel: Parcel): Ideal {
            val code = parcel.readString()
            val count = parcel.readInt()
            var issuers: ArrayList<Issuer>? = null
            if (count >= 0) {
                issuers = ArrayList(count)
                repeat(count) { issuers.add(Issuer(parcel.readString(), parcel.readString())) }
            }
            return Ideal(code, issuers)
        }

        override fun newArray(i: Int): Array<Ideal?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
