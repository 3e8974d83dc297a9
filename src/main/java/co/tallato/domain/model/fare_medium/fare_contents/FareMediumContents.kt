package co.tallato.domain.model.fare_medium.fare_contents

import android.os.Parcel
import android.os.Parcelable

import co.tallato.domain.model.fare_medium.fares.Fare

import com.google.gson.annotations.SerializedName

/**
 * What a fare medium holds: its stored value (an amount in cents, as text) and its fares, plus the
 * transfer time the server reports alongside them. FareMedium writes this inline in its own
 * parcel, so writeToParcel and CREATOR must change together.
 */
data class FareMediumContents(
    @SerializedName("stored_value") var storedValue: String? = null,
    @SerializedName("fares") var fares: List<Fare> = emptyList(),
    @SerializedName("transfer_time") var transferTime: String? = null
) : Parcelable {

    /**
     * The contents of a reply with the transfer time that came next to them in the reply's data.
     */
    constructor(contents: FareMediumContents, transferTime: String?) :
            this(contents.storedValue, contents.fares, transferTime)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(storedValue)
        writeInt(fares.size)
        fares.forEach { it.writeToParcel(this, 0) }
        writeString(transferTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FareMediumContents> {
            override fun createFromParcel(source: Parcel): FareMediumContents = with(source) {
                val storedValue = readString()
                val fares = mutableListOf<Fare>()
                for (i in 0 until readInt()) fares.add(Fare.CREATOR.createFromParcel(this))
                FareMediumContents(storedValue, fares, readString())
            }

            override fun newArray(size: Int): Array<FareMediumContents?> = Array(size) { null }
        }
    }
}
