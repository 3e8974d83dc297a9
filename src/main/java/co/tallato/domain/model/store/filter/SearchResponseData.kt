package co.tallato.domain.model.store.filter

import com.google.gson.annotations.SerializedName

/**
 * Payload of POST /v3.0/product/search asked for filters: the filters of the store.
 */
data class SearchResponseData(
    @SerializedName("filters") val filters: List<FilterResult> = emptyList()
)
