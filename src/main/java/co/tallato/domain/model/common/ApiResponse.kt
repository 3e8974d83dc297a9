package co.tallato.domain.model.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Envelope of the account API's profile reply: the payload under "data" and the server's errors
 * under "errors".
 */
class ApiResponse<out T>(
    @Expose
    @SerializedName("data")
    val data: T? = null,
    @Expose
    @SerializedName("errors")
    val errors: List<BMError>? = null
)
