package co.tallato.domain.model.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Envelope of the coroutine endpoints: the payload under "data" and the server's errors under
 * "errors". T is covariant, so a Response<X> stands where a Response<X?> is declared.
 */
class Response<out T>(
    @Expose
    @SerializedName("data")
    val data: T? = null,
    @Expose
    @SerializedName("errors")
    val errors: List<BMError>? = null
)
