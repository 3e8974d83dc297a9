package co.tallato.sdk.model.payment_methods

import com.google.gson.annotations.SerializedName

/** The amounts (minor units) a wallet or card autoload may add: offered choices and the custom range. */
data class WalletAutoLoadConfig(
    @SerializedName("autoload_values")
    val autoloadValues: List<Int> = ArrayList(),
    @SerializedName("min_wallet_autoload_value")
    val minWalletAutoloadValue: Int = 0,
    @SerializedName("max_wallet_autoload_value")
    val maxWalletAutoloadValue: Int = 0
)
