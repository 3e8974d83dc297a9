/*
 * Moves a user's full set of payment methods, as mapped by Gson, into and out of an Android
 * Parcel. writeToParcel writes the eight fields in a fixed order, each preceded by an int flag: 1
 * when the field is present, 0 when it is null. Creator.createFromParcel reads the same flags in
 * the same order and calls a nested type's CREATOR only when its flag is nonzero. The two methods
 * share no state but must stay in step, because adding, removing or reordering a field on one side
 * shifts every later read on the other.
 */
package co.tallato.sdk.model.payment_methods

import android.os.Parcel
import android.os.Parcelable

import co.tallato.sdk.post_body.Ideal
import co.tallato.sdk.post_body.PayNearMe

import com.google.gson.annotations.SerializedName

/**
 * All of the payment details for a user
 */
data class PaymentMethods(
    @SerializedName("ideal") val ideal: Ideal? = null,
    @SerializedName("cards") val cards: List<Card>? = null,
    @SerializedName("paypal_accounts") val payPalAccounts: PayPalAccounts? = null,
    @SerializedName("google_wallet") val googlePay: GooglePay? = null,
    @SerializedName("dotpay") val dotPay: DotPay? = null,
    @SerializedName("pay_near_me") val payNearMe: PayNearMe? = null,
    @SerializedName("stored_wallets") val storedWallets: StoredWallets? = null,
    @SerializedName("incomm") val incomm: Incomm? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (ideal != null) {
            parcel.writeInt(1)
            ideal.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        // The cards list is written as flag, then count, then each card. An empty list gives flag
        // 1 and count 0, which reads back as an empty list rather than null.
        if (cards != null) {
            parcel.writeInt(1)
            parcel.writeInt(cards.size)
            for (card in cards) {
                card.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (payPalAccounts != null) {
            parcel.writeInt(1)
            payPalAccounts.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        if (googlePay != null) {
            parcel.writeInt(1)
            googlePay.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        if (dotPay != null) {
            parcel.writeInt(1)
            dotPay.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        if (payNearMe != null) {
            parcel.writeInt(1)
            payNearMe.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        if (storedWallets != null) {
            parcel.writeInt(1)
            storedWallets.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        if (incomm != null) {
            parcel.writeInt(1)
            incomm.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
    }

    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PaymentMethods> {
        override fun createFromParcel(parcel: Parcel): PaymentMethods {
            var ideal: Ideal? = null
            var cards: ArrayList<Card>? = null
            var payPalAccounts: PayPalAccounts? = null
            var googlePay: GooglePay? = null
            var dotPay: DotPay? = null
            var payNearMe: PayNearMe? = null
            var storedWalletsPlusAccounts: StoredWallets? = null
            var incomm: Incomm? = null
            var temp: Int
            // Each readInt here consumes the presence flag written for the matching field. A zero
            // leaves the local null, so null fields come back as null.
            if (parcel.readInt() != 0) ideal = Ideal.CREATOR.createFromParcel(parcel)
            if (parcel.readInt() != 0) {
                // temp holds the card count written before the cards, and ArrayList(temp) sizes
                // the list to it. For a count of 2, the loop reads two cards and stops when temp
                // reaches 0.
                temp = parcel.readInt()
                cards = ArrayList(temp)
                while (temp != 0) {
                    cards.add(Card.CREATOR.createFromParcel(parcel))
                    temp--
                }
            }
            if (parcel.readInt() != 0)
                payPalAccounts = PayPalAccounts.CREATOR.createFromParcel(parcel)
            if (parcel.readInt() != 0)
                googlePay = GooglePay.CREATOR.createFromParcel(parcel)
            if (parcel.readInt() != 0)
                dotPay = DotPay.CREATOR.createFromParcel(parcel)
            if (parcel.readInt() != 0)
                payNearMe = PayNearMe.CREATOR.createFromParcel(parcel)
            if (parcel.readInt() != 0)
                storedWalletsPlusAccounts = StoredWallets.CREATOR.createFromParcel(parcel)
            if (parcel.readInt() != 0)
                incomm = Incomm.CREATOR.createFromParcel(parcel)

            // Arguments are passed by position in constructor order, so storedWalletsPlusAccounts
            // fills the storedWallets field.
            return PaymentMethods(ideal, cards, payPalAccounts, googlePay, dotPay, payNearMe, storedWalletsPlusAccounts, incomm)
        }

        override fun newArray(i: Int): Array<PaymentMethods?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
