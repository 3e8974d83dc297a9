package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/**
 * An agency of the organization that issues its own passes; matched against a pass's issuer
 * user uuid, or a product's organization legacy uuid.
 */
data class ChildOrganization(
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("legacy_uuid")
    val legacyUuid: String? = null,
    @SerializedName("display_name")
    val displayName: String? = null,
    @SerializedName("branding")
    val branding: Branding? = null
)
