/*
 * A locale the organization offers, as language and country codes; isDefault flags the default
 * one, and missing codes become empty strings.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class SupportedLocale(
    @SerializedName("language_code")
    val languageCode: String = "",
    @SerializedName("country_code")
    val countryCode: String = "",
    @SerializedName("is_default")
    val isDefault: Boolean = false
)
