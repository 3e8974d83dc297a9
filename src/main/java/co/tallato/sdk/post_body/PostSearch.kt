/*
 * Carries filters, sorting and a fare media id as one search request body.
 */
package co.tallato.sdk.post_body

import com.google.gson.annotations.SerializedName

/**
 * _return is written as the JSON key "return", and fareMediaId defaults to empty rather than null.
 */
data class PostSearch(
        @SerializedName("return")
        var _return: String? = null,

        @SerializedName("applied_filters")
        var appliedFilters: List<AppliedFilter> = mutableListOf(),

        @SerializedName("sort")
        var sort: List<Sort> = mutableListOf(),

        @SerializedName("faremedia_id")
        var fareMediaId: String? = ""
)
