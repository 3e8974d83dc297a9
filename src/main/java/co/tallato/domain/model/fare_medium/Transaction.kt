package co.tallato.domain.model.fare_medium

import com.google.gson.annotations.SerializedName

/**
 * One entry of a card's history. Amounts and balance are in cents; a negative amount is a charge.
 */
data class Transaction(
    @SerializedName("transaction_id") val transactionId: String? = null,
    @SerializedName("time") val time: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("transaction_type") val transactionType: String? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("amount") val amount: Int? = null,
    @SerializedName("balance") val balance: Int? = null
)
