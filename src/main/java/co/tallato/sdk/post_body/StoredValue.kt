package co.tallato.sdk.post_body

import com.google.gson.annotations.SerializedName

/** Money an order puts on a wallet (or card): amount in minor units. */
data class StoredValue(
    @SerializedName("wallet_uuid")
    var walletUuid: String? = null,
    @SerializedName("amount")
    var amount: Int = 0
)
