package co.tallato.domain.model.common.api_response_data

import co.tallato.sdk.model.common.User

import com.google.gson.annotations.SerializedName

/**
 * Payload of GET /users/self: the user and the settings of the user's organization.
 */
data class UserProfileData(
    @SerializedName("user") val user: User? = null,
    @SerializedName("organization_details") val organizationDetails: OrganizationDetails? = null
)
