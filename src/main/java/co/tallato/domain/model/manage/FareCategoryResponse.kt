package co.tallato.domain.model.manage

import com.google.gson.annotations.SerializedName

/**
 * Payload of GET /faremedia/farecategories: the categories a virtual card can be created in.
 */
data class FareCategoryResponse(
    @SerializedName("fare_categories") val fareCategories: List<FareCategory> = emptyList()
)
