package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/**
 * The colour themes of the organization's screens: header (toolbars, cards), navigation (drawer),
 * background, accent (buttons, selections), collection (lists) and data (values, inputs).
 */
data class Themes(
    @SerializedName("header_theme")
    val headerTheme: ColorTheme? = null,
    @SerializedName("navigation_theme")
    val navigationTheme: ColorTheme? = null,
    @SerializedName("background_theme")
    val backgroundTheme: ColorTheme? = null,
    @SerializedName("accent_theme")
    val accentTheme: ColorTheme? = null,
    @SerializedName("collection_theme")
    val collectionTheme: ColorTheme? = null,
    @SerializedName("data_theme")
    val dataTheme: ColorTheme? = null
)
