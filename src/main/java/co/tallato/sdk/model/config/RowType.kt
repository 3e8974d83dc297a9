/*
 * Describes one row of a pass view layout as Gson decodes it: a row number plus either a single
 * item or a left and a right item, with the companion holding string keys for row items.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/**
 * Only item and rowNumber are var, so they alone can be reassigned after construction; item
 * defaults to null, while the side items default to empty strings.
 */
data class RowType(
    @SerializedName("item")
    var item: String? = null,
    @SerializedName("row_number")
    var rowNumber: Int = 0,
    @SerializedName("left_item")
    val leftItem: String = "",
    @SerializedName("right_item")
    val rightItem: String = ""
) {
    /**
     * Most keys are lowercase snake_case, but IMAGE and FARE_PRODUCTS are uppercase, and the two
     * attribute-name keys hold the shorter values origin and destination, so comparisons must use
     * these exact strings.
     */
    companion object {
        const val IMAGE = "IMAGE"
        const val AGENCY_IMAGE = "agency_image"
        const val SERIAL_NUMBER = "serial_number"
        const val DUMMY = "dummy"
        const val EXPIRATION = "expiration"
        const val REMAINING_USES = "remaining_uses"
        const val ORIGIN_NAME = "origin_name"
        const val DESTINATION_NAME = "destination_name"
        const val ORIGIN_ZONE = "origin_zone"
        const val DESTINATION_ZONE = "destination_zone"
        const val ZONES = "zones"
        const val ORIGIN_CODE = "origin_code"
        const val DESTINATION_CODE = "destination_code"
        const val PASS_DISPLAY_NAME = "pass_display_name"
        const val LAST_UPDATED = "last_updated"
        const val TRANSFER_TIME = "transfer_time"
        const val ITINERARY_SHORT = "itinerary_short"
        const val STORED_VALUE = "stored_value"
        const val ABSOLUTE_PASS_DELETION_DATE_TIME = "absolute_pass_deletion_date_time"
        const val RELATIVE_PASS_DELETION_DATE_TIME = "relative_pass_deletion_date_time"
        const val PRODUCTS_AVAILABLE = "products_available"
        const val PASS_STATUS = "pass_status"
        const val DESTINATION_ATTRIBUTE_NAME = "destination"
        const val ORIGIN_ATTRIBUTE_NAME = "origin"
        const val DISPLAY_NAME = "display_name"
        const val FARE_PRODUCTS = "FARE_PRODUCTS"
    }
}
