package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class PurchaseOptions(
    /** ISO 4217 code; prices are in its minor units (cents). */
    @SerializedName("currency_code")
    val currencyCode: String? = null,
    @SerializedName("max_split_payments")
    val maxSplitPayments: Int = 1,
    @SerializedName("payment_mandatory")
    val paymentMandatory: Boolean = false,
    /** Null leaves the user's own ticket storage choice in place. */
    @SerializedName("save_pass_to_device")
    val savePassToDevice: Boolean? = null,
    @SerializedName("google_pay_configuration")
    val googlePayConfiguration: GooglePayConfiguration? = null
)
