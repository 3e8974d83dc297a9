package co.tallato.domain.model.security_questions

import com.google.gson.annotations.SerializedName

/**
 * Payload of the security-question endpoints: every question offered (GET security_questions), or
 * the user's questions (GET/PUT users/security_questions).
 */
data class SecurityQuestionsResponse(
    @SerializedName("security_questions") val securityQuestions: List<SecurityQuestion> = emptyList()
) {
    data class SecurityQuestion(
        @SerializedName("uuid") val uuid: String? = null,
        @SerializedName("question") val question: String? = null
    )
}
