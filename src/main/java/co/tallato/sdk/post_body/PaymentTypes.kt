package co.tallato.sdk.post_body

/** The payment_type of an order or payment; sent as the constant's name. */
enum class PaymentTypes {
    STORED_CARD, GOOGLE_PAY, PAYPAL, IDEAL, DOTPAY, PAY_NEAR_ME, INCOMM, STORED_VALUE
}
