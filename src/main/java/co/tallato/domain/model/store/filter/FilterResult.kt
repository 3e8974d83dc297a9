package co.tallato.domain.model.store.filter

import co.tallato.sdk.post_body.AppliedFilter

import com.google.gson.annotations.SerializedName

/**
 * One store filter (for example a zone or a rider type): its values to choose from, or, once the
 * search has settled it, the filters applied.
 */
data class FilterResult(
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("values") val values: List<Value>? = null,
    @SerializedName("applied_filters") val appliedFilters: List<AppliedFilter>? = null
) {
    data class Value(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("name") val name: String? = null
    )
}
