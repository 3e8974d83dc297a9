package co.tallato.sdk.model.menu

import android.os.Parcelable
import co.tallato.sdk.model.common.Action
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * One entry of a configured menu (navigation drawer, settings, more info, card actions): its
 * title, the name of its icon drawable and what a tap does.
 */
@Parcelize
data class MenuItem(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("action")
    val action: Action? = null
) : Parcelable {
    /** Set by a screen that hides this entry for the current state; not configured, not parcelled. */
    @IgnoredOnParcel
    @Transient
    var shouldHide: Boolean = false
}
