package co.tallato.domain.interactor.fare_medium

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT /faremedia/balance_transfer: move amount (cents) of stored value from one card to
 * another.
 */
data class TransferBalanceRequestData(
    @SerializedName("from_uuid") val fromUUID: String,
    @SerializedName("to_uuid") val toUUID: String,
    @SerializedName("amount") val amount: Int
)
