package co.tallato.domain.model.manage

import com.google.gson.annotations.SerializedName

/**
 * A fare-media category: its display name and the id a new virtual card is created with.
 */
data class FareCategory(
    @SerializedName("category_name") val categoryName: String = "",
    @SerializedName("faremedia_id") val fareMediaId: String? = null
)
