package co.tallato.domain.model.common.api_response_data

import com.google.gson.annotations.SerializedName

/**
 * The organization settings that come with the user's profile.
 */
data class OrganizationDetails(
    @SerializedName("requires_email_verification") val requiresEmailVerification: Boolean? = null
)
