package co.tallato.domain.model.incomm

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * What a cash payment at a retailer needs: the account number shown as a barcode, the paying
 * organization's icon and name.
 */
@Parcelize
data class IncommBarcodeDetail(
    @SerializedName("account_number") val accountNumber: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("org_name") val orgName: String? = null
) : Parcelable
