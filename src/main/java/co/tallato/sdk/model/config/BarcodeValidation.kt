package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/**
 * The organization-wide barcode settings of pass screens. A pass may carry its own
 * (co.tallato.sdk.model.common.BarcodeValidation), which wins over this one.
 */
data class BarcodeValidation(
    /** e.g. "ENCRYPTED PAYLOAD", "KAPSCH PAYLOAD", "UIC-NL PAYLOAD", "IATA". */
    @SerializedName("payload_type")
    val payloadType: String? = null,
    /** "QR" or "AZTEC". */
    @SerializedName("barcode_type")
    val barcodeType: String? = null,
    /** Seconds between two payload refreshes. */
    @SerializedName("refresh_rate")
    val refreshRate: Int = 0,
    /** Printed size of the code in millimetres, null for the default size. */
    @SerializedName("physical_size")
    val physicalSize: Int? = null
)
