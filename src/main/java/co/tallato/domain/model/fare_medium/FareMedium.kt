/*
 * Holds one fare medium record. Gson fills it from JSON through the SerializedName keys, and
 * Android passes it between components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in exactly that order, so adding, removing
 * or reordering a field means changing both in step. The nested contents and fares are written by
 * their own writeToParcel and rebuilt through their CREATOR objects. barcodePayloadV2 and theme go
 * through writeParcelable and readParcelable.
 */
package co.tallato.domain.model.fare_medium

import android.os.Parcel
import android.os.Parcelable
import co.tallato.domain.model.fare_medium.fare_contents.FareMediumContents
import co.tallato.domain.model.fare_medium.fares.Fare
import co.tallato.sdk.Theme
import co.tallato.sdk.model.common.BarcodeValidationV2
import com.google.gson.annotations.SerializedName

data class FareMedium(
    @SerializedName("uuid") var uuid: String,
    @SerializedName("name") var name: String?,
    @SerializedName("nickname") var nickname: String?,
    @SerializedName("category") var category: String?,
    @SerializedName("type") var type: Int,
    @SerializedName("faremedia_id") var fareMediumId: String,
    @SerializedName("barcode_payload") var barcodePayload: String? = null,
    @SerializedName("barcode_payload_v2") var barcodePayloadV2: BarcodeValidationV2? = null,
    @SerializedName("is_active_faremedium") var activeFareMedium: Boolean?,
    var lastDownloadTime: Long? = null,
    var fareMediumContents: FareMediumContents? = null,
    @SerializedName("stored_value") var storedValue: Int = 0,
    @SerializedName("transfer_time") var transferTime: String? = null,
    var fares: MutableList<Fare>? = null,
    @SerializedName("printed_card_number") var printedCardNumber: String? = null,
    @SerializedName("state") var state: Int,
    @SerializedName("institution_account_id") var institutionAccountId: String? = null,
    @SerializedName("image_path") var imagePath: String? = null,
    @SerializedName("theme") var theme: Theme? = null
) : Parcelable {
    /**
     * True only when barcodePayloadV2 is present and its mediaType, mediaScheme, payloadData and
     * barcodeType are all non-null and non-empty. If barcodePayloadV2 is null, every safe call
     * yields null, isNullOrEmpty is true, and the result is false.
     */
    fun hasValidBarcodeValidationV2(): Boolean {
        return barcodePayloadV2?.mediaType.isNullOrEmpty().not() && barcodePayloadV2?.mediaScheme.isNullOrEmpty().not()
                && barcodePayloadV2?.payloadData.isNullOrEmpty().not() && barcodePayloadV2?.barcodeType.isNullOrEmpty()
            .not()
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    // Nullable values are preceded by a presence flag (1 = present, 0 = null).
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // uuid and fareMediumId are non-null here, and the reader asserts that with !!, so both
        // sides must keep these at the same positions.
        writeString(uuid)
        writeString(name)
        writeString(nickname)
        writeString(category)
        writeInt(type)
        writeString(fareMediumId)
        writeString(barcodePayload)
        writeParcelable(barcodePayloadV2, flags)
        activeFareMedium?.let {
            writeInt(1)
            // Written as two ints. For example, false gives 1 then 0, true gives 1 then 1, and
            // null gives a single 0.
            writeInt(if (activeFareMedium == true) 1 else 0)
        } ?: run {
            writeInt(0)
        }
        lastDownloadTime?.let {
            writeInt(1)
            writeLong(lastDownloadTime!!)
        } ?: run {
            writeInt(0)
        }
        fareMediumContents?.let {
            writeInt(1)
            // Written inline with no class marker, so the reader must call
            // FareMediumContents.CREATOR directly at this exact position.
            it.writeToParcel(this, 0)
        } ?: run {
            writeInt(0)
        }
        writeInt(storedValue)
        writeString(transferTime)
        fares?.let {
            writeInt(1)
            it.let {
                // The item count comes before the items so the reader knows how many Fare records
                // follow. An empty list writes 1 then 0 and reads back as an empty list, not null.
                writeInt(it.size)
                it.forEach { write ->
                    write.writeToParcel(this, 0)
                }
            }
        } ?: run {
            writeInt(0)
        }
        writeString(printedCardNumber)
        writeInt(state)
        writeString(institutionAccountId)
        writeString(imagePath)
        writeParcelable(theme, flags)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks for a
         * Parcelable creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<FareMedium> {
            // Each read must match the type and position of the write in writeToParcel, or every
            // later field is read from the wrong bytes.
            override fun createFromParcel(source: Parcel): FareMedium = with(source) {
                FareMedium(
                    uuid = readString()!!,
                    name = readString(),
                    nickname = readString(),
                    category = readString(),
                    type = readInt(),
                    fareMediumId = readString()!!,
                    barcodePayload = readString(),
                    barcodePayloadV2 = readParcelable(FareMedium::class.java.classLoader),
                    activeFareMedium = when (readInt()) { 0 -> null; else -> readInt() != 0 },
                    lastDownloadTime = when (readInt()) { 0 -> null; else -> readLong() },
                    fareMediumContents = when (readInt()) { 0 -> null; else -> FareMediumContents.CREATOR.createFromParcel(this) },
                    storedValue = readInt(),
                    transferTime = readString(),
                    fares = when (readInt()) {
                        0 -> null
                        else -> mutableListOf<Fare>().apply {
                            // The range reads the count once before the loop starts. this@with
                            // refers to the Parcel, because inside apply the plain this is the
                            // list.
                            for (i in 0 until readInt()) add(Fare.CREATOR.createFromParcel(this@with))
                        }
                    },
                    printedCardNumber = readString(),
                    state = readInt(),
                    institutionAccountId = readString(),
                    imagePath = readString(),
                    theme = readParcelable(FareMedium::class.java.classLoader)
                )
            }
            // Creates an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<FareMedium?> = Array(size) { null }
        }
    }
}
