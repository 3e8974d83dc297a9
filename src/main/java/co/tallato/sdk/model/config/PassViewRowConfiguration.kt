package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/**
 * One row of a pass (or fare medium) card: a single item, two items side by side, or an origin and
 * destination pair. Normally only one of the three is set.
 */
data class PassViewRowConfiguration(
    @SerializedName("single_item_row_type")
    val singleItemRowType: RowType? = null,
    @SerializedName("double_item_row_type")
    val doubleItemRowType: RowType? = null,
    @SerializedName("origin_destination_item_row_type")
    val originDestinationItemRowType: RowType? = null
)
