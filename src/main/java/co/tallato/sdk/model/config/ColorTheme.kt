package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/**
 * Colours of one theme as "#RRGGBB" or "#AARRGGBB" strings (android.graphics.Color.parseColor).
 */
data class ColorTheme(
    @SerializedName("primary_color")
    val primaryColor: String? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("accent_color")
    val accentColor: String? = null,
    @SerializedName("primary_text_color")
    val primaryTextColor: String? = null,
    @SerializedName("secondary_text_color")
    val secondaryTextColor: String? = null
)
