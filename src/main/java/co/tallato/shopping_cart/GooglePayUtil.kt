/*
 * Builds Google Pay requests for card payments processed through a payment gateway.
 * makePaymentClient must run first with a non-null context, because it stores the PaymentsClient
 * that googlePayReadyTask uses to ask whether the device can pay with plain or tokenized cards.
 * getPaymentDataRequest does not use that client. It packs a final total price, currency, card
 * networks and gateway tokenization parameters into one PaymentDataRequest, and
 * getAllowedCardNetworks turns the caller's card-brand names into Wallet network constants.
 */
package co.tallato.shopping_cart

import android.content.Context

import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants

class GooglePayUtil {

    /**
     * Stays null until makePaymentClient receives a non-null context, and only this class can set
     * it.
     */
    var paymentClient: PaymentsClient? = null
        private set

     fun makePaymentClient(context: Context?) {
        val networkEnvironment = if ("release" == "release") {
            WalletConstants.ENVIRONMENT_PRODUCTION
        } else {
            WalletConstants.ENVIRONMENT_TEST
        }
        // A null context sets paymentClient back to null, which also drops any client made by an
        // earlier call.
        paymentClient = context?.let {
            Wallet.getPaymentsClient(
                it,
                Wallet.WalletOptions.Builder().setEnvironment(networkEnvironment).build()
            )
        }
    }

    /**
     * @param totalPrice        Total Price of the order.
     * @param currencyCode      valid ISO 4217 currency code.
     * @param supportedCardTypes provides the supported card brands that we expect when the buyer pays for the orders.
     * @param gatewayMerchantId defines the unique merchant identifier provided by your payment processor.
     * @param gateway           defines what gateway do you use to process an order.
     */
    fun getPaymentDataRequest(
        totalPrice: String?, currencyCode: String?, supportedCardTypes: List<String>?,
        gatewayMerchantId: String?, gateway: String?
    ): PaymentDataRequest {
        // Every nullable argument except supportedCardTypes is force-unwrapped, so a null price,
        // currency, gateway or merchant id throws NullPointerException while the request is built.
        // A null card list instead allows all five networks.
        return PaymentDataRequest.newBuilder()
            .setTransactionInfo(
                TransactionInfo.newBuilder()
                    .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                    .setTotalPrice(totalPrice!!)
                    .setCurrencyCode(currencyCode!!)
                    .build()
            )
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
            .setCardRequirements(
                CardRequirements.newBuilder()
                    .addAllowedCardNetworks(getAllowedCardNetworks(supportedCardTypes))
                    .build()
            )
            .setPaymentMethodTokenizationParameters(
                PaymentMethodTokenizationParameters.newBuilder()
                    .setPaymentMethodTokenizationType(
                        WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY
                    )
                    .addParameter(
                        "gateway",
                        gateway!!
                    )
                    .addParameter(
                        "gatewayMerchantId",
                        gatewayMerchantId!!
                    )
                    .build()
            )
            .build()
    }

    /**
     * Provide a list of card networks types from the supported card types.
     *
     * @return List of card networks types.
     */
    private fun getAllowedCardNetworks(supportedCardTypes: List<String>?): List<Int> {
        // A set keeps each network once, so listing "Visa" twice yields a single VISA entry. The
        // returned list follows the set's order, not the input order.
        val allowedCardNetworks = HashSet<Int>()
        if (supportedCardTypes != null && supportedCardTypes.isNotEmpty()) {
            for (cardType in supportedCardTypes) {
                // Brand names are matched after lower-casing and removing all whitespace, so
                // "American Express" and "Master Card" both match. Unknown names are skipped
                // silently.
                when (cardType.toLowerCase().replace("\\s+".toRegex(), "")) {
                    "mastercard" -> allowedCardNetworks.add(WalletConstants.CARD_NETWORK_MASTERCARD)
                    "americanexpress" -> allowedCardNetworks.add(WalletConstants.CARD_NETWORK_AMEX)
                    "jcb" -> allowedCardNetworks.add(WalletConstants.CARD_NETWORK_JCB)
                    "visa" -> allowedCardNetworks.add(WalletConstants.CARD_NETWORK_VISA)
                    "discover" -> allowedCardNetworks.add(WalletConstants.CARD_NETWORK_DISCOVER)
                    else -> {
                    }
                }
            }
            // If no name matched, every network is returned so the card requirements are never
            // empty. For example, ["Diners"] gives all five networks.
            return if (allowedCardNetworks.size == 0) allCardNetworks else ArrayList(allowedCardNetworks)
        }
        return allCardNetworks
    }

    /**
     * Builds a new list on every read, holding the five networks that getAllowedCardNetworks can
     * map.
     */
    private val allCardNetworks: List<Int>
        get() = listOf(
            WalletConstants.CARD_NETWORK_VISA,
            WalletConstants.CARD_NETWORK_AMEX,
            WalletConstants.CARD_NETWORK_MASTERCARD,
            WalletConstants.CARD_NETWORK_JCB,
            WalletConstants.CARD_NETWORK_DISCOVER
        )

    val googlePayReadyTask: Task<Boolean>
        get() {
            // Checks readiness for the same two payment methods that getPaymentDataRequest allows.
            val request = IsReadyToPayRequest.newBuilder()
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                .build()
            // Each read sends a new readiness request through the client stored by
            // makePaymentClient, so that method must have run first with a non-null context.
            return paymentClient?.isReadyToPay(request) as Task<Boolean>
        }
}
