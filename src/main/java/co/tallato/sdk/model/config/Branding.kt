/*
 * Holds an organization's colour themes; themes stays null when the JSON omits them.
 */
package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class Branding(
    @SerializedName("themes")
    val themes: Themes? = null
)
