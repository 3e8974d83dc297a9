package co.tallato.sdk.model.payment_methods

import com.google.gson.annotations.SerializedName

/** The balances (minor units) below which an autoload may be set to run: offered choices and the custom range. */
data class WalletAutoLoadThresholdConfig(
    @SerializedName("autoload_threshold_values")
    val autoLoadThresholdValues: List<Int> = ArrayList(),
    @SerializedName("min_autoload_threshold_value")
    val minAutoLoadThresholdValue: Int = 0,
    @SerializedName("max_autoload_threshold_value")
    val maxAutoLoadThresholdValue: Int = 0
)
