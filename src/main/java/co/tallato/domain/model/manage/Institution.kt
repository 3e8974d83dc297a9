package co.tallato.domain.model.manage

import com.google.gson.annotations.SerializedName

/**
 * An institution offering U-Pass: its account id (the path parameter of the validation call) and
 * its name.
 */
data class Institution(
    @SerializedName("institution_account_id") val institutionAccountId: String? = null,
    @SerializedName("name") val name: String? = null
)
