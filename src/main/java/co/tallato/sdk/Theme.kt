package co.tallato.sdk

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The colours ("#RRGGBB") a pass or fare medium card is drawn in. */
@Parcelize
data class Theme(
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("accent_color")
    val accentColor: String? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("primary_text_color")
    val primaryTextColor: String? = null,
    @SerializedName("secondary_text_color")
    val secondaryTextColor: String? = null
) : Parcelable
