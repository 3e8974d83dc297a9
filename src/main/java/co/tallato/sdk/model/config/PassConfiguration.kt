/*
 * Holds pass display settings that Gson decodes from JSON, with each SerializedName key mapping
 * one snake_case field onto a property. The two row lists describe the pass and fare medium
 * layouts.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class PassConfiguration(
    @SerializedName("pass_view_row_configuration")
    val passViewRowConfiguration: List<PassViewRowConfiguration> = arrayListOf(),
    @SerializedName("fare_medium_view_row_configuration")
    val fareMediumRowConfiguration: List<PassViewRowConfiguration> = arrayListOf(),
    @SerializedName("barcode_validation")
    val barcodeValidation: BarcodeValidation,
    @SerializedName("photo_validation")
    val photoValidation: PhotoValidation,
    @SerializedName("native_v3_configuration")
    val nativeV3Configuration: NativeV3Configuration,
    @SerializedName("tutorial")
    val tutorialEnabled: Boolean,
    @SerializedName("auto_activation")
    val autoActivation: Boolean,
    @SerializedName("activation_alert")
    val activationAlert: String
) {
    companion object {
        /**
         * The dollar sign is escaped so Kotlin does not read it as a string template, leaving the
         * literal value $earliest_expiration_time.
         */
        const val EARLIEST_EXPIRATION_TIME = "\$earliest_expiration_time"
    }
}
