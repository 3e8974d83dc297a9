package co.tallato.sdk.model.securityquestions

import com.google.gson.annotations.SerializedName

/** Body that sets the user's security questions and answers. */
data class UpdateSecurityQuestion(
    @SerializedName("security_questions")
    val securityQuestions: List<SecurityQuestionAnswer> = ArrayList()
)
