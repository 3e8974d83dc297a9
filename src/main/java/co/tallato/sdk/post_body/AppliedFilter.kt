package co.tallato.sdk.post_body

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A product search filter in effect. Either a raw key and value ("gtfs_fare_id", "123"), or a
 * chosen value (filterValue) of a store filter (filterUuid) with its names: valueName, the filter's
 * type ("origin", "destination", ...), name (short name) and longName.
 */
@Parcelize
data class AppliedFilter(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("filter_uuid")
    val filterUuid: String? = null,
    @SerializedName("filter_value")
    val filterValue: String? = null,
    @SerializedName("value_name")
    val valueName: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("long_name")
    val longName: String? = null
) : Parcelable {

    companion object {
        /**
         * The name of the first filter of type in filters: its long name when longName is true and
         * it has one, otherwise its short name, otherwise its value name; null when none has the type.
         */
        @JvmStatic
        fun nameOf(filters: List<AppliedFilter>?, type: String, longName: Boolean?): String? {
            val filter = filters?.firstOrNull { type.equals(it.type, ignoreCase = true) } ?: return null
            if (longName == true && !filter.longName.isNullOrEmpty()) return filter.longName
            if (!filter.name.isNullOrEmpty()) return filter.name
            return filter.valueName
        }
    }
}
