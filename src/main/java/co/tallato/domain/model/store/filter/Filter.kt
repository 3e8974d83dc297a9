package co.tallato.domain.model.store.filter

import com.google.gson.annotations.SerializedName

/**
 * Body of the Rx product search (POST /v3.0/product/search): what to return, for which card.
 */
data class Filter(
    @SerializedName("return") val _return: String? = null,
    @SerializedName("faremedia_id") val fareMediaId: String? = null
)
