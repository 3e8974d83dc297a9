package co.tallato.sdk.model.config

import com.google.gson.annotations.SerializedName

/**
 * Api model class to parse server response for configuration request
 */
data class Configuration(
    @SerializedName("notification_enabled")
    val notificationEnabled: Boolean?,
    @SerializedName("purchase_options")
    val purchaseOptions: PurchaseOptions,
    @SerializedName("security_questions")
    val securityQuestion: SecurityQuestion
)
