package co.tallato.domain.model.authentication

import com.google.gson.annotations.SerializedName

/**
 * Payload of POST /users/login: the OAuth token of the signed-in user.
 */
data class SignInResponse(
    @SerializedName("oauth_token") val oauthToken: String? = null
)
