/*
 * Groups the configured clients; only the customer_mobile key is mapped here.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class Clients(
    @SerializedName("customer_mobile")
    val customerMobile: CustomerMobile? = null
)
