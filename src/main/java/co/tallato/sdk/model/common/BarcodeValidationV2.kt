package co.tallato.sdk.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The barcode of a fare medium (card): which card scheme and media type it encodes, and like a
 * pass's BarcodeValidation its payload, payload type, code type and refresh rate (seconds, as text).
 */
@Parcelize
class BarcodeValidationV2(
    @SerializedName("media_scheme")
    var mediaScheme: String? = null,
    @SerializedName("media_type")
    var mediaType: String? = null,
    @SerializedName("barcode_type")
    var barcodeType: String? = null,
    @SerializedName("payload_type")
    var payloadType: String? = null,
    @SerializedName("refresh_rate")
    var refreshRate: String? = null,
    @SerializedName("payload_data")
    var payloadData: String? = null
) : Parcelable {
}
