package co.tallato.domain.model.autoload

import android.os.Parcelable

import co.tallato.sdk.post_body.Payment

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * An existing autoload of a fare medium or wallet: the amount loaded (cents) when the balance
 * falls below the threshold (cents), and the payments that fund it.
 */
@Parcelize
data class Autoload(
    @SerializedName("autoload_value") val autoloadValue: Int? = null,
    @SerializedName("autoload_threshold_value") val autoloadThresholdvalue: Int? = null,
    @SerializedName("payments") val payments: List<Payment>? = null
) : Parcelable
