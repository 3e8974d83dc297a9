package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/** Feature switches of the app, read through ConfHelper. */
data class Features(
    @SerializedName("elert_sdk_enabled")
    val elertSdkEnabled: Boolean = false,
    @SerializedName("elert_sdk_enabled_on_tickets_screen")
    val elertSdkEnabledOnTicketsScreen: Boolean = false,
    @SerializedName("transfer_pass_in_use_ticket")
    val transferPassInUseTicket: Boolean = false,
    @SerializedName("google_pay_enabled")
    val googlePayEnabled: Boolean = false,
    @SerializedName("v2_payment_methods")
    val v2PaymentMethods: Boolean = false,
    @SerializedName("use_old_orders_endpoint")
    val useOldOrdersEndpoint: Boolean = false,
    @SerializedName("credit_card_alert_message")
    val creditCardAlertMessage: Boolean = false,
    @SerializedName("transfer_time")
    val transferTime: Boolean = false,
    @SerializedName("transfer_virtual_card")
    val transferVirtualCard: Boolean = false
)
