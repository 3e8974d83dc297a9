package co.tallato.sdk.model.config

import co.tallato.sdk.model.menu.MenuGroup
import co.tallato.sdk.model.menu.MenuItem
import com.google.gson.annotations.SerializedName

/**
 * The organization configuration read from the conf.json asset (AssetParser.loadConf). Every
 * parameter has a default, so Gson builds it through the no-argument constructor and a key missing
 * from the JSON keeps its default.
 */
data class Conf(
    @SerializedName("organization")
    val organization: Organization? = null,
    @SerializedName("configuration")
    val configuration: Configuration? = null,
    @SerializedName("clients")
    val clients: Clients? = null,
    @SerializedName("domain")
    val domain: Domain? = null,
    @SerializedName("features")
    val features: Features? = null,
    @SerializedName("navigation_menu")
    val navigationMenu: List<MenuItem>? = null,
    @SerializedName("settings_menu")
    val settingsMenu: List<MenuGroup>? = null
) {
    /** Whether the incident-reporting (eLert) SDK is switched on. */
    fun isElertSdkEnabled(): Boolean = features?.elertSdkEnabled == true
}
