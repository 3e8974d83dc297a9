package co.tallato.sdk.model.common

import com.google.gson.annotations.SerializedName

/** The signed-in user's profile. */
data class User(
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("addresses")
    val addresses: List<Address>? = null
) {
    /** First and last name, separated by a space when both are present. */
    fun getFullName(): String = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
}
