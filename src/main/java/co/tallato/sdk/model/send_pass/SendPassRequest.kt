package co.tallato.sdk.model.send_pass

import com.google.gson.annotations.SerializedName

/** Body that gives a pass to another user, named by e-mail address. */
data class SendPassRequest(
    @SerializedName("email")
    val email: String? = null
)
