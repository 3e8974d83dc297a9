/*
 * Bundles three optional wallet config sections that Gson maps from snake_case JSON keys onto SDK
 * types.
 */
package co.tallato.domain.model.common

import co.tallato.sdk.model.payment_methods.WalletAutoLoadConfig
import co.tallato.sdk.model.payment_methods.WalletAutoLoadThresholdConfig
import co.tallato.sdk.model.payment_methods.WalletLoadMoneyConfig
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every section defaults to null, so a missing key or a Kotlin caller that omits it leaves that
 * section null.
 */
data class LoadConfig(
        @Expose
        @SerializedName("load_config")
        val walletLoadMoneyConfig: WalletLoadMoneyConfig? = null,
        @Expose
        @SerializedName("autoload_config")
        val walletAutoLoadConfig: WalletAutoLoadConfig? = null,
        @Expose
        @SerializedName("autoload_threshold_config")
        val walletAutoLoadThresholdConfig: WalletAutoLoadThresholdConfig? = null
)
