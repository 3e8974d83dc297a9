package co.tallato.domain.model.manage

import com.google.gson.annotations.SerializedName

/**
 * Payload of GET /institution_accounts: the institutions a U-Pass can be validated with.
 */
data class InstitutionListData(
    @SerializedName("institution_accounts") val institutions: List<Institution> = emptyList()
)
