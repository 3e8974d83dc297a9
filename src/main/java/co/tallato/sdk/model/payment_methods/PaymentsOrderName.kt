package co.tallato.sdk.model.payment_methods

/** The payment methods, by the names PaymentOrderIds orders them with. */
@Suppress("EnumEntryName")
enum class PaymentsOrderName {
    wallet, googlepay, card, paypal, ideal, dotpay, paynearme, incomm
}
