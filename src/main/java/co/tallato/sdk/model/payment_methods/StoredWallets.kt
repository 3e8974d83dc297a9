/*
 * Parcels the stored wallets as a count followed by each wallet written inline, and CREATOR reads
 * that many wallets back in the same order.
 */
package co.tallato.sdk.model.payment_methods

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/** The user's stored-value wallets. */
data class StoredWallets(
    @SerializedName("wallets")
    val wallets: List<Wallet> = ArrayList()
) : Parcelable {

    /** The count, then each wallet inline. */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(wallets.size)
        for (wallet in wallets) {
            // Writes with no type tag, so the reader must call Wallet.CREATOR, and each write must
            // be matched by one read.
            wallet.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StoredWallets> {
        override fun createFromParcel(parcel: Parcel): StoredWallets {
            val count = parcel.readInt()
            val wallets = ArrayList<Wallet>(count)
            // The count comes first, so an empty list writes only 0 and reads back as an empty
            // list.
            repeat(count) { wallets.add(Wallet.CREATOR.createFromParcel(parcel)) }
            return StoredWallets(wallets)
        }

        override fun newArray(i: Int): Array<StoredWallets?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
