package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

data class Organization(
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("supported_locales")
    val supportedLocales: List<SupportedLocale> = arrayListOf(),
    @SerializedName("pass_configuration")
    val passConfiguration: PassConfiguration? = null,
    @SerializedName("branding")
    val branding: Branding? = null,
    @SerializedName("child_organizations")
    val childOrganizations: List<ChildOrganization>? = null,
    /** Issuer (child organization) uuids whose passes may be activated several at once. */
    @SerializedName("multi_passes_activation")
    val multiPassesActivation: List<String>? = null,
    /** Issuer uuids whose origin and destination are shown with their long names. */
    @SerializedName("display_long_name_for_od")
    val displayLongNameForOd: List<String>? = null,
    @SerializedName("app_rating_configuration")
    val appRatingConfiguration: AppRatingConfiguration? = null,
    /** SimpleDateFormat patterns for dates and times shown across the app. */
    @SerializedName("date_display_format")
    val dateDisplayFormat: String? = null,
    @SerializedName("time_display_format")
    val timeDisplayFormat: String? = null,
    /** Store service level name to its filter value uuid. */
    @SerializedName("service_levels")
    val serviceLevels: Map<String, String>? = null
)
