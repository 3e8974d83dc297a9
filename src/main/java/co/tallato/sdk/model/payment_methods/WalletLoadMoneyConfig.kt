package co.tallato.sdk.model.payment_methods

import com.google.gson.annotations.SerializedName

/** How much money (minor units) one load may put on a wallet or card. */
data class WalletLoadMoneyConfig(
    @SerializedName("min_wallet_load_value")
    val minWalletLoadValue: Int = 0,
    @SerializedName("max_wallet_load_value")
    val maxWalletLoadValue: Int = 0
)
