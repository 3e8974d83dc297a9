package co.tallato.domain.model.order

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * The order placed through the legacy POST /orders endpoint.
 */
@Parcelize
data class Order(
    @SerializedName("uuid") val uuid: String? = null
) : Parcelable
