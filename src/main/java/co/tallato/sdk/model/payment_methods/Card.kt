package co.tallato.sdk.model.payment_methods

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A stored payment card. cvv (typed by the user when cvvRequired) and amount (its share of a split
 * payment, in minor units) are set on the device. Cards are the same card when their uuids are.
 */
data class Card(
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("type_name") val typeName: String? = null,
    @SerializedName("type_id") val typeId: Int = 0,
    @SerializedName("last_four") val lastFour: String? = null,
    @SerializedName("expiration_date") val expirationDate: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("cvv_required") val cvvRequired: Boolean = false,
    @SerializedName("accepted") val accepted: Boolean = true,
    @SerializedName("cvv2") var cvv: String? = null,
    @SerializedName("amount") var amount: Int = 0
) : AbstractPaymentMethod() {

    override fun equals(other: Any?): Boolean {
        return other is Card && other.uuid == uuid
    }

    override fun hashCode(): Int {
        return uuid?.hashCode() ?: 0
    }

    /** Fields in declaration order; createFromParcel reads them back in the same order. */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(uuid)
        parcel.writeString(typeName)
        parcel.writeInt(typeId)
        parcel.writeString(lastFour)
        parcel.writeString(expirationDate)
        parcel.writeString(nickname)
        parcel.writeInt(if (cvvRequired) 1 else 0)
        parcel.writeInt(if (accepted) 1 else 0)
        parcel.writeString(cvv)
        parcel.writeInt(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Card> {
        override fun createFromParcel(parcel: Parcel): Card {
            return Card(
                parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0,
                parcel.readString(), parcel.readInt()
            )
        }

        override fun newArray(i: Int): Array<Card?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
