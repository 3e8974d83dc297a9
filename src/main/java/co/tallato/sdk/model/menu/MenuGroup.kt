package co.tallato.sdk.model.menu

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A titled section of a configured menu. */
@Parcelize
data class MenuGroup(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("menu_items")
    val menuItems: List<MenuItem>? = null
) : Parcelable
