package co.tallato.domain.model.manage

import com.google.gson.annotations.SerializedName

/**
 * Payload of the U-Pass validation: whether the student is eligible, and the institution's message.
 */
data class UPassEligibilityResponseData(
    @SerializedName("is_eligible") val isEligible: Boolean? = null,
    @SerializedName("message") val message: String? = null
)
