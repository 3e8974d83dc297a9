/*
 * Models one fare held on a fare medium and carries it through a Parcel field by field.
 * writeToParcel writes the six strings and the active flag in declaration order, and CREATOR reads
 * them back in the same order. FareMediumContents calls both directly for each fare in its list,
 * so a change to one side must be made to the other.
 */
package co.tallato.domain.model.fare_medium.fares

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A product (pass or fare) held on a fare medium. The parcel layout is written inline by
 * FareMediumContents, so writeToParcel and CREATOR must change together.
 */
data class Fare(
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("fare_medium_uuid") var fareMediumUuid: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("short_description") var shortDescription: String? = null,
    @SerializedName("org_id") var orgId: String? = null,
    @SerializedName("is_active") var isActive: Boolean = false,
    @SerializedName("expiration") var expiration: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(uuid)
        writeString(fareMediumUuid)
        writeString(name)
        writeString(shortDescription)
        writeString(orgId)
        // The flag travels as an int: true writes 1 and false writes 0.
        writeInt(if (isActive) 1 else 0)
        writeString(expiration)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Fare> {
            // Kotlin evaluates named arguments in the order they are written here, which matches
            // the write order. isActive is true only when the int read is exactly 1.
            override fun createFromParcel(source: Parcel): Fare = with(source) {
                Fare(
                    uuid = readString(),
                    fareMediumUuid = readString(),
                    name = readString(),
                    shortDescription = readString(),
                    orgId = readString(),
                    isActive = readInt() == 1,
                    expiration = readString()
                )
            }

            override fun newArray(size: Int): Array<Fare?> = Array(size) { null }
        }
    }
}
