package co.tallato.domain.model.manage

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /faremedia/category_faremedia: the category of the new virtual card and its
 * nickname.
 */
data class VirtualCard(
    @SerializedName("faremedia_id") val fareMediaId: String? = null,
    @SerializedName("nickname") val nickname: String? = null
)
