package co.tallato.sdk.model.securityquestions

import com.google.gson.annotations.SerializedName

/** A security question (by uuid) with the user's answer. */
data class SecurityQuestionAnswer(
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("answer")
    val answer: String? = null
)
