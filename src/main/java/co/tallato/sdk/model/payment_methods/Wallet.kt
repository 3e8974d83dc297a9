/*
 * Holds one wallet's nicknames, type, available amount and uuid, and moves them through an Android
 * Parcel. writeToParcel writes four strings and one int in declaration order, and
 * Creator.createFromParcel reads them back in that same order. Any change to the fields must be
 * made on both sides together.
 */
package co.tallato.sdk.model.payment_methods

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Wallet(
    @SerializedName("nick_name") var nickName: String? = null,
    @SerializedName("wallet_nick_name") var walletNickName: String? = null,
    @SerializedName("wallet_type") val walletType: String? = null,
    @SerializedName("available_amount") val availableAmount: Int = 0,
    @SerializedName("uuid") val uuid: String? = null
) : AbstractPaymentMethod() {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(nickName)
        parcel.writeString(walletNickName)
        parcel.writeString(walletType)
        // availableAmount is a non-null Int that defaults to 0, so it needs no presence flag. The
        // nullable strings also go without flags, since Parcel.writeString and readString carry
        // null themselves.
        parcel.writeInt(availableAmount)
        parcel.writeString(uuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Wallet> {
        override fun createFromParcel(parcel: Parcel): Wallet {
            val nickName = parcel.readString()
            val walletNickName = parcel.readString()
            val walletType = parcel.readString()
            val availableAmount = parcel.readInt()
            val uuid = parcel.readString()
            return Wallet(nickName, walletNickName, walletType, availableAmount, uuid)
        }

        override fun newArray(i: Int): Array<Wallet?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
