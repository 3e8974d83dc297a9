package co.tallato.sdk.post_body

import com.google.gson.annotations.SerializedName

/** An ordering of product search results: the field and "ASC" or "DESC". */
data class Sort(
    @SerializedName("field")
    var field: String? = null,
    @SerializedName("order")
    var order: String? = null
)
