package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/**
 * Layout and texts of the native V3 ticket screen. Texts starting with "$" are tokens the screen
 * replaces ("$current_time", "$remaining_time", "$activation_time", "$earliest_expiration_time").
 * Read with NativeV3ConfigSerializer, which also accepts the object as a JSON string.
 */
data class NativeV3Configuration(
    @SerializedName("header_left_title")
    val headerLeftTitle: String? = null,
    @SerializedName("header_center_title")
    val headerCenterTitle: String? = null,
    @SerializedName("header_right_title")
    val headerRightTitle: String? = null,
    @SerializedName("footer_title")
    val footerTitle: String? = null,
    @SerializedName("footer_title_secondary")
    val footerTitleSecondary: String? = null,
    @SerializedName("footer_subtitle")
    val footerSubtitle: String? = null,
    /** The secondary subtitle by language tag ("en-US", "en", ...). */
    @SerializedName("footer_subtitle_secondary")
    val footerSubtitleSecondary: Map<String, String>? = null,
    @SerializedName("indicator_enabled")
    val indicatorEnabled: Boolean = false,
    @SerializedName("indicator_text")
    val indicatorText: String? = null,
    /** Seconds the indicator shows after activation. */
    @SerializedName("indicator_duration")
    val indicatorDuration: Int = 0,
    @SerializedName("center_indicator_color")
    val centerIndicatorColor: String? = null,
    @SerializedName("header_indicator_color")
    val headerIndicatorColor: String? = null,
    @SerializedName("footer_indicator_color")
    val footerIndicatorColor: String? = null,
    @SerializedName("display_count_down_enabled")
    val displayCountDownEnabled: Boolean = false,
    @SerializedName("show_numeric_quantity_for_single_pass")
    val showNumericQuantityForSinglePass: Boolean = false,
    @SerializedName("default_active_ticket_screen")
    val defaultActiveTicketScreen: String? = null,
    @SerializedName("data_screen_items")
    val dataScreenItems: List<DataScreenItem>? = null
)
