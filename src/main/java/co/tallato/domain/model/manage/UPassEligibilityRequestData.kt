package co.tallato.domain.model.manage

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT /institution_accounts/{id}/validate: the card to enable, and the student's
 * institution e-mail address and student id the institution checks.
 */
data class UPassEligibilityRequestData(
    @SerializedName("faremedia_uuid") val fareMediumUuid: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("student_id") val studentId: String? = null
)
