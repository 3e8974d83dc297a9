package co.tallato.sdk.model.common

import android.os.Parcelable
import co.tallato.sdk.model.menu.MenuGroup
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * What a menu entry does: open the app screen named by screen ("use_tickets", "settings",
 * "payment_methods", ...), open url in the web view, show a sub-menu of menuGroups, or open the
 * action sheet named by actionSheet ("dorrono_action_sheet": incident reporting).
 */
@Parcelize
data class Action(
    @SerializedName("screen")
    val screen: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("menu_groups")
    val menuGroups: List<MenuGroup>? = null,
    @SerializedName("action_sheet")
    val actionSheet: String? = null
) : Parcelable
